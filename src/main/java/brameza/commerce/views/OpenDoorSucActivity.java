package brameza.commerce.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import brameza.commerce.R;

/**
 * 开门成功: a shown pay code opened a door; extra timestamp is the server's message, its marker
 * "brameza_0" followed by the time.
 */
public class OpenDoorSucActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_door_suc);
        // The text must start with the 9-character marker "brameza_0", and only what follows it is
        // shown. For example, "brameza_012:30" shows "12:30".
        String message = getIntent().getStringExtra("timestamp");
        ((TextView) findViewById(R.id.tv_open_door_time)).setText(message.substring("brameza_0".length()));
        findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
