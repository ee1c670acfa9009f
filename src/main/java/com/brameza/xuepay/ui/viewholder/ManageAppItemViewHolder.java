/*
 * Inflates a manage-apps cell and hands each bound app to the ManageAppItemView, which draws it.
 */
package com.brameza.xuepay.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brameza.xuepay.entity.SelectableAppResult;
import com.brameza.xuepay.ui.widget.ManageAppItemView;

import brameza.commerce.R;

/**
 * One app in the manage-apps grids, shown by a ManageAppItemView.
 */
public class ManageAppItemViewHolder extends RecyclerView.ViewHolder {

    private ManageAppItemViewHolder(ManageAppItemView itemView) {
        super(itemView);
    }

    public static ManageAppItemViewHolder create(ViewGroup parent) {
        // The layout's root must be a ManageAppItemView, or this cast throws ClassCastException.
        return new ManageAppItemViewHolder((ManageAppItemView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xp_item_manage_app, parent, false));
    }

    public void bind(SelectableAppResult app) {
        ((ManageAppItemView) itemView).setApp(app);
    }
}
