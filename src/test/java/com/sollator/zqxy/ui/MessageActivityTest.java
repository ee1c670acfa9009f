/*
 * Checks two screens: the message list, which fills ten numbered rows without any server, and the
 * detail screen, which shows the HTML of the MsgPush passed in its extras as plain text.
 */
package com.sollator.zqxy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sollator.mylibrary.R;
import com.sollator.zqxy.databean.MsgPush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void listShowsTheTenMessagesAndBackCloses() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.message_list);
        // populateItems makes the ListView build its row views, so getChildAt(0) returns a row to
        // read.
        shadowOf(list).populateItems();

        assertEquals(10, list.getCount());
        assertEquals("这是第0条数据", ((TextView) list.getChildAt(0).findViewById(R.id.message_content)).getText().toString());
        activity.findViewById(R.id.back_img).performClick();
        // The back image finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailShowsThePushedHtmlAsText() {
        MsgPush push = new MsgPush();
        push.pushcontent = "<p>水费<b>已缴</b></p>";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("MsgPush", push);
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();

        assertEquals("消息详情", ((TextView) activity.findViewById(R.id.zq_title)).getText().toString());
        // The tags are dropped and only the text of the p and b elements is left, joined; trim
        // removes whitespace the HTML conversion can add at the ends.
        assertEquals("水费已缴", ((TextView) activity.findViewById(R.id.html_text)).getText().toString().trim());
    }
}
