/*
 * List adapter for payment methods. Each row shows a check icon that follows isChecked, the item
 * name and description, and an icon loaded with Glide from the gateway image path. Rows are
 * recycled through a ViewHolder stored as the view tag.
 */
package brameza.commerce.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.model.PayListModel;

public class PayListAdapter extends BaseAdapter {

    private Context context;
    private List<PayListModel> payList;

    /**
     * Keeps the list reference, so changes made by the dialog appear after notifyDataSetChanged.
     */
    public PayListAdapter(Context context, List<PayListModel> payList) {
        this.context = context;
        this.payList = payList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return payList != null ? payList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return payList != null ? payList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;

        // Inflates a row only when no recycled view is offered. On reuse, the holder read back
        // from the tag saves repeating the findViewById lookups.
        if (convertView == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_popup_radio, null);
            holder.checkIcon = (ImageView) view.findViewById(R.id.iv_contact_image);
            holder.payIcon = (ImageView) view.findViewById(R.id.pay_icon);
            holder.cardNumber = (TextView) view.findViewById(R.id.tv_cardnumber);
            holder.cardDescription = (TextView) view.findViewById(R.id.tv_carddescription);
            holder.container = (RelativeLayout) view.findViewById(R.id.rl);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        PayListModel cardItem = payList.get(position);
        if (cardItem.isChecked){
            holder.checkIcon.setImageResource(R.drawable.pitch_listview_h);
        }else {
            holder.checkIcon.setImageResource(R.drawable.pitch_listview_n);
        }
        // The row container is hidden unless showpay is 0: those are the items PayChoiceDialog
        // lets the user select.
        if (cardItem.showpay != 0) {
            holder.container.setVisibility(View.GONE);
        } else {
            holder.container.setVisibility(View.VISIBLE);
        }

        holder.cardDescription.setText(cardItem.descpay);
        holder.cardNumber.setText(cardItem.sname);

        // The icon URL is the gateway base, then /phonepaymentimages/, then the item's picurl. The
        // card icon shows while loading and when loading fails.
        String url = ApiConfig.getGatewayUrl() + "/phonepaymentimages/" + cardItem.picurl;
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.card_icon)
                .error(R.drawable.card_icon)
                .diskCacheStrategy(DiskCacheStrategy.NONE)// 不缓存到磁盘
                .into(holder.payIcon);

        return view;
    }

    /**
     * Caches a row's child views; one holder is created for each inflated row.
     */
    private class ViewHolder {
        ImageView checkIcon;
        ImageView payIcon;
        TextView cardNumber;
        TextView cardDescription;
        RelativeLayout container;
    }
}
