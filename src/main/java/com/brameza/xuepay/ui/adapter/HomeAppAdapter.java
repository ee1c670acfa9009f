/*
 * Shows a list of AppInfo items and updates it by diffing. setItems computes the difference
 * between the old and new lists with DiffUtil and dispatches fine-grained insert, remove, move and
 * change events instead of refreshing everything. The holder callbacks delegate to public create
 * and bind helpers built on HomeAppViewHolder.
 */
package com.brameza.xuepay.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.util.ObjectsCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brameza.xuepay.entity.AppInfo;
import com.brameza.xuepay.ui.viewholder.HomeAppViewHolder;

import java.util.List;

public class HomeAppAdapter extends RecyclerView.Adapter {


    /**
     * Null until the first setItems call; getItemCount and the diff callback both treat null as an
     * empty list.
     */
    private List<AppInfo> items;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHomeViewHolder((HomeAppViewHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createHomeViewHolder(parent, viewType);
    }

    public void setItems(List<AppInfo> items) {
        final List<AppInfo> oldItems = this.items;
        final List<AppInfo> newItems = items;
        // The field is assigned before dispatching so that rebinds triggered by the dispatched
        // events read positions from the new list.
        this.items = items;
        // For example, with old ids [A, B] and new ids [B, C], A is reported removed, C inserted,
        // and B kept, and B is rebound only if equals reports changed contents. The true argument
        // turns on move detection.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems == null ? 0 : oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems == null ? 0 : newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Identity is decided by id and content by full equals; both comparisons go
                // through ObjectsCompat.equals, which also accepts null values.
                return ObjectsCompat.equals(oldItems.get(oldItemPosition).getId(), newItems.get(newItemPosition).getId());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return ObjectsCompat.equals(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }
        }, true).dispatchUpdatesTo(this);
    }

    @NonNull
    public HomeAppViewHolder createHomeViewHolder(@NonNull ViewGroup parent, int viewType) {
        return HomeAppViewHolder.create(parent);
    }

    public void bindHomeViewHolder(@NonNull HomeAppViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

}
