/*
 * Binds PersonalFunction entries as rows with a title and an optional icon that Glide loads from
 * the portal base URL plus the entry's icon path.
 */
package com.brameza.xuepay.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameza.xuepay.entity.PersonalFunction;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;

public class PersonalFunctionsAdapter extends BaseQuickAdapter<PersonalFunction, BaseViewHolder> {

    public PersonalFunctionsAdapter() {
        super(R.layout.v3_item_personal_function);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalFunction item) {
        bindFunction(helper, item);
    }

    protected void bindFunction(BaseViewHolder holder, PersonalFunction person) {
        holder.setText(R.id.title, person.getTitle());
        person.getUrl();
        ImageView icon = holder.getView(R.id.icon);
        // A null or empty icon URL hides the icon with GONE. Otherwise the icon is set back to
        // VISIBLE, because a rebound holder may have been hidden for an earlier entry.
        if (!TextUtils.isEmpty(person.getIconUrl())) {
            icon.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(ApiConfig.getPortalUrl() + person.getIconUrl())
                    .placeholder(R.drawable.ic_nav_placeholder)
                    .into(icon);
        } else {
            icon.setVisibility(View.GONE);
        }
    }
}
