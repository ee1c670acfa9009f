package com.brameza.xuepay.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brameza.xuepay.entity.AppInfo;

import brameza.commerce.R;
import brameza.commerce.views.BaseFragment;

/**
 * One app of the home page's grid. The last entry, "全部" (no id), shows the local icon and asks
 * the host for the apps tab.
 */
public class HomeAppViewHolder extends AppItemViewHolder {

    private HomeAppViewHolder(View itemView) {
        super(itemView);
    }

    public static HomeAppViewHolder create(ViewGroup parent) {
        return new HomeAppViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.v2_item_navgation, parent, false));
    }

    @Override
    public void bind(AppInfo app) {
        // Only the "全部" entry has no id. Every other app binds as a normal item.
        if (app.getId() != null) {
            super.bind(app);
            return;
        }
        // Text, icon and listener are all replaced here, so a holder recycled from a real app no
        // longer shows or opens that app. The host context must implement
        // BaseFragment.FragmentListener, or the tap throws ClassCastException.
        textView.setText(app.getAppName());
        iconView.setImageResource(R.drawable.default_ic_all);
        // 1: the apps tab of the host's tab bar.
        itemView.setOnClickListener(v -> ((BaseFragment.FragmentListener) v.getContext()).onFragmentEvent(0, 1, ""));
    }
}
