/*
 * Flattens grouped app data into one RecyclerView list in which each group contributes a header
 * row followed by its app rows. setGroups rebuilds the shared items list and refreshes the whole
 * view. getItemViewType picks the row kind from each entry's success flag, and onCreateViewHolder
 * and onBindViewHolder branch on that same type to build and fill either a category holder or an
 * app holder.
 */
package com.brameza.xuepay.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.brameza.xuepay.entity.AppInfo;
import com.brameza.xuepay.entity.AppResult;
import com.brameza.xuepay.entity.AppTypeGroup;
import com.brameza.xuepay.support.JsonUtils;
import com.brameza.xuepay.ui.viewholder.AppCategoryViewHolder;
import com.brameza.xuepay.ui.viewholder.AppItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order: failure entries stand for group headers and success entries for apps.
     * The view type of every row comes from this flag alone.
     */
    private final List<AppResult> items = new ArrayList<>();

    public void setGroups(List<AppTypeGroup> groups) {
        // Clearing first makes a second call replace the rows rather than append to them. A group
        // whose app list is empty still yields its header row.
        items.clear();
        for (AppTypeGroup group : groups) {
            // insert header
            items.add(AppResult.failure(group));
            // Each group carries its apps as a JSON element, which is parsed here into AppInfo
            // objects before they are wrapped as success rows.
            List<AppInfo> apps = JsonUtils.listFromJsonElement(group.getAppList(), AppInfo.class);
            // insert apps
            items.addAll(Lists.transform(apps, AppResult::success));
        }
        // A full refresh is used because a new group set can shift every row's position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 744: app item, 946: category header
        return items.get(position).success ? 744 : 946;
    }

    public AppResult getItem(int position) {
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 946 ? AppCategoryViewHolder.create(parent) : AppItemViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 946:
                ((AppCategoryViewHolder)holder).bind(getItem(position).app.getAppName());
                break;
            case 744:
                ((AppItemViewHolder)holder).bind(getItem(position).app);
                break;
        }
    }
}
