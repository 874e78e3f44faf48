package com.obleria.redpacket.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obleria.redpacket.Host;
import com.obleria.redpacket.R;
import com.obleria.redpacket.server.StubServer;
import com.obleria.redpacket.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A red packet's detail screen (as the grab and the lists open it): like, comment, refresh,
 * the receivers list and the wallet link.
 */
@RunWith(RobolectricTestRunner.class)
public class HongbaoDetailActTest {
    @After
    public void settle() {
        Host.settle();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private HongbaoDetailAct detail;

    @Before
    public void setUp() {
        server = Host.boot();
        PreferenceUtils.setLogin(true);
        // The screen lays itself out again on every frame: frames come only as time passes.
        ShadowChoreographer.setPaused(true);
    }

    private void show(String openid, int bag, String... texts) {
        PreferenceUtils.setWxOpenid(openid);
        detail = Host.start(new Intent(app, HongbaoDetailAct.class).putExtra("redBagId", String.valueOf(bag)));
        shows(texts);
    }

    private void shows(String... texts) {
        Host.waitFor(() -> Host.texts(detail).containsAll(Arrays.asList(texts)));
    }

    /** Scrolls down to the comments (below the packet) and waits till they show. */
    private void comments(String... texts) {
        ListView list = detail.findViewById(R.id.contentLv);
        Host.waitFor(() -> {
            list.setSelection(list.getHeaderViewsCount());
            return Host.texts(detail).containsAll(Arrays.asList(texts));
        });
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** The soft keyboard: there is none here, so the visible display area shrinks as one would make it. */
    private void keyboard(boolean shown) {
        int height = detail.getWindow().getDecorView().getHeight();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(shown ? height / 3 : height);
    }

    /** Back at the top of the screen, a finger pulls it down by most of its height. */
    private void pullDown() {
        ListView list = detail.findViewById(R.id.contentLv);
        list.setSelection(0);
        Host.waitFor(() -> !list.canScrollVertically(-1));
        View view = detail.findViewById(R.id.refreshView);
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 900},
                {MotionEvent.ACTION_UP, 900}};
        for (int[] m : moves) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 100, m[1], 0));
        }
        // Robolectric steps view animations without the drawing pass that tells a view its animation ended: tell the spinner.
        ViewGroup layout = (ViewGroup) view;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) != list) {
                ReflectionHelpers.callInstanceMethod(layout.getChildAt(i), "onAnimationEnd");
            }
        }
    }

    @Test
    public void likeCommentRefreshReceiversAndWallet() throws InterruptedException {
        // Carol opened packet 1 (2.00 of it), liked it and left a comment.
        show("o_carol", 1, "王大明的红包", "300米", "2.00", "+1链通证", "已存入钱包");
        comments("谢谢老板");
        assertEquals("1", text(R.id.userZanTv));

        // Her like shows, so a tap takes it back; the count follows on a pull to refresh.
        TextView fabu = detail.findViewById(R.id.fabuTv);
        assertEquals("超赞", fabu.getText().toString());
        fabu.performClick();
        Host.waitFor(() -> server.bag(1).likes.isEmpty());
        pullDown();
        Host.waitFor(() -> "0".equals(text(R.id.userZanTv)));
        assertFalse(((SwipeRefreshLayout) detail.findViewById(R.id.refreshView)).isRefreshing());

        // With the keyboard up the button posts; an empty comment sends nothing.
        keyboard(true);
        Host.waitFor(() -> "发布".equals(fabu.getText().toString()));
        fabu.performClick();
        Thread.sleep(300);
        assertEquals(0, server.calls("RegBagMsg"));
        ((EditText) detail.findViewById(R.id.liuyanEt)).setText("恭喜发财");
        fabu.performClick();
        Host.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        keyboard(false);
        comments("恭喜发财", "谢谢老板");
        assertEquals(2, server.bag(1).msgs.size());

        // The openers' row leads to the receivers list, the amount to the wallet.
        detail.findViewById(R.id.headIvLayout).performClick();
        ReceivePeopleAct receivers = Host.next();
        Host.waitFor(() -> Host.texts(receivers).containsAll(Arrays.asList("领取人", "陈静", "2.00元")));
        detail.findViewById(R.id.qianbaoTv).performClick();
        assertEquals(WalletAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void packetsNotOpenedShowTheirStateAndLinks() {
        // Packet 5 was all taken before Bob came: no amount, and no wallet to go to.
        show("o_bob", 5, "王大明的红包", "查看领取详情", "手慢了，红包派完了");
        assertEquals(View.GONE, detail.findViewById(R.id.priceLayout).getVisibility());
        detail.findViewById(R.id.qianbaoTv).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        // He has not liked it, so his first tap likes it.
        detail.findViewById(R.id.fabuTv).performClick();
        Host.waitFor(() -> server.bag(5).likes.contains("o_bob"));

        // An advertising packet still to open: its ad leads to the advertiser's page, not to receivers.
        show("o_alice", 3, "红包待领取", "新店开业，全场八折", "王记小馆");
        detail.findViewById(R.id.headIvLayout).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        detail.findViewById(R.id.guanggaoLayout).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse(server.baseUrl() + "/ad/3"), page.getData());
    }

    @Test
    public void adAreaWithoutTheDetailsOpensNothing() {
        // A packet that is gone: its details never come.
        show("o_alice", 99);
        Host.waitFor(() -> "红包不存在".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.guanggaoLayout).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
