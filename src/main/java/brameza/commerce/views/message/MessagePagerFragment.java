/*
 * Shows message categories as tabs over a pager. newInstance stores the list in the arguments
 * under TAG_MESSAGES, and onCreateView reads it back to build a MessagePagerAdapter and link the
 * tabs to the pager. Butter Knife binds the views when the view is created and unbinds them when
 * it is destroyed.
 */
package brameza.commerce.views.message;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import brameza.commerce.R;
import brameza.commerce.views.widget.NonScrollableViewPager;

/**
 * The message categories as tabs over a pager with one page per category.
 */
public final class MessagePagerFragment extends Fragment {

    public static MessagePagerFragment newInstance(ArrayList<MessageEntity> messages) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("TAG_MESSAGES", messages);

        MessagePagerFragment fragment = new MessagePagerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    TabLayout tabView;
    NonScrollableViewPager pagerView;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_pager_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        ArrayList<MessageEntity> messages = getArguments().getParcelableArrayList("TAG_MESSAGES");
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        pagerView.setAdapter(new MessagePagerAdapter(getChildFragmentManager(), messages));
        tabView.setupWithViewPager(pagerView);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
