/*
 * Builds the same header-and-app row layout as the grouped app list, but over SelectableAppResult
 * entries given at construction. Success entries render as manageable app rows, and all other
 * entries render as category headers showing the entry's app name.
 */
package com.brameza.xuepay.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brameza.xuepay.entity.SelectableAppResult;
import com.brameza.xuepay.ui.viewholder.AppCategoryViewHolder;
import com.brameza.xuepay.ui.viewholder.ManageAppItemViewHolder;

import java.util.List;

public class ManageAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, not copied, so changes the owner makes to this list appear only after a
     * notify call on this adapter.
     */
    private final List<SelectableAppResult> items;

    public ManageAppAdapter(@NonNull List<SelectableAppResult> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public SelectableAppResult getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // 945: app item, 946: category header
        return items.get(position).isSuccess() ? 945 : 946;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 946 ? AppCategoryViewHolder.create(parent) : ManageAppItemViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 946:
                ((AppCategoryViewHolder)holder).bind(getItem(position).getApp().getAppName());
                break;
            case 945:
                ((ManageAppItemViewHolder)holder).bind(getItem(position));
                break;
        }
    }
}
