/*
 * Inflates a message row once, keeps its title, date and picture views, and fills them on each
 * bind.
 */
package com.brameza.xuepay.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brameza.xuepay.entity.ObjMessage;

import brameza.commerce.R;
import brameza.commerce.api.ApiConfig;

/**
 * One message row: title, date and picture, as the home page's news rows show them.
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;
    private final TextView dateView;
    private final SimpleDraweeView imageView;

    /**
     * The views are looked up once per row, not on every bind.
     */
    private MessageViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        dateView = itemView.findViewById(R.id.date);
        imageView = itemView.findViewById(R.id.image);
    }

    public static MessageViewHolder create(ViewGroup parent) {
        return new MessageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xp_item_message, parent, false));
    }

    public void bind(ObjMessage message) {
        titleView.setText(message.getTitle());
        // The date string is shown as the message gives it, with no formatting.
        dateView.setText(message.getFbTime());
        // The picture path is relative to the portal.
        imageView.setImageURI(ApiConfig.getPortalUrl() + message.getBigPicUrl());
    }
}
