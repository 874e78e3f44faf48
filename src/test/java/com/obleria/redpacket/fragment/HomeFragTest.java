package com.obleria.redpacket.fragment;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obleria.redpacket.Host;
import com.obleria.redpacket.R;
import com.obleria.redpacket.activity.HongbaoDetailAct;
import com.obleria.redpacket.activity.MainActivity;
import com.obleria.redpacket.bean.response.RedBagData;
import com.obleria.redpacket.server.StubServer;
import com.obleria.redpacket.util.PreferenceUtils;
import com.tencent.tencentmap.mapsdk.map.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-in home screen: the map of nearby red packets with the balance
 * and city lord row, grabbing a packet (with its password when it has one), and the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragTest {
    @After
    public void settle() {
        Host.settle();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private MainActivity main;
    private MapView map;

    @Before
    public void setUp() {
        server = Host.boot();
        PreferenceUtils.setLogin(true);
    }

    /** Opens the home screen signed in as openid, once its chain (fix, user, packets, city lord) has answered. */
    private void home(String openid) {
        PreferenceUtils.setWxOpenid(openid);
        main = Host.start(new Intent(app, MainActivity.class));
        map = main.findViewById(R.id.frag_home_mapView);
        TextView lord = main.findViewById(R.id.chengzhuNameTv);
        Host.waitFor(() -> lord.getText().length() > 0);
    }

    /** The map's packet markers (their views) by packet id. */
    private Map<Integer, View> packets() {
        Map<Integer, View> packets = new TreeMap<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            Object tag = map.getMarker(map.getChildAt(i)).getTag();
            if (tag instanceof RedBagData) {
                packets.put(((RedBagData) tag).getId(), map.getChildAt(i));
            }
        }
        return packets;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int icon(View marker) {
        return shadowOf(((ImageView) marker).getDrawable()).getCreatedFromResId();
    }

    /** Taps a packet's marker and the grab dialog's open button; returns that dialog. */
    private Dialog open(int id) {
        packets().get(id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.openBtn).performClick();
        return dialog;
    }

    private void waitForToast(String text) {
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mapShowsNearbyPacketsBalanceAndCityLord() {
        home("o_alice");
        // Alice has the wider range (1 km): packet 5 she has opened, 6 is in Shanghai.
        Map<Integer, View> packets = packets();
        assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(packets.keySet().toArray()));
        assertEquals(R.drawable.hongbao_map_red, icon(packets.get(1)));
        assertEquals(R.drawable.hongbao_map_yellow, icon(packets.get(2)));
        assertEquals(R.drawable.hongbao_map_adv, icon(packets.get(3)));
        assertEquals(1000, map.getCircles().get(0).getRadius(), 0);
        List<String> texts = Host.texts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1000米", "¥12.50", "林小红", "北京市东城区")));
        // An advertising packet is near, so no countdown; the app is current, so no update popup.
        assertEquals(View.GONE, main.findViewById(R.id.countDownLayout).getVisibility());
        assertNull(shadowOf(app).getLatestPopupWindow());

        // The bottom tabs swap the map and the wallet.
        main.findViewById(R.id.act_main_bottomRightBtn).performClick();
        Host.waitFor(() -> !map.isShown());
        Fragment wallet = main.getSupportFragmentManager().getFragments().get(1);
        assertTrue(wallet instanceof WalletFrag && wallet.isVisible());
        main.findViewById(R.id.act_main_bottomLeftBtn).performClick();
        Host.waitFor(map::isShown);
        assertFalse(wallet.isVisible());

        // When the hidden 300 s countdown runs out, the packets are loaded again and each is drawn once.
        ShadowLooper.idleMainLooper(301, TimeUnit.SECONDS);
        Host.waitFor(() -> server.calls("Currentcity") == 2);
        assertEquals(4 + 2, map.getChildCount()); // the range label and the location marker
        assertEquals(packets.keySet(), packets().keySet());
        assertEquals(1, map.getCircles().size());
    }

    @Test
    public void refreshKeepsOneBalancePoll() {
        home("o_alice");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Host.tap(main.findViewById(R.id.refreshBtn));
        Host.waitFor(() -> server.calls("Currentcity") == 2);
        int calls = server.calls("GetUser");
        // The first load's poll was due now; the refresh's own comes 5 s later, and only it.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Host.settle();
        assertEquals(calls, server.calls("GetUser"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Host.waitFor(() -> server.calls("GetUser") == calls + 1);
    }

    @Test
    public void plainUserInAnUnheldDistrictSeesTheShortRangeCountdownAndNoLord() {
        System.setProperty("redpacket.location", "39.9123,116.3660,110102,北京市,北京市,西城区");
        home("o_bob");
        assertTrue(packets().isEmpty());
        assertEquals(300, map.getCircles().get(0).getRadius(), 0);
        assertTrue(Host.texts(main).containsAll(Arrays.asList("300米", "¥3.00", "链生活", "北京市西城区")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.countDownLayout).getVisibility());
    }

    @Test
    public void grabAPacketCreditsTheUserAndShowsItsDetail() {
        home("o_alice");
        Dialog dialog = open(1);
        assertEquals("王大明", text(dialog, R.id.titleTv));
        assertEquals("给你发了一个广播红包", text(dialog, R.id.contentTv));
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertFalse(dialog.isShowing());
        assertEquals(1450, server.user("o_alice").money);
        assertFalse(packets().containsKey(1));
        // The balance follows within 10 s.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Host.waitFor(() -> Host.texts(main).contains("¥14.50"));

        // The detail screen lays itself out again on every frame: from here frames come only as time passes.
        ShadowChoreographer.setPaused(true);
        HongbaoDetailAct detail = Host.next();
        Host.waitFor(() -> Host.texts(detail).containsAll(Arrays.asList("王大明的红包", "2.00", "已存入钱包")));
    }

    @Test
    public void passwordPacketOpensOnlyWithItsPassword() throws InterruptedException {
        home("o_alice");
        assertEquals("给你发了一个祝福红包", text(open(2), R.id.contentTv));
        Dialog pwd = ShadowDialog.getLatestDialog();
        assertEquals("输入红包密码", text(pwd, R.id.titleTv));
        EditText pwdEt = pwd.findViewById(R.id.pwdEt);
        View ok = pwd.findViewById(R.id.okBtn);
        pwdEt.setText("888");
        ok.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        pwdEt.setText("0000");
        ok.performClick();
        assertEquals("红包密码不能为0000", ShadowToast.getTextOfLatestToast());
        assertTrue(pwd.isShowing());

        pwdEt.setText("1111");
        ok.performClick();
        assertFalse(pwd.isShowing());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("领取中", text(loading, R.id.dialog_loading_msgTv));
        waitForToast("红包口令错误");
        assertFalse(loading.isShowing());
        assertEquals(1250, server.user("o_alice").money);
        assertTrue(packets().containsKey(2));
        assertNull(shadowOf(app).getNextStartedActivity());

        Thread.sleep(500); // a while later (taps within half a second are dropped), the user tries again
        open(2);
        assertTrue(pwd.isShowing());
        pwdEt.setText("8888");
        ok.performClick();
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(HongbaoDetailAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1250 + 200, server.user("o_alice").money);
        assertFalse(packets().containsKey(2));
    }

    @Test
    public void newerBuildIsOfferedAndDownloaded() {
        // The server has a newer build, though not one signed like this app.
        server.publishVersion(2, "1.1", new byte[64 * 1024]);
        home("o_alice");
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View popView = pop.getContentView();
        // It shows in the home screen's window.
        assertEquals(main.getWindow().getDecorView().getWindowToken(),
                ((WindowManager.LayoutParams) popView.getRootView().getLayoutParams()).token);
        assertEquals("检测到新版本是否更新？", ((TextView) popView.findViewById(R.id.tv_title)).getText().toString());
        popView.findViewById(R.id.tv_sure).performClick();
        assertFalse(pop.isShowing());
        assertEquals("正在后台更新请稍候", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceUtils.isLogin()); // updating keeps the user signed in
        // The download reports its progress, then the signature check turns the file down.
        waitForToast("下载失败");
        Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("正在下载客户端", note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("下载失败", note.extras.getString(Notification.EXTRA_TEXT));
    }
}
