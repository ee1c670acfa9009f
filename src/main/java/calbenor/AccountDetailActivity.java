/*
 * Shows the account bill-details screen: a header with a back action and a calendar icon that
 * opens a period filter dropdown. Each choice in the dropdown shows a toast naming its period, and
 * the dropdown is created on first use and reused after that.
 */
package calbenor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import calbenor.util.DisplayUtils;
import calbenor.widget.HistoryFilterPopup;

import brameza.commerce.R;

public class AccountDetailActivity extends SuperActivity implements View.OnClickListener {

    private TextView backText, titleText, rightText;
    private HistoryFilterPopup dropdown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Set before super.onCreate; initViews depends on this layout being in place, because
        // findViewById returns null for views not yet inflated.
        setContentView(R.layout.activity_account_detail);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_header_back:
                finish();
                break;
            case R.id.tv_header_right:
                getContextActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {

        titleText = (TextView) findViewById(R.id.tv_header_title);
        backText = (TextView) findViewById(R.id.tv_header_back);
        rightText = (TextView) findViewById(R.id.tv_header_right);
    }

    @Override
    protected void bindListeners() {

        backText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        titleText.setText("账单明细");
        rightText.setVisibility(View.VISIBLE);
        // Empty text leaves only the calendar drawable visible on the right.
        rightText.setText("");

        Drawable nav_up = getResources().getDrawable(R.drawable.calendar);
        // setCompoundDrawables draws with the drawable's own bounds, so without this call the icon
        // would have zero size.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        rightText.setCompoundDrawables(null, null, nav_up, null);
    }

    protected void getContextActivity() {

        // Built once on the first tap, 160 dp square, and kept for later taps.
        if (dropdown == null) {
            PeriodClickListener listener = new PeriodClickListener();
            dropdown = new HistoryFilterPopup(this, listener,
                    DisplayUtils.dpToPx(this, 160.0f), DisplayUtils.dpToPx(this, 160.0f));
            // Closes the dropdown when its content view loses focus.
            dropdown.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        dropdown.dismiss();
                    }
                }
            });
        }
        // Made focusable so it can take focus; update() after showing applies that state to the
        // window already on screen.
        dropdown.setFocusable(true);
        dropdown.showAsDropDown(rightText, 0, 0);
        dropdown.update();
    }

    /**
     * Inner class so each toast can use the activity as its context; ids not listed are ignored.
     */
    class PeriodClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_last_month:
                    Toast.makeText(AccountDetailActivity.this, "上个月", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.tv_last_three_month:
                    Toast.makeText(AccountDetailActivity.this, "上三个月", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.tv_last_twenty:
                    Toast.makeText(AccountDetailActivity.this, "近二十天", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.tv_all_history:
                    Toast.makeText(AccountDetailActivity.this, "全部", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
}
