/*
 * Supplies wheel rows by showing each string of the adapter's list in a WheelItem.
 */
package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wx.wheelview.widget.WheelItem;

/**
 * The simple Array wheel adapter
 * 
 */
public class ArrayWheelAdapter extends BaseWheelAdapter<String> {

    // contexts
    private Context context;
    
    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View bindView(int position, View view, ViewGroup root) {
        // A passed-in view is reused with only its text changed; a new WheelItem is built only
        // when none is given.
        if (view == null) {
            view =  new WheelItem(context);
        }
        ((WheelItem)view).setText(mList.get(position));
        return view;
    }
}
