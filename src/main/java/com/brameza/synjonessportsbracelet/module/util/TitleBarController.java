/*
 * Lets callers configure a title bar before it exists by recording each setting in fields, then
 * replaying them once a bar is attached. Every setter checks titleBar: while it is null the value
 * is stored, and afterwards the call is forwarded straight to the bar and not recorded.
 * setTitleBar attaches the bar and triggers setProperty, which pushes all stored values in a fixed
 * order. Calls made after attachment act immediately.
 */
package com.brameza.synjonessportsbracelet.module.util;

import static com.brameza.synjonessportsbracelet.module.util.TitleBar.TitleBarButton.Left;
import static com.brameza.synjonessportsbracelet.module.util.TitleBar.TitleBarButton.Right;

public class TitleBarController {
    /**
     * Null until setTitleBar receives its first non-null bar; every setter reads it to choose
     * between storing a pending value and forwarding the call at once.
     */
    TitleBar titleBar = null;

    /**
     * Pending title text and title resource id; an empty string, or an id of 0 or below, counts as
     * unset and is not replayed.
     */
    private String titleBarStr = "";
    private int titleBarStrId = 0;

    private int titleBarLeftItemId = 0;
    private int titleBarLeftItemImgId = 0;
    private String titleBarLeftItemStr = "";

    private int titleBarRightItemId = 0;
    private int titleBarRightItemImgId = 0;
    private String titleBarRightItemStr = "";

    /**
     * Pending flags, each replayed as one call on the bar when it is attached.
     */
    private boolean titleBarBgTrans = false;
    private boolean titleBarRBGone = false;
    private boolean titleBarLBGone = false;
    private boolean titleBarTxtWhite = false;

    public void setTitleBar(TitleBar titleBar) {
        // Only the first non-null bar is accepted; later calls, even with a different bar, are
        // ignored, so pending values are replayed exactly once.
        if (this.titleBar == null) {
            if (titleBar != null) {
                this.titleBar = titleBar;
                setProperty();
            }
        }
    }

    public boolean isTitleBarSet() {
        return titleBar == null ? false : true;
    }

    public void setTitle(String title) {
        if (title == null) return;

        if (titleBar == null) {
            titleBarStr = title;
        } else {
            titleBar.setTitle(title);
        }
    }

    public void setTitleId(int titleId) {

        if (titleBar == null) {
            titleBarStrId = titleId;
        } else {
            titleBar.setTitle(titleId);
        }
    }

    public void setTitleBackgroundTransparent() {
        if (titleBar == null) {
            titleBarBgTrans = true;
        } else {
            titleBar.settitleBackgroundGone();
        }
    }

    public void setLeftButton(int textId) {
        if (titleBar == null) {
            titleBarLeftItemId = textId;
        } else {
            titleBar.setButton(Left, textId);
        }
    }

    public void setLeftButton(String text) {
        if (titleBar == null) {
            titleBarLeftItemStr = text;
        } else {
            titleBar.setButton(Left, text);
        }
    }

    public void setLeftButtonImage(int imgResId) {
        if (titleBar == null) {
            titleBarLeftItemImgId = imgResId;
        } else {
            titleBar.setImageButton(Left, imgResId);
        }
    }

    public void setRightButton(int textId) {
        if (titleBar == null) {
            titleBarRightItemId = textId;
        } else {
            titleBar.setButton(Right, textId);
        }
    }

    public void setRightBtnGone() {
        if (titleBar == null) {
            titleBarRBGone = true;
        } else {
            titleBar.setRightBtnGone();
        }
    }

    public void setLeftBtnGone() {
        if (titleBar == null) {
            titleBarLBGone = true;
        } else {
            titleBar.setLeftBtnGone();
        }
    }

    public void setRightBtnVisible() {
        // Before attachment this only cancels an earlier setRightBtnGone; the replay has no step
        // that makes the button visible, so nothing reaches the bar for it.
        if (titleBar == null) {
            titleBarRBGone = false;
        } else {
            titleBar.setRightBtnVisible();
        }
    }

    public void setTitleTxtWhite() {
        if (titleBar == null) {
            titleBarTxtWhite = true;
        } else {
            titleBar.setTitleTxtWhite();
        }
    }

    public void setRightButton(String text) {
        if (text == null) return;

        if (titleBar == null) {
            titleBarRightItemStr = text;
        } else {
            titleBar.setButton(Right, text);
        }
    }

    public void setRightButtonImage(int imgResId) {
        if (titleBar == null) {
            titleBarRightItemImgId = imgResId;
        } else {
            titleBar.setImageButton(Right, imgResId);
        }
    }

    // 如果在设置 titleBar 之前就调用了 set*
    // 操作函数，则需要设置一次
    private void setProperty() {
        // The title text is applied before the title id, so if both were stored the id is applied
        // last; e.g. setTitle("A") then setTitleId(5) before attachment sends "A" first and
        // resource 5 second.
        if (!titleBarStr.equals(""))
            titleBar.setTitle(titleBarStr);
        if (titleBarStrId > 0)
            titleBar.setTitle(titleBarStrId);

        // For each side the text id, the text string and the image are applied in that order; when
        // several were stored, which one shows depends on how TitleBar combines them.
        if (titleBarLeftItemId > 0) {
            titleBar.setButton(Left, titleBarLeftItemId);
        }
        if (!titleBarLeftItemStr.equals("")) {
            titleBar.setButton(Left, titleBarLeftItemStr);
        }
        if (titleBarLeftItemImgId > 0) {
            titleBar.setImageButton(Left, titleBarLeftItemImgId);
        }

        if (titleBarRightItemId > 0) {
            titleBar.setButton(Right, titleBarRightItemId);
        }
        if (!titleBarRightItemStr.equals("")) {
            titleBar.setButton(Right, titleBarRightItemStr);
        }
        if (titleBarRightItemImgId > 0) {
            titleBar.setImageButton(Right, titleBarRightItemImgId);
        }


        // Background and visibility flags are applied after all button contents have been set.
        if (titleBarBgTrans) {
            titleBar.settitleBackgroundGone();
        }
        if (titleBarRBGone) {
            titleBar.setRightBtnGone();
        }
        if (titleBarLBGone) {
            titleBar.setLeftBtnGone();
        }
        if (titleBarTxtWhite) {
            titleBar.setTitleTxtWhite();
        }
    }
}
