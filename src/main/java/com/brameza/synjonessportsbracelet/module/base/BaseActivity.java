/*
 * Gives the bracelet screens a common start: onCreate sets the subclass layout, connects the
 * optional title bar to a controller, and then calls initViews, initListener and
 * updateViews(false) in that order. Title-bar clicks go to onTitleBarButtonClick. The exception is
 * the left button after setLeftButtonBack, which finishes the screen instead. The set helpers
 * change the bar only through the controller.
 */
package com.brameza.synjonessportsbracelet.module.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.brameza.synjonessportsbracelet.R;
import com.brameza.synjonessportsbracelet.module.util.TitleBar;
import com.brameza.synjonessportsbracelet.module.util.TitleBarController;

/**
 * Base of the bracelet screens: sets the layout, hooks up the title bar (R.id.titleBar), then runs
 * initViews, initListener and updateViews in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final TitleBarController titleBarController = new TitleBarController();
    /**
     * Only setLeftButtonBack sets this; while it stays false, the left button goes to the subclass
     * like the other buttons.
     */
    private boolean leftButtonBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(attachLayoutRes());
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        // Layouts without R.id.titleBar skip this step; the controller is then never given a bar.
        if (titleBar != null) {
            titleBarController.setTitleBar(titleBar);
            titleBar.setButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each bar button carries its TitleBarButton in its view tag, and this cast
                    // depends on that.
                    TitleBar.TitleBarButton button = (TitleBar.TitleBarButton) v.getTag();
                    if (button == TitleBar.TitleBarButton.Left && leftButtonBack) {
                        finish();
                    } else {
                        onTitleBarButtonClick(button);
                    }
                }
            });
        }
        // The hooks run after setContentView, so subclasses can already find their views;
        // updateViews gets false to mark the first load, not a refresh.
        initViews();
        initListener();
        updateViews(false);
    }

    protected abstract int attachLayoutRes();

    protected abstract void initViews();

    protected abstract void updateViews(boolean isRefresh);

    protected abstract void initListener();

    protected abstract void onTitleBarButtonClick(TitleBar.TitleBarButton button);

    protected void setViewTitle(String title) {
        titleBarController.setTitle(title);
    }

    protected void setLeftButtonImage(int imgResId) {
        titleBarController.setLeftButtonImage(imgResId);
    }

    /** The left button shows the back arrow and closes the screen. */
    protected void setLeftButtonBack() {
        leftButtonBack = true;
        titleBarController.setLeftButtonImage(R.drawable.ic_title_back);
    }

    protected void setRightButton(String text) {
        titleBarController.setRightButton(text);
    }
}
