/*
 * Tests the received and sent tabs that RedPackageDynamicActivity holds as two fragments in a
 * pager, against the server from Host.boot with the user set per test. page finds a tab's fragment
 * by class and returns its root view, which gives a test that tab's list, refresh layout and empty
 * note. Drags on the refresh layout drive refresh and load more. One test holds the server's
 * monitor to stall replies until both tabs have been pulled; another feeds the fragments empty
 * replies through their OnNetResultListener directly.
 */
package com.obleria.redpacket.activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.obleria.redpacket.Host;
import com.obleria.redpacket.R;
import com.obleria.redpacket.bean.RecPackBean;
import com.obleria.redpacket.bean.SendPackegBean;
import com.obleria.redpacket.fragment.IssueRedpackageFragment;
import com.obleria.redpacket.fragment.ReceivedRedPackageFragment;
import com.obleria.redpacket.listener.OnNetResultListener;
import com.obleria.redpacket.server.StubServer;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * The red packet history from the person centre: received and sent tabs, pull to refresh,
 * load more, and a row opening the packet's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPackageDynamicActivityTest {
    @After
    public void settle() {
        Host.settle();
    }

    /**
     * Kept from Host.boot; one test synchronises on it and others read or change packets through
     * it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Host.boot();
        PreferenceUtils.setLogin(true);
        PreferenceUtils.setWxOpenid("o_carol");
    }

    @Test
    public void historyShowsBothTabsRefreshesLoadsMoreAndOpensAPacket() {
        PersonCenterActivity centre = Host.start(new Intent(RuntimeEnvironment.getApplication(), PersonCenterActivity.class));
        centre.findViewById(R.id.rel_redpacket).performClick();
        RedPackageDynamicActivity history = Host.next();
        TabLayout tabs = history.findViewById(R.id.tab_main);
        assertEquals("收到的红包", tabs.getTabAt(0).getText());
        assertEquals("发出的红包", tabs.getTabAt(1).getText());
        View received = page(history, ReceivedRedPackageFragment.class), sent = page(history, IssueRedpackageFragment.class);
        ListView list = received.findViewById(R.id.listView);
        // This user has one received packet at the start.
        Host.waitFor(() -> list.getCount() == 1);
        assertTrue(Host.texts(history).containsAll(List.of("2.80", "2.00", "王大明", "周末愉快，东城见！")));

        // A pull up asks for page 2, which is empty: the rows stay as they are.
        boolean[] changed = {false};
        // The count stays 1 either way, so an observer on the adapter's change notice shows that
        // the page-2 reply was handled.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        View refresh = received.findViewById(R.id.refresh);
        Host.drag(refresh, -3000); // scrolls to the bottom (the list keeps this drag to itself)
        Host.drag(refresh, -300); // then pulls up: load more
        Host.waitFor(() -> changed[0]);
        assertEquals(1, list.getCount());

        // Carol grabs another packet on another phone; a pull down shows it first, in place of the old page.
        Host.call("OpenRegBag", "Openid", "o_carol", "RegBagId", "3", "RedBagPwd", "");
        Host.drag(refresh, 3000); // scrolls to the top
        Host.drag(refresh, 300); // then pulls down: refresh
        Host.waitFor(() -> list.getCount() == 2);
        // Child 1 of the refresh layout is taken as its spinner.
        assertEquals(View.GONE, ((ViewGroup) refresh).getChildAt(1).getVisibility()); // the spinner is put away
        // Row 0 is the packet just opened, so the refreshed page puts it first.
        assertEquals("新店开业，全场八折", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message)).getText().toString());
        // The figures at the top follow the second packet.
        assertTrue(Host.texts(history).containsAll(List.of("4.80", "4.00")));

        // The sent tab: Carol's two packets, newest first; a row opens its detail.
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // The tab's own view is clicked, so the switch goes through the TabLayout as a user's tap
        // would.
        ListView sentList = sent.findViewById(R.id.listView);
        // Tapping the second tab moves the pager to item 1.
        assertEquals(1, ((ViewPager) history.findViewById(R.id.vp_main)).getCurrentItem());
        Host.waitFor(() -> sentList.getCount() == 2);
        assertTrue(Host.texts(history).containsAll(List.of("11.00", "远一点的红包", "口令红包：祝大家心想事成")));
        // performItemClick with position 0 and id 0 runs the list's item listener as a tap on the
        // first row would.
        sentList.performItemClick(sentList.getChildAt(0), 0, 0);
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(HongbaoDetailAct.class.getName(), detail.getComponent().getClassName());
        // The detail gets the packet id as a string extra, here 4 for the newest sent packet.
        assertEquals("4", detail.getStringExtra("redBagId"));
    }

    @Test
    public void withoutReceivedPacketsTheTabSaysSo() {
        // This user has no received packets on the server, so the first load brings an empty page.
        PreferenceUtils.setWxOpenid("o_bob");
        RedPackageDynamicActivity history = Host.start(new Intent(RuntimeEnvironment.getApplication(), RedPackageDynamicActivity.class));
        TextView note = page(history, ReceivedRedPackageFragment.class).findViewById(R.id.tv_noMoredata);
        Host.waitFor(() -> note.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", note.getText().toString());
    }

    @Test
    public void aPullBeforeTheFirstReplyStillShowsTheRows() {
        RedPackageDynamicActivity history;
        synchronized (server) { // the server answers nothing until both tabs have been pulled
            // Both drags happen while the first loads are still waiting: a refresh on the received
            // tab and a load more on the sent tab.
            history = Host.start(new Intent(RuntimeEnvironment.getApplication(), RedPackageDynamicActivity.class));
            Host.drag(page(history, ReceivedRedPackageFragment.class).findViewById(R.id.refresh), 300);
            Host.drag(page(history, IssueRedpackageFragment.class).findViewById(R.id.refresh), -300); // load more
        }
        ListView received = page(history, ReceivedRedPackageFragment.class).findViewById(R.id.listView);
        // Once the monitor is released, the received tab still ends with its one row despite the
        // early pull.
        Host.waitFor(() -> received.getCount() == 1);
        // Settling finishes the outstanding calls, so the sent tab's next refresh starts from a
        // quiet state.
        Host.settle();
        ListView sent = page(history, IssueRedpackageFragment.class).findViewById(R.id.listView);
        // A fresh refresh on the sent tab then shows both of the user's packets.
        Host.drag(page(history, IssueRedpackageFragment.class).findViewById(R.id.refresh), 300);
        Host.waitFor(() -> sent.getCount() == 2);
    }

    @Test
    public void aReplyWithoutRowsSaysThereAreNone() {
        RedPackageDynamicActivity history = Host.start(new Intent(RuntimeEnvironment.getApplication(), RedPackageDynamicActivity.class));
        // Each fragment gets a success reply, code 200 with no Data and page 0, called directly on
        // the test thread rather than through the server.
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            ((OnNetResultListener) f).onSuccess(f instanceof IssueRedpackageFragment
                    ? new SendPackegBean(200, "成功") : new RecPackBean(200, "成功"), 0); // no Data
            TextView note = f.getView().findViewById(R.id.tv_noMoredata);
            // Text and visibility are joined so one assertion reports both when either is wrong.
            assertEquals("暂无数据/" + View.VISIBLE, note.getText() + "/" + note.getVisibility());
        }
    }

    /**
     * Returns the root view of the first attached fragment of that class; the AssertionError names
     * the class when there is none.
     */
    private static View page(RedPackageDynamicActivity history, Class<? extends Fragment> cls) {
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls);
    }
}
