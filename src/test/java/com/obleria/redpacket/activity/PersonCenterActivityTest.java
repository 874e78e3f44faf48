/*
 * Walks the person centre as the user set in setUp: the profile loaded from the server, the data
 * and name screens its rows open, the web help pages and the two-step logout. The test waits for
 * the name before reading any text and idles the looper between clicks. It ends by checking that
 * confirming logout clears the stored login and closes every screen opened on the way.
 */
package com.obleria.redpacket.activity;

import android.content.Intent;
import android.widget.PopupWindow;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The person centre: the profile from the server, the personal data and name screens, the
 * help pages, and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterActivityTest {
    @After
    public void settle() {
        Host.settle();
    }

    @Before
    public void setUp() {
        Host.boot();
        PreferenceUtils.setLogin(true);
        PreferenceUtils.setWxOpenid("o_alice");
    }

    @Test
    public void centreShowsTheProfileOpensItsScreensAndLogsOut() {
        PersonCenterActivity centre = Host.start(new Intent(RuntimeEnvironment.getApplication(), PersonCenterActivity.class));
        TextView name = centre.findViewById(R.id.tv_name);
        // The name fills only when the profile reply is handled.
        Host.waitFor(() -> name.length() > 0);
        // The first three texts, in order: the title, the nickname and the user's number.
        assertEquals(List.of("我", "林小红", "10001"), Host.texts(centre).subList(0, 3));

        centre.findViewById(R.id.lin_personData).performClick();
        PersonalDataActivity data = Host.next();
        assertTrue(Host.texts(data).contains("林小红"));
        data.findViewById(R.id.lin_nickname).performClick();
        NameSetActivity nameSet = Host.next();
        // The name screen opens with the current nickname already filled in.
        assertEquals("林小红", ((TextView) nameSet.findViewById(R.id.edt_nickname)).getText().toString());

        // Rows and the TYPE each passes are paired by index: online service 0, feedback 1, usage
        // 3.
        int[] rows = {R.id.rel_online_customer, R.id.rel_feedback, R.id.rel_use};
        int[] types = {0, 1, 3};
        for (int i = 0; i < rows.length; i++) {
            ShadowLooper.idleMainLooper(); // ButterKnife takes one click per frame
            centre.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass sees only its
            // own row's.
            Intent web = shadowOf(centre).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(types[i], web.getIntExtra("TYPE", -1));
        }

        ShadowLooper.idleMainLooper();
        // Logout asks first: cancel keeps the user signed in and undims the screen.
        centre.findViewById(R.id.btn_exit).performClick();
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // While the confirm popup shows, the window is dimmed to half alpha.
        assertEquals(0.5f, centre.getWindow().getAttributes().alpha, 0);
        ask.getContentView().findViewById(R.id.tv_cancle).performClick();
        assertFalse(ask.isShowing());
        assertEquals(1f, centre.getWindow().getAttributes().alpha, 0);
        assertTrue(PreferenceUtils.isLogin());

        ShadowLooper.idleMainLooper();
        centre.findViewById(R.id.btn_exit).performClick();
        // Confirming clears the login flag and openid, finishes the centre and both screens opened
        // from it, and starts the login screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        assertFalse(PreferenceUtils.isLogin());
        assertNull(PreferenceUtils.getWxOpenid());
        assertTrue(centre.isFinishing() && data.isFinishing() && nameSet.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }
}
