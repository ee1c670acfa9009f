/*
 * Shows a list of ten generated placeholder messages and closes when the back view is tapped.
 * initViews wires the back view, then loadMessages fills the list and attaches or refreshes the
 * adapter.
 */
package com.sollator.zqxy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollator.mylibrary.R;
import com.sollator.zqxy.adapter.MessageAdapter;
import com.sollator.zqxy.databean.Message2;

import java.util.ArrayList;

public class MessageActivity extends Activity {

    private ListView listView;
    /**
     * The same list instance is handed to the adapter, so it is filled before the adapter is
     * attached.
     */
    private ArrayList<Message2> messages = new ArrayList<Message2>();
    private TextView backButton;

    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        initViews();

    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.back_img);
        listView = (ListView) findViewById(R.id.message_list);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadMessages();
    }

    /**
     * Clears before refilling, so calling it again still yields ten entries instead of appending;
     * the adapter is created once and later calls pass the list through setData.
     */
    private void loadMessages() {

        messages.clear();
        // i runs from 0 to 9, so the contents are numbered 0 through 9.
        for (int i = 0; i < 10; i++) {
            Message2 message = new Message2();
            message.content = "这是第" + i + "条数据";
            messages.add(message);
        }

        if (adapter == null) {
            adapter = new MessageAdapter(this, messages);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(messages);
        }
    }


}
