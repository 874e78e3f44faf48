package com.obleria.redpacket.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obleria.redpacket.Host;
import com.obleria.redpacket.R;
import com.obleria.redpacket.WeChatApp;
import com.obleria.redpacket.server.StubServer;
import com.obleria.redpacket.util.PreferenceUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Become city lord. The area's name from the area db, its price and holder, the area
 * picker, then the purchase: an order the server keeps pending and a WeChat pay request.
 */
@RunWith(RobolectricTestRunner.class)
public class WantToCityActivityTest {
    @After
    public void settle() {
        Host.settle();
    }

    private StubServer server;

    private WantToCityActivity open(String openid, String area) {
        server = Host.boot();
        WeChatApp.install();
        PreferenceUtils.setLogin(true);
        PreferenceUtils.setWxOpenid(openid);
        NoCityActivity noCity = Host.start(new Intent(RuntimeEnvironment.getApplication(), NoCityActivity.class)
                .putExtra("Area", area));
        noCity.findViewById(R.id.btn_BecomeCityowner).performClick();
        return Host.next();
    }

    @Test
    public void pickAnAreaAndOrderIt() throws InterruptedException {
        WantToCityActivity want = open("o_carol", "110101");
        Host.waitFor(() -> text(want, R.id.tv_price).length() > 0);
        assertEquals("北京市东城区 888.00 林小红", text(want, R.id.tv_area) + " " + text(want, R.id.tv_price)
                + " " + text(want, R.id.tv_name));

        // The picker: 上海市 / 上海市 / 黄浦区, chosen by dragging the first wheel two rows up.
        Dialog picker = picker(want);
        View wheel = picker.findViewById(R.id.options1);
        drag(wheel, -2 * (int) (2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                wheel.getResources().getDisplayMetrics()))); // a row is twice the picker's 20 sp text
        picker.findViewById(R.id.btnSubmit).performClick();
        Host.waitFor(() -> text(want, R.id.tv_price).equals("999.00"));
        assertEquals("上海市黄浦区 王大明", text(want, R.id.tv_area) + " " + text(want, R.id.tv_name));

        want.findViewById(R.id.btn_want2city).performClick();
        CityPayActivity pay = Host.next();
        assertEquals("999.00", text(pay, R.id.tv_money));
        for (int box : new int[]{R.id.check1, R.id.ck_lianzhengtong}) {
            click(pay, box);
            click(pay, R.id.btn_pay);
            assertEquals("暂未开通支付通道", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(server.pendingOrders().isEmpty());

        // WeChat pay: the user cancels, backs out of the waiting dialog, pays at the second try.
        click(pay, R.id.check2);
        Bundle request = payRequest(pay);
        StubServer.Order order = server.pendingOrders().get(0);
        assertEquals("City/o_carol/310101/99900", order.kind + "/" + order.openid + "/" + order.target + "/" + order.fee);
        assertEquals(order.prepayid, request.getString("_wxapi_payreq_prepayid"));
        WeChatApp.answerPay(request, BaseResp.ErrCode.ERR_USER_CANCEL);
        Host.waitFor(() -> true);
        assertFalse(pay.isFinishing());
        ShadowDialog.getLatestDialog().onBackPressed();

        WeChatApp.answerPay(payRequest(pay), BaseResp.ErrCode.ERR_OK);
        Host.waitFor(pay::isFinishing);
        assertEquals(1, shadowOf(pay).getResultCode());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Only WeChat's notice to the server could make the purchase; here the orders stay pending.
        assertEquals(2, server.pendingOrders().size());
        assertEquals("o_bob", server.area("310101").holder);
    }

    @Test
    public void refusalsOfTheServerAreShown() throws InterruptedException {
        WantToCityActivity want = open("o_alice", "110105");
        Host.waitFor(() -> "该区域暂未开放".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("北京市朝阳区", text(want, R.id.tv_area));
        assertEquals("", text(want, R.id.tv_price));

        // The picker's first choice is 北京市东城区, where this user already is the lord.
        picker(want).findViewById(R.id.btnSubmit).performClick();
        Host.waitFor(() -> text(want, R.id.tv_price).equals("888.00"));
        want.findViewById(R.id.btn_want2city).performClick();
        CityPayActivity pay = Host.next();
        click(pay, R.id.btn_pay);
        Host.waitFor(() -> "您已是该区域城主".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(WeChatApp.takeRequest());
        assertTrue(server.pendingOrders().isEmpty());
    }

    @Test
    public void refreshesAndAreasShowOnlyTheCurrentState() {
        WantToCityActivity want = open("o_carol", "110105");
        Host.waitFor(() -> "该区域暂未开放".equals(ShadowToast.getTextOfLatestToast()));
        Host.settle();
        // A pull: the spinner shows and the screen reads its area again; the server refuses it once more.
        SwipeRefreshLayout refresh = want.findViewById(R.id.refreshView);
        ShadowToast.reset();
        refresh.setRefreshing(true);
        want.onRefresh();
        assertEquals(0, openDatabases());
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(refresh.isRefreshing());

        // 东城区 (林小红's), then 西城区, one row below on the third wheel, which has no lord.
        picker(want).findViewById(R.id.btnSubmit).performClick();
        Host.waitFor(() -> text(want, R.id.tv_name).equals("林小红"));
        Dialog picker = picker(want);
        View wheel = picker.findViewById(R.id.options3);
        drag(wheel, -(int) (2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                wheel.getResources().getDisplayMetrics())));
        picker.findViewById(R.id.btnSubmit).performClick();
        Host.waitFor(() -> text(want, R.id.tv_price).equals("666.00"));
        assertEquals("", text(want, R.id.tv_name));
    }

    private static long openDatabases() {
        List<SQLiteDatabase> open = ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases");
        return open.stream().filter(SQLiteDatabase::isOpen).count();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps 选择其他城市 and waits for the picker (the area lists load in the background). */
    private static Dialog picker(WantToCityActivity want) {
        want.findViewById(R.id.btn_other).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.options1) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps pay and returns the request WeChat gets. */
    private static Bundle payRequest(CityPayActivity pay) throws InterruptedException {
        click(pay, R.id.btn_pay);
        Bundle[] request = new Bundle[1];
        Host.waitFor(() -> (request[0] = WeChatApp.takeRequest()) != null);
        return request[0];
    }

    /** Taps a view as a user would, past the app's double-tap guard (500 ms of the wall clock). */
    private static void click(Activity a, int id) throws InterruptedException {
        Thread.sleep(510);
        Host.waitFor(() -> true);
        a.findViewById(id).performClick();
    }

    /** Drags a view vertically by dy px, slowly enough not to fling. */
    private static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 300 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, 300 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1020, MotionEvent.ACTION_UP, 50, 300 + dy, 0));
    }
}
