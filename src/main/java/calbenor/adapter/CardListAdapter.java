/*
 * Adapts a list of card names to a ListView, reusing each inflated item_card_list row and using
 * the position as its id.
 */
package calbenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import brameza.commerce.R;

/**
 * Rows of the campus-card picker: one card name a row.
 */
public class CardListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference rather than copied, so changes to the caller's list appear after
     * notifyDataSetChanged.
     */
    private final ArrayList<String> cards;

    public CardListAdapter(Context context, ArrayList<String> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row only has its text reset; a fresh one is inflated without attaching to the
        // parent, because the ListView adds it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_card_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_card_name)).setText(cards.get(position));
        return convertView;
    }
}
