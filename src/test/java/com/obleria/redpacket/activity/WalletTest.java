package com.obleria.redpacket.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.obleria.redpacket.Host;
import com.obleria.redpacket.R;
import com.obleria.redpacket.fragment.WalletFrag;
import com.obleria.redpacket.server.StubServer;
import com.obleria.redpacket.util.PreferenceUtils;
import com.obleria.redpacket.widget.MyCurveChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet tab (GetChart, GetUser and its 10 s poll, the chart), withdrawing
 * shares through TixianAct and TiXianWayAct (Withdraw), and the records screen's filters.
 * Alice is seeded with 30 shares and 12.50 yuan at today's price 0.80.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @After
    public void settle() {
        Host.settle();
    }

    private StubServer server;

    @Before
    public void setUp() {
        server = Host.boot();
        PreferenceUtils.setLogin(true);
        PreferenceUtils.setWxOpenid("o_alice");
    }

    /** Signed in, MainActivity's 钱包 tab tapped, both replies shown. */
    private MainActivity walletTab() {
        MainActivity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.act_main_bottomRightBtn).performClick();
        ShadowLooper.idleMainLooper();
        Host.waitFor(() -> text(main, R.id.myGushuTv).equals("30") && text(main, R.id.gujiaTv).equals("0.80"));
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void walletTabShowsPriceSharesMoneyAndDrawsTheChart() {
        MainActivity main = walletTab();
        assertEquals("12.50", text(main, R.id.priceTv));
        View price = main.findViewById(R.id.priceTv);
        assertTrue(price.getRight() <= ((View) price.getParent()).getWidth()); // the whole value shows
        assertEquals(View.GONE, main.findViewById(R.id.backBtn).getVisibility());

        // Five fixed plot points; labels from the seeded chart "05-03:0.61,...,05-07:0.80".
        Canvas canvas = new Canvas();
        main.findViewById(R.id.myCurveChart).draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(5, drawn.getCirclePaintHistoryCount());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        assertEquals(Arrays.asList("0.61", "0.80", "05-03", "05-04", "05-05", "05-06", "05-07"), texts);
    }

    /** The chart made in code draws, and its builder shows it. */
    @Test
    public void chartMadeInCodeDrawsAndShows() {
        MyCurveChartView chart = new MyCurveChartView(RuntimeEnvironment.getApplication());
        MyCurveChartView.CurveChartBuilder builder = MyCurveChartView.CurveChartBuilder.createBuilder(chart);
        builder.setXYValues(new float[]{1, 2}, new float[]{10, 20}, new String[]{"05-06", "05-07"}, new String[]{"0.70", "0.80"});
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        Canvas canvas = new Canvas();
        chart.draw(canvas);
        assertEquals(2, shadowOf(canvas).getCirclePaintHistoryCount());
        builder.show();
    }

    /** From a red packet's wallet link: WalletAct shows the wallet with a back button. */
    @Test
    public void walletActShowsTheWalletWithABackButton() {
        WalletAct wallet = Host.start(new Intent(RuntimeEnvironment.getApplication(), WalletAct.class));
        Host.waitFor(() -> text(wallet, R.id.priceTv).equals("12.50"));
        click(wallet, R.id.backBtn);
        assertTrue(wallet.isFinishing());
    }

    /** A pull keeps one 10 s poll, and a pull that fails stops its spinner too. */
    @Test
    public void pullKeepsOnePollAndAFailedPullStopsSpinning() {
        WalletAct act = Host.start(new Intent(RuntimeEnvironment.getApplication(), WalletAct.class));
        Host.waitFor(() -> text(act, R.id.priceTv).equals("12.50"));
        WalletFrag wallet = (WalletFrag) act.getSupportFragmentManager().getFragments().get(0);
        SwipeRefreshLayout spinner = act.findViewById(R.id.refreshView);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        spinner.setRefreshing(true); // what a pull does
        wallet.onRefresh();
        Host.settle();
        int calls = server.calls("GetUser");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // the first poll was due now; only the pull's comes, 5 s later
        Host.settle();
        assertEquals(calls, server.calls("GetUser"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Host.waitFor(() -> server.calls("GetUser") == calls + 1);

        System.setProperty("redpacket.service.url", "http://127.0.0.1:1/"); // the network is down
        spinner.setRefreshing(true);
        wallet.onRefresh();
        Host.settle();
        assertEquals("数据解析失败", ShadowToast.getTextOfLatestToast());
        assertFalse(spinner.isRefreshing());
    }

    /** Withdrawing 10 of 30 shares at 0.80 gives 8 yuan; the server's balance drops and the wallet's poll shows it. */
    @Test
    public void withdrawingPartOfTheSharesLowersTheBalance() {
        MainActivity main = walletTab();
        click(main, R.id.tixianBtn);
        TixianAct tixian = Host.next();
        assertTrue(Host.texts(tixian).contains("我的链通证数30.0"));
        ((TextView) tixian.findViewById(R.id.numTv)).setText("10");
        assertEquals("=8元", text(tixian, R.id.priceTv));

        click(tixian, R.id.tixianBtn);
        TiXianWayAct way = Host.next();
        assertEquals(Arrays.asList("10", "8", "8"),
                Arrays.asList(text(way, R.id.textView15), text(way, R.id.textView8), text(way, R.id.textView13)));
        click(way, R.id.btn_sure);
        Host.waitFor(way::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals(450, server.user("o_alice").money);

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Host.waitFor(() -> text(main, R.id.priceTv).equals("4.50"));
    }

    /** The withdrawal's checks: nothing entered, more than held, under 1 yuan; all of it over the balance. */
    @Test
    public void withdrawalChecksShowTheirMessages() {
        click(walletTab(), R.id.tixianBtn);
        TixianAct tixian = Host.next();
        TextView num = tixian.findViewById(R.id.numTv);
        for (String[] c : new String[][]{{"", "请输入提现链证通数"}, {"31", "提现链证通数不足"}, {"1", "提现金额不能小于1元"}}) {
            num.setText(c[0]);
            click(tixian, R.id.tixianBtn);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // All 30 shares are 24 yuan, more than the 12.50 balance: the server refuses, the button comes back.
        click(tixian, R.id.quanbutixianBtn);
        TiXianWayAct way = Host.next();
        assertEquals("24", text(way, R.id.textView8));
        click(way, R.id.btn_sure);
        Host.waitFor(() -> way.findViewById(R.id.btn_sure).isEnabled());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(way.isFinishing());
        assertEquals(1250, server.user("o_alice").money);
    }

    /** The withdrawal records screen: the title drop-down switches the category, the filter dialog opens and closes. */
    @Test
    public void recordsScreenSwitchesItsFilters() {
        // TixianAct keeps its 提现记录 button invisible, so the screen is started here directly.
        TixianJiluAct jilu = Host.start(new Intent(RuntimeEnvironment.getApplication(), TixianJiluAct.class));
        View drop = jilu.findViewById(R.id.btnLayout);
        click(jilu, R.id.top_bar_titleTv);
        assertEquals(View.VISIBLE, drop.getVisibility());
        assertEquals("▲", text(jilu, R.id.stateTv));
        click(jilu, R.id.gushuBtn);
        assertEquals(View.GONE, drop.getVisibility());
        assertEquals(Arrays.asList("链通证数", "▼", "链通证数"), Arrays.asList(text(jilu, R.id.top_bar_titleTv),
                text(jilu, R.id.stateTv), text(jilu, R.id.nameTv)));
        int white = jilu.getResources().getColor(R.color.white), grey = jilu.getResources().getColor(R.color.c_474747);
        assertEquals(white, ((TextView) jilu.findViewById(R.id.gushuBtn)).getCurrentTextColor());
        assertEquals(grey, ((TextView) jilu.findViewById(R.id.jiluBtn)).getCurrentTextColor());
        click(jilu, R.id.top_bar_titleTv);
        click(jilu, R.id.bgView);
        assertEquals(View.GONE, drop.getVisibility());
        assertEquals("链通证数", text(jilu, R.id.top_bar_titleTv));

        click(jilu, R.id.shaixuanBtn);
        Dialog filters = ShadowDialog.getLatestDialog();
        assertTrue(filters.isShowing());
        assertNotEquals(white, ((TextView) filters.findViewById(R.id.chengzhuBtn)).getCurrentTextColor()); // on white
        filters.findViewById(R.id.chengzhuBtn).performClick();
        assertFalse(filters.isShowing());
        click(jilu, R.id.shaixuanBtn);
        assertSame(filters, ShadowDialog.getLatestDialog());
        assertTrue(filters.isShowing());

        click(jilu, R.id.top_bar_backBtn);
        assertTrue(jilu.isFinishing());
    }
}
