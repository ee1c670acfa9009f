package com.brameza.xuepay.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brameza.xuepay.entity.NamedItem;
import com.brameza.xuepay.ui.adapter.MessagePagerAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brameza.commerce.R;
import brameza.commerce.session.SessionTestSupport;
import server.StandInServer;

/** The xuepay message pager: one page per category, each listing that category's messages a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class MessagePageFragmentTest {

    @Test
    public void eachCategoryListsItsMessagesAndAPullUpAppendsTheNextPage() throws Exception {
        StandInServer server = SessionTestSupport.start();
        try {
            // Nothing in the app hosts this pager (see README): a bare screen holds it, with the categories as the portal names them.
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ViewPager pager = new ViewPager(activity);
            // A ViewPager with a fragment adapter needs a view id to host its pages, which is why
            // the pager gets one.
            pager.setId(R.id.message_pager);
            activity.setContentView(pager);
            List<NamedItem> categories = new Gson().fromJson("[{\"ID\":\"1\",\"Name\":\"通知\"},{\"ID\":\"2\",\"Name\":\"活动\"}]",
                    new TypeToken<List<NamedItem>>() { }.getType());
            pager.setAdapter(new MessagePagerAdapter(activity.getSupportFragmentManager(), categories));
            assertEquals("活动", pager.getAdapter().getPageTitle(1));
            // ViewPager's default offscreen limit of one keeps page 1 built next to page 0, so
            // both pages become children.
            assertTrue(SessionTestSupport.idleUntil(() -> pager.getChildCount() == 2));

            RecyclerView notices = list(pager, 0);
            RecyclerView events = list(pager, 1);
            // Notices fill a first page of 10 while events have only 3, which exercises a full
            // page and a short one.
            assertTrue(SessionTestSupport.idleUntil(() -> notices.getAdapter().getItemCount() == 10 && events.getAdapter().getItemCount() == 3));
            assertEquals("校园通知 1", ((TextView) notices.getChildAt(0).findViewById(R.id.title)).getText().toString());
            assertEquals("校园活动 13", ((TextView) events.getChildAt(0).findViewById(R.id.title)).getText().toString());

            // The list's parent is the page's refresh layout, and that layout drives the paging.
            SmartRefreshLayout refresh = (SmartRefreshLayout) notices.getParent();
            // autoLoadMore returns true when it starts a load; here the second page adds 2
            // notices, taking the count from 10 to 12.
            assertTrue(refresh.autoLoadMore());
            assertTrue(SessionTestSupport.idleUntil(() -> notices.getAdapter().getItemCount() == 12));
            // The short second page was the last.
            assertFalse(refresh.autoLoadMore());
        } finally {
            server.stop();
        }
    }

    /**
     * Returns the list of a page the pager has already built; the page's view is read directly, so
     * it must exist by then.
     */
    private static RecyclerView list(ViewPager pager, int position) {
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return page.getView().findViewById(R.id.message_page_list);
    }
}
