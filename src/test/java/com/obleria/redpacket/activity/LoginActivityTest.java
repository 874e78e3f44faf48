/*
 * Drives the WeChat sign-in under Robolectric, from the splash through the login screen to main.
 * setUp boots the server through Host, installs the WeChat app model and launches the app, so each
 * test begins on the login screen. A test taps the login button, takes the request that reached
 * WeChat and answers it with a code, a null or an unknown code. It then checks the stored
 * preferences, the toast, the server's user record and which activity started. Host.settle runs
 * after each test so nothing pending carries over.
 */
package com.obleria.redpacket.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obleria.redpacket.Host;
import com.obleria.redpacket.R;
import com.obleria.redpacket.WeChatApp;
import com.obleria.redpacket.server.StubServer;
import com.obleria.redpacket.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign in with WeChat from the login screen the splash leads to; the intro pager and the
 * agreement link.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @After
    public void settle() {
        Host.settle();
    }

    /**
     * Kept from Host.boot so a test can issue auth codes and read the user records the sign-in
     * wrote.
     */
    private StubServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = Host.boot();
        WeChatApp.install();
        Host.launch();
        // The splash moves on only as looper time passes: idling three seconds of it lets the
        // login screen start, which Host.next then returns.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        login = Host.next();
    }

    /** Taps the login button and returns the request WeChat received. */
    private Bundle tapLogin() {
        login.findViewById(R.id.act_login_loginBtn).performClick();
        Bundle request = WeChatApp.takeRequest();
        // Fails here when the tap sent nothing, so every caller gets a non-null request.
        assertNotNull("no request reached WeChat", request);
        return request;
    }

    @Test
    public void weChatCodeSignsInAndOpensMain() {
        // The code is issued by the server for that openid, so the app's exchange of it succeeds;
        // answerAuth returns the WeChat entry activity that received the answer.
        Activity entry = WeChatApp.answerAuth(tapLogin(), server.issueAuthCode("o_dave"));
        // Login finishes only after the network round trip, so the test polls instead of idling
        // once.
        Host.waitFor(login::isFinishing);

        assertTrue(entry.isFinishing());
        assertTrue(PreferenceUtils.isLogin());
        assertEquals("o_dave", PreferenceUtils.getWxOpenid());
        assertEquals("赵小刚", PreferenceUtils.getNickName());
        assertFalse(server.user("o_dave").wechatOnly); // the service now knows the account
        assertEquals("赵小刚", server.user("o_dave").nickname); // the app sends it escaped
        assertEquals(MainActivity.class, Host.next().getClass());
    }

    @Test
    public void cancelledOrRefusedAnswerLeavesTheUserSignedOut() {
        // A null code is a cancel: one idle of the main looper is enough for the entry to finish
        // and the toast to show.
        Activity cancelled = WeChatApp.answerAuth(tapLogin(), null);
        ShadowLooper.idleMainLooper();
        assertTrue(cancelled.isFinishing());
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());

        // a code WeChat's web API does not know (spent or forged)
        Activity refused = WeChatApp.answerAuth(tapLogin(), "code_unknown");
        // An unknown code goes to the server before the entry finishes, hence the poll here rather
        // than a single idle.
        Host.waitFor(refused::isFinishing);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());

        // After both answers the login screen stays open, nothing is stored and no activity is
        // started.
        assertFalse(login.isFinishing());
        assertFalse(PreferenceUtils.isLogin());
        assertNull(PreferenceUtils.getWxOpenid());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void pagerDotsFollowThePageAndTheAgreementOpensItsPage() {
        LinearLayout dots = login.findViewById(R.id.act_login_pointLayout);
        // One dot per intro page, three in all.
        assertEquals(3, dots.getChildCount());
        ((ViewPager) login.findViewById(R.id.contentVp)).setCurrentItem(2);
        for (int i = 0; i < 3; i++) {
            // getCreatedFromResId tells which drawable each dot was given: after moving to page 2
            // only dot 2 may carry the highlighted one.
            int res = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            assertEquals(i == 2 ? R.drawable.banner_glide_h : R.drawable.banner_glide_n, res);
        }

        TextView agreement = login.findViewById(R.id.act_login_xieyiTv);
        Spanned text = (Spanned) agreement.getText();
        // The first clickable span is taken as the agreement link, and its covered text is checked
        // before the tap.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("云朵盒用户协议", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // the user's tap on the link's middle
        Layout layout = agreement.getLayout();
        // Touch coordinates are in view space, so the total left and top padding is added to the
        // layout position; one pixel above the baseline keeps y inside the line for offset 10.
        float x = agreement.getTotalPaddingLeft() + layout.getPrimaryHorizontal(10);
        float y = agreement.getTotalPaddingTop() + layout.getLineBaseline(layout.getLineForOffset(10)) - 1;
        // A down and then an up at the same point make the tap the span reacts to.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            agreement.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // Idling lets work posted by the click run before Host.next looks for the started
        // activity.
        ShadowLooper.idleMainLooper();
        Activity web = Host.next();
        assertEquals(WebActivity.class, web.getClass());
        // The link passes TYPE 4 to the web screen.
        assertEquals(4, web.getIntent().getIntExtra("TYPE", -1));
    }
}
