/*
 * Binds plain strings into the navigation item layout, writing each one into its text view with a
 * fixed opaque dark text colour.
 */
package com.brameza.xuepay.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import brameza.commerce.R;

@Deprecated
public class AppsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AppsAdapter() {
        super(R.layout.v2_item_navgation);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindText(helper, item);
    }

    protected void bindText(BaseViewHolder helper, String text) {
        helper.setText(R.id.text, text);
        helper.setTextColor(R.id.text, 0xff1D1D1D);
    }
}
