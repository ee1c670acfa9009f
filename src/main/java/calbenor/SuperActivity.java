package calbenor;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the wallet's screens: a screen sets its layout, then this looks up its views, binds its
 * listeners and loads its data, through whichever of the hooks it overrides.
 */
public class SuperActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs after the subclass's setContentView, so the hooks below can find its views.
        super.onCreate(savedInstanceState);
        // Order is views, then listeners, then data; a screen overrides whichever of each pair it
        // likes.
        initViews();
        initView();
        bindListeners();
        initListener();
        initData();
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void bindListeners() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }
}
