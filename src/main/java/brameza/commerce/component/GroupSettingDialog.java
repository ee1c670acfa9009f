/*
 * Confirmation dialog with a title bar, title text and left and right buttons inflated from a
 * layout. The left button dismisses the dialog. Callers set the right button's text and listener,
 * and can hide the title bar or the left button.
 */
package brameza.commerce.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import brameza.commerce.R;

public class GroupSettingDialog extends Dialog {

    private Button leftButton, rightButton;
    private TextView title;
    private TextView titleBar;

    public GroupSettingDialog(Context context) {
        this(context, R.style.dialog);
    }

    public GroupSettingDialog(Context context, int theme) {
        super(context, theme );
        // Touching outside does not dismiss; cancelable is left unchanged here, so the back key
        // still can.
        super.setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.dialog_groupsetting_outgroup_layout, null);
        titleBar = (TextView) view.findViewById(R.id.tv_titlebar);
        title = (TextView) view.findViewById(R.id.tv_title);
        leftButton = (Button) view.findViewById(R.id.btn_left);
        rightButton = (Button) view.findViewById(R.id.btn_right);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * Overrides Dialog.setTitle so the resource text goes into the inflated title view instead of
     * the window title.
     */
    @Override
    public void setTitle(int  title) {
        this.title.setText(title);
    }

    public void setTitleText(String  text) {
        this.title.setText(text);
    }

    public void setTitleColor(int color) {
        this.title.setTextColor(color);
    }

    public void setRightButtonText(String rightBtnText) {
        rightButton.setText(rightBtnText);
    }

    public void setTitleBarVisibility(int visibility) {
        titleBar.setVisibility(visibility);
    }

    public void setLeftButtonVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    /**
     * The right button does not dismiss on its own; the given listener must call dismiss if the
     * dialog should close.
     */
    public void setRightButtonListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
