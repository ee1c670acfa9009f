/*
 * Shows one pager page per money text, each with a balance line and a charge button whose
 * visibility comes from the matching chargeable flag. The titles, money texts and chargeable lists
 * are read at the same position, and only moneyTexts sets the page count, so the other two need at
 * least as many entries. Each page's view is its own key object: it is added to the container on
 * creation and removed again on destroy.
 */
package com.brameza.xuepay.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brameza.xuepay.entity.AppInfo;
import com.brameza.xuepay.support.IntentLauncher;

import java.util.List;

import brameza.commerce.R;

public class CardAccountPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> titles;
    private List<String> moneyTexts;
    private List<Boolean> chargeable;
    /**
     * May be null; in that case a visible charge button is shown but has no click action.
     */
    private AppInfo card;


    public CardAccountPagerAdapter(Context context, List<String> titles, List<String> moneys, List<Boolean> chargeable, AppInfo card) {
        this.context = context;
        this.titles = titles;
        this.moneyTexts = moneys;
        this.chargeable = chargeable;
        this.card = card;
    }

    @Override
    public int getCount() {
        return moneyTexts.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_card_property, container, false);
        TextView moneyTextView = page.findViewById(R.id.card_money);
        moneyTextView.setText(moneyTexts.get(position));

        Button chargeBtn = page.findViewById(R.id.card_charge_btn);
        if (chargeable.get(position)) {
            chargeBtn.setVisibility(View.VISIBLE);
            if (card != null) {
                chargeBtn.setOnClickListener(v -> IntentLauncher.openWebPage(context, card));
            }
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the page layout is the same
            // whether or not charging is offered.
            chargeBtn.setVisibility(View.INVISIBLE);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((View)object));
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
     * changed list contents show up on pages that already exist.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
