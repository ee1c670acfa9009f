/*
 * Binds AppInfo search results as rows showing the app name and an icon loaded from the portal
 * base URL plus pciUrl.
 */
package com.brameza.xuepay.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameza.xuepay.entity.AppInfo;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;

public class SearchResultAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public SearchResultAdapter() {
        super(R.layout.v2_adapter_searchresult);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        bindSearchResult(helper, item);
    }

    protected void bindSearchResult(BaseViewHolder holder, AppInfo app) {
        holder.setText(R.id.tv_app_name, app.getAppName());
        ImageView iconView = holder.getView(R.id.iv_app_icon);
        // No placeholder is shown while loading; the error drawable appears only when the load
        // fails, and sPciUrl is never consulted here.
        Glide.with(mContext)
                .load(ApiConfig.getPortalUrl() + app.getPciUrl())
                .error(R.drawable.ic_nav_placeholder)
                .into(iconView);
    }
}
