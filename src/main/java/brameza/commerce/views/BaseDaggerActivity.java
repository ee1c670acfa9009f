package brameza.commerce.views;

import android.os.Bundle;

import com.brameza.xuepay.app.XuePayApp;

/**
 * 需要注入依赖的界面的基础类: the app hands the screen its stores before it is built.
 */
public class BaseDaggerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so the fields are set before the base class or
        // restored fragments run.
        XuePayApp.inject(this, getApplicationContext());
        super.onCreate(savedInstanceState);
    }
}
