/*
 * Creates one MessagePageFragment per NamedItem, passing the item's id, and uses the item's name
 * as the page title. FragmentStatePagerAdapter saves and destroys off-screen fragments, so getItem
 * can be called again for the same position.
 */
package com.brameza.xuepay.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brameza.xuepay.entity.NamedItem;
import com.brameza.xuepay.ui.fragment.MessagePageFragment;

import java.util.List;

public class MessagePagerAdapter extends FragmentStatePagerAdapter {

    private final List<NamedItem> messages;

    public MessagePagerAdapter(FragmentManager fm, List<NamedItem> messages) {
        super(fm);
        this.messages = messages;
    }

    @Override
    public Fragment getItem(int i) {
        return MessagePageFragment.newInstance(messages.get(i).getId());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return messages.get(position).getName();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The default returns POSITION_UNCHANGED, so existing pages are kept after
        // notifyDataSetChanged.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }
}
