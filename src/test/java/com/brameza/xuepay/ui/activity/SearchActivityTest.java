package com.brameza.xuepay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brameza.xuepay.ui.fragment.HomeFragmentTest;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import brameza.commerce.R;
import brameza.commerce.session.SessionTestSupport;
import brameza.commerce.views.WebOpenBeanAppActivity;
import server.StandInServer;

/**
 * The app search, opened from the home page: a keyword finds the apps by name and a result opens
 * its page; an empty keyword is refused and the results stay.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the search through the field's editor action, the same path the keyboard takes, rather
     * than calling the screen's methods directly.
     */
    private static void search(SearchActivity search, String keyword) {
        EditText input = search.findViewById(R.id.et_input_search_msg);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void findsByKeywordAndOpensTheResult() {
        MainActivity main = HomeFragmentTest.openMain();
        main.findViewById(R.id.home_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_result);
        // Fetched once and polled by the waits below, so the test relies on the adapter keeping
        // this same list while results arrive.
        List<?> found = ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData();

        search(search, "费");
        assertTrue(SessionTestSupport.idleUntil(() -> found.size() == 2));
        search(search, "library");
        assertTrue(SessionTestSupport.idleUntil(() -> found.size() == 1));
        // The size falling from 2 to 1 shows the second search replaced the results rather than
        // adding to them.
        assertEquals(List.of("图书馆"), HomeFragmentTest.texts(results, R.id.tv_app_name));

        // Clicking the first laid-out row opens that app's page, and param1 carries the app's path
        // on the server.
        results.getChildAt(0).performClick();
        Intent app = shadowOf(search).getNextStartedActivity();
        assertEquals(WebOpenBeanAppActivity.class.getName(), app.getComponent().getClassName());
        assertEquals("/PPage/App3", app.getStringExtra("param1"));

        // Refused: the server answers no list, so the last results stay.
        search(search, "");
        // A condition that never holds keeps idling as long as idleUntil allows, so a late answer
        // would have time to land; the result is ignored because only the wait matters.
        SessionTestSupport.idleUntil(() -> false);
        assertEquals(List.of("图书馆"), HomeFragmentTest.texts(results, R.id.tv_app_name));
    }
}
