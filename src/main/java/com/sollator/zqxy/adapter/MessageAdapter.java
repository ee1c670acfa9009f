package com.sollator.zqxy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollator.mylibrary.R;
import com.sollator.zqxy.databean.Message2;

import java.util.ArrayList;

/**
 * 消息列表
 */
public class MessageAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private ArrayList<Message2> messages;

	public MessageAdapter(Context context, ArrayList<Message2> messages) {
		this.inflater = LayoutInflater.from(context);
		this.messages = messages;
	}

	public void setData(ArrayList<Message2> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_message_zq, parent, false);
		((TextView) convertView.findViewById(R.id.message_content)).setText(messages.get(position).content);
		return convertView;
	}
}
