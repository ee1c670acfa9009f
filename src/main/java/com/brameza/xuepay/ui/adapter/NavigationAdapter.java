/*
 * Binds AppInfo items as navigation cells with a name text and an icon. The item named "全部" gets a
 * bundled icon; every other item's icon is loaded with Glide from the portal base URL, with a
 * placeholder shown while it loads.
 */
package com.brameza.xuepay.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameza.xuepay.entity.AppInfo;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;

public class NavigationAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public NavigationAdapter() {
        super(R.layout.v2_item_navgation);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        bindNavigationItem(helper, item);
    }

    protected void bindNavigationItem(BaseViewHolder holder, AppInfo app) {
        holder.setText(R.id.text, app.getAppName());
        ImageView iconView = holder.getView(R.id.icon);
        if (app.getAppName().equals("全部")) {
            iconView.setImageResource(R.drawable.default_ic_all);
        }
        else {
            // sPciUrl is preferred, and pciUrl is used only when sPciUrl is null or empty.
            String uri = TextUtils.isEmpty(app.getSPciUrl()) ? app.getPciUrl() : app.getSPciUrl();
            // mContext is the context field inherited from BaseQuickAdapter.
            Glide.with(mContext)
                    .load(ApiConfig.getPortalUrl() + uri)
                    .placeholder(R.drawable.ic_nav_placeholder)
                    .into(iconView);
        }
    }
}
