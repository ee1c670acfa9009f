/*
 * Payment-method picker that lists PayListModel items and marks the tapped one as checked. A tap
 * is accepted only while a network connection is available, and only for items whose showpay is 0;
 * otherwise a toast explains why. Selecting updates isChecked on the shared list, refreshes the
 * adapter and dismisses the dialog. Callers then read the choice through getSelectedIndex or the
 * dismiss callback.
 */
package brameza.commerce.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import brameza.commerce.R;
import brameza.commerce.model.PayListModel;
import brameza.commerce.utils.LanguageUtils;
import brameza.commerce.utils.NetworkUtils;

public class PayChoiceDialog extends Dialog {

    /**
     * Item most recently chosen through select; null until a selection is made.
     */
    private PayListModel selected = null;
    private List<PayListModel> payList;
    private PayListAdapter adapter;
    private ListView listView;
    private ImageView backButton;
    private TextView titleView;
    private TextView choiceHint;

    /**
     * The same list reference goes to the adapter, so check flags set here show in the rows and in
     * the caller's list.
     */
    public PayChoiceDialog(final Context context, int theme, final List<PayListModel> payList) {
        super(context, theme);
        super.setCanceledOnTouchOutside(false);
        this.payList = payList;

        View view = View.inflate(context, R.layout.dialog_popup_radio_selection_layout, null);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        backButton = (ImageView) view.findViewById(R.id.back);
        choiceHint = (TextView) view.findViewById(R.id.tv_dialog_choice);
        // Non-Chinese locales get an English hint; otherwise the layout's own text stays.
        if (!LanguageUtils.getInstance().isChinese()){
            choiceHint.setText("Select your payment way please:");
        }
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new PayListAdapter(context, payList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetworkUtils.isNetworkAvailable(context)){
                    // showpay 0 marks a method that can be chosen; any other value counts as not
                    // yet open.
                    if (payList.get(position).showpay == 0) {
                        select(position);
                    } else {
                        Toast.makeText(context, "尚未开放，敬请期待...", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(context, "请连接网络,再更改消费类型", Toast.LENGTH_SHORT).show();
                }
            }
        });
        setContentView(view);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Checks the chosen item and clears every other checked flag, so at most one entry stays
     * checked. For example, with item 1 checked, selecting 3 leaves only 3 checked.
     */
    private void select(int position) {
        selected = payList.get(position);
        selected.isChecked = true;

        for (int i = 0; i < payList.size(); i++) {
            PayListModel cardItem = payList.get(i);
            if(cardItem.isChecked && i != position){
                cardItem.isChecked = false;
            }
        }
        adapter.notifyDataSetChanged();

        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Returns the first checked position; when nothing is checked or the list is empty it returns
     * 0.
     */
    public int getSelectedIndex() {
        int selected = 0;
        for (int i = 0; i < payList.size(); i++) {
            PayListModel model = payList.get(i);
            if (model.isChecked) {
                selected = i;
                break;
            }
        }

        return  selected;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Adapts a PopupWindow.OnDismissListener to the dialog's dismiss listener. It replaces any
     * dismiss listener set earlier and fires on every dismissal, including through the back image.
     */
    public void setDismissCallback(final PopupWindow.OnDismissListener callback) {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onDismiss();
            }
        });
    }
}
