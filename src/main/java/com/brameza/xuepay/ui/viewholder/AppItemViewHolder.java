/*
 * Inflates one app cell, sets its name, loads its icon from the portal with Glide and opens the
 * app on tap.
 */
package com.brameza.xuepay.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brameza.xuepay.entity.AppInfo;
import com.brameza.xuepay.support.IntentLauncher;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;

/**
 * One app in a group's grid: icon and name; a tap opens the app.
 */
public class AppItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-visible and final so that HomeAppViewHolder can set them for its "all" entry.
     */
    final TextView textView;
    final ImageView iconView;

    AppItemViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.text);
        iconView = itemView.findViewById(R.id.icon);
    }

    public static AppItemViewHolder create(ViewGroup parent) {
        return new AppItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.v2_item_navgation, parent, false));
    }

    public void bind(AppInfo app) {
        textView.setText(app.getAppName());
        // The small icon path wins when present; when it is null or empty, the regular icon path
        // is used.
        String uri = TextUtils.isEmpty(app.getSPciUrl()) ? app.getPciUrl() : app.getSPciUrl();
        // The path is relative and is joined to the portal base URL; the placeholder shows until
        // the load ends.
        Glide.with(itemView.getContext())
                .load(ApiConfig.getPortalUrl() + uri)
                .placeholder(R.drawable.ic_nav_placeholder)
                .into(iconView);
        // The listener is replaced on every bind, so a recycled cell opens the app it was last
        // bound to.
        itemView.setOnClickListener(v -> IntentLauncher.openWebPage(v.getContext(), app));
    }
}
