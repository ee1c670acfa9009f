/*
 * Inflates the group header row and sets its title. The private constructor means rows are made
 * only through create.
 */
package com.brameza.xuepay.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import brameza.commerce.R;

/**
 * Header row of an app group: the group's name.
 */
public class AppCategoryViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;

    private AppCategoryViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
    }

    /**
     * Inflated with the parent's context and not attached, since RecyclerView adds the row itself.
     */
    public static AppCategoryViewHolder create(ViewGroup parent) {
        return new AppCategoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xp_item_app_category, parent, false));
    }

    public void bind(String title) {
        titleView.setText(title);
    }
}
