/*
 * Renders the HTML push content of a MsgPush, passed as the Serializable extra "MsgPush", into a
 * TextView using RichText with caching. The RichText cache directory is initialized in onCreate,
 * and recycle is called in onDestroy.
 */
package com.sollator.zqxy.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.sollator.mylibrary.R;
import com.sollator.zqxy.databean.MsgPush;
import com.zzhoujay.richtext.CacheType;
import com.zzhoujay.richtext.RichText;

public class MessageDetailActivity extends BaseActivity{

    private TextView contentView;
    private MsgPush message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);

        // 初始化 RichText
        RichText.initCacheDir(this);
        RichText.debugMode = true;


        // The message must be loaded before displayContent, which reads it.
        loadMessageFromIntent();
        displayContent();
    }

    private void loadMessageFromIntent(){
        Bundle bundle = getIntent().getExtras();
        message = (MsgPush) bundle.getSerializable("MsgPush");
    }

    private void displayContent() {
        setTitleText("消息详情");
        contentView = (TextView) findViewById(R.id.html_text);

        // A missing message or missing content leaves the text view empty, though the title is
        // still set.
        if (message == null || message.getPushcontent() == null)
            return;
        // 将推送内容渲染到 TextView
        RichText.fromHtml(message.getPushcontent())
                .autoFix(false)
                .cache(CacheType.all)
                .into(contentView);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RichText.recycle();
    }

}
