/*
 * Checks the messages screen against the server from Host.boot. Messages are posted straight to
 * the server with Host.call, the screen is opened as a chosen user, and Host.drag gestures on the
 * refresh layout drive refresh and load more. Each step polls with Host.waitFor, since the list
 * fills only once a reply is handled.
 */
package com.obleria.redpacket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obleria.redpacket.Host;
import com.obleria.redpacket.R;
import com.obleria.redpacket.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The messages others left on the user's red packets, ten a page, with pull to refresh
 * and load more.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    @After
    public void settle() {
        Host.settle();
    }

    @Before
    public void setUp() {
        Host.boot();
        PreferenceUtils.setLogin(true);
    }

    private MessageActivity open(String openid) {
        // Sets the openid first so the screen loads that user's messages.
        PreferenceUtils.setWxOpenid(openid);
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
    }

    @Test
    public void messagesLoadTenAPageRefreshAndLoadMore() {
        // Eleven messages on packet 1, plus the one it already holds, make twelve: a first page of
        // ten leaves two for page two.
        for (int i = 1; i <= 11; i++) {
            Host.call("RegBagMsg", "Openid", "o_carol", "RegBagId", "1", "msgText", "留言" + i);
        }
        MessageActivity messages = open("o_bob");
        ListView list = messages.findViewById(R.id.listView);
        Host.waitFor(() -> list.getCount() == 10);
        // Newest first: 留言11 and 留言10 lead the first page.
        assertTrue(Host.texts(messages).containsAll(List.of("应用窗口", "陈静", "留言11", "留言10")));

        View refresh = messages.findViewById(R.id.refresh);
        Host.drag(refresh, -3000); // scrolls to the bottom (the list keeps this drag to itself)
        Host.drag(refresh, -300); // then pulls up: load more
        Host.waitFor(() -> list.getCount() == 12);
        assertEquals("谢谢老板", text(list, 11));

        // The new message makes thirteen; a refresh reloads only page one, so the twelve rows drop
        // back to ten with this one on top.
        Host.call("RegBagMsg", "Openid", "o_alice", "RegBagId", "1", "msgText", "再来一个");
        Host.drag(refresh, 3000); // scrolls to the top
        Host.drag(refresh, 300); // then pulls down: refresh
        Host.waitFor(() -> list.getCount() == 10);
        assertEquals("再来一个", text(list, 0));
        // getChildAt(0) is the first visible row, which after the refresh and the scroll to the
        // top is position 0.
        assertEquals("林小红", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void withoutMessagesTheListGivesWayToANote() {
        MessageActivity messages = open("o_alice");
        View note = messages.findViewById(R.id.tv_noMessage);
        Host.waitFor(() -> note.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, messages.findViewById(R.id.refresh).getVisibility());
        assertTrue(Host.texts(messages).contains("暂无消息"));
    }

    /**
     * Builds a row from the adapter so a position off screen can be read as well.
     */
    private static String text(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_content)).getText().toString();
    }
}
