/*
 * Grid adapter showing one cell per AppBean, with its name and an icon that Glide loads from the
 * bean's image URL. Cells are recycled through a ViewHolder kept in the view's tag. The list is
 * stored as a reference, not a copy, so later changes by the caller appear after a refresh.
 */
package brameza.commerce.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;
import brameza.commerce.model.AppBean;

/**
 * 用来显示网格图片应用
 */
public class AppGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<AppBean> apps;

    public AppGridAdapter(Context context, List<AppBean> apps) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int id) {
        // Returns the position itself, boxed, rather than the AppBean at that position.
        return id;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int id, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation and child lookups happen only for a new cell; a recycled convertView reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_button, null);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(apps.get(id).getAppname());
        String url = apps.get(id).getImageUrl();
        // A URL without "http" is treated as relative to the portal. For example, "/icons/pay.png"
        // becomes getPortalUrl() + "/icons/pay.png". Absolute URLs pass through unchanged.
        if (!url.contains("http")){
            url = ApiConfig.getPortalUrl() + url;
        }
        DrawableRequestBuilder requestBuilder = Glide.with(context).load(url);
        // The all-apps entry loads through requestBuilder with the all_icon placeholder. Every
        // other entry builds a fresh request that caches the transformed RESULT on disk, leaving
        // requestBuilder unused.
        if (apps.get(id).getImageUrlId()== R.drawable.all_icon) {
            requestBuilder.placeholder(R.drawable.all_icon);
            requestBuilder.into(holder.iconView);
        } else {
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.iconView);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iconView;
        TextView nameView;
    }
}
