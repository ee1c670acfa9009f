/*
 * Caches one list row's views, each looked up once by id when the holder is created. Binding code
 * can then reach the item content, its delete control, the row layout, the name and
 * connection-state texts and the info icon without further lookups.
 */
package com.brameza.synjonessportsbracelet.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameza.synjonessportsbracelet.R;

/**
 * ViewHolder
 */
public class MyViewHolder extends RecyclerView.ViewHolder {


    // item
    public View content;
    public TextView delete;
    public LinearLayout layout;
    // operation
    public TextView tvName;
    public TextView tvConnectState;
    public ImageView ivIconInfo;

    public MyViewHolder(View view) {
        super(view);
        content = view.findViewById(R.id.item_content);
        delete = (TextView) view.findViewById(R.id.item_delete);
        layout = (LinearLayout) view.findViewById(R.id.item_layout);
        tvName = (TextView) view.findViewById(R.id.tv_name_item);
        tvConnectState = (TextView) view.findViewById(R.id.tv_connect_state_item);
        ivIconInfo = (ImageView) view.findViewById(R.id.iv_icon_info_item);
    }
}
