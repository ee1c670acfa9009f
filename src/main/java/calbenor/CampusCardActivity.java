/*
 * Lets the user pick a campus card from a list and then opens XykUseInformActivity. initViews must
 * run before bindListeners and initData, because both use the fields it fills. initData then
 * attaches an adapter over a small in-memory list.
 */
package calbenor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import calbenor.adapter.CardListAdapter;

import java.util.ArrayList;

import brameza.commerce.R;
import brameza.commerce.component.AlphabetBar;

public class CampusCardActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tv_back;
    private TextView tv_confirm;
    private TextView tv_title;
    private ListView lv_card;
    private AlphabetBar sidebar_card;
    /**
     * Backing list for the adapter. initData fills it once with a single entry, so the list shows
     * exactly one row.
     */
    private ArrayList<String> cardData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_campus_card);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        tv_back = (TextView) findViewById(R.id.smk_header_back);
        tv_confirm = (TextView) findViewById(R.id.smk_header_confirm);
        tv_title = (TextView) findViewById(R.id.smk_header_title);
        lv_card = (ListView) findViewById(R.id.xyk_list);
        sidebar_card = (AlphabetBar) findViewById(R.id.sidebar_card);
    }

    @Override
    protected void bindListeners() {
        tv_back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        lv_card.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        tv_title.setText("选择校园卡");
        // 加载校园卡列表数据---模拟数据
        cardData = new ArrayList<>();
        cardData.add("青林学院校园卡");
        // The adapter is built after the entry is added, so the list is populated from its first
        // draw.
        CardListAdapter lv_cardAdapter = new CardListAdapter(this, cardData);
        lv_card.setAdapter(lv_cardAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back view has a case here. Clicks on the confirm view also reach this switch
        // but match no case.
        switch (v.getId()) {
            case R.id.smk_header_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row opens the same screen. The position and id are not passed on to it.
        startActivity(new Intent(this, XykUseInformActivity.class));
    }
}
