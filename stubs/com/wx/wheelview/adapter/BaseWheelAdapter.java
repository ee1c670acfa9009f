// Stand-in for WheelView's BaseWheelAdapter (com.wx.wheelview 1.3.x, not served): the list behind a WheelView, endless when looping.
package com.wx.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelAdapter<T> extends BaseAdapter {

    protected List<T> mList = new ArrayList<>();
    private boolean mLoop;

    public void setData(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLoop && !mList.isEmpty() ? Integer.MAX_VALUE : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position % mList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position % mList.size(), convertView, parent);
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);
}
