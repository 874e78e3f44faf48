/*
 * Reaches the city screens through the person centre's 我的城市 row under Robolectric. myCity sets the
 * user, waits for the profile so the tap comes after the user's data is in, then returns whichever
 * activity starts next, typed by the caller. A city lord gets MyCityActivity with its pager;
 * another user gets NoCityActivity and its links onward. Each test starts from a freshly booted
 * server with the login flag set.
 */
package com.obleria.redpacket.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The person centre's 我的城市 row: a city lord sees a page per city he holds, anyone else
 * is offered to become one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCityActivityTest {
    @After
    public void settle() {
        Host.settle();
    }

    @Before
    public void setUp() {
        Host.boot();
        PreferenceUtils.setLogin(true);
    }

    /** Opens the person centre as the user, waits for the profile and taps 我的城市. */
    private static <T extends BaseActivity> T myCity(String openid) {
        // The openid picks which server user, and so which cities, are loaded.
        PreferenceUtils.setWxOpenid(openid);
        PersonCenterActivity centre = Host.start(new Intent(RuntimeEnvironment.getApplication(), PersonCenterActivity.class));
        TextView name = centre.findViewById(R.id.tv_name);
        // A non-empty name shows that the profile reply has been handled.
        Host.waitFor(() -> name.length() > 0);
        centre.findViewById(R.id.rel_mycity).performClick();
        // The cast to T is unchecked, so a wrong expected type fails only where the caller uses
        // the result.
        return Host.next();
    }

    @Test
    public void aCityLordSeesHisCity() {
        MyCityActivity city = myCity("o_alice");
        ViewPager pager = city.findViewById(R.id.vp);
        // The pager gets its adapter only once the cities arrive.
        Host.waitFor(() -> pager.getAdapter() != null);
        // One page per city held: this user holds one.
        assertEquals(1, pager.getAdapter().getCount());
        List<String> texts = Host.texts(city);
        assertTrue(texts.toString(), texts.containsAll(List.of("东城区", "888.00", "33.33%", "666.00", "42.00", "36", "1200")));
        View price = city.findViewById(R.id.tv_price);
        // The price's right edge must stay within its parent's width.
        assertTrue(price.getRight() <= ((View) price.getParent()).getWidth()); // the whole value shows
        View titleBar = city.findViewById(R.id.lin_titleBar);
        assertTrue(titleBar.getPaddingTop() > 0); // below the status bar it now draws under
    }

    @Test
    public void anyoneElseIsOfferedToBecomeOne() {
        NoCityActivity noCity = myCity("o_carol");
        assertTrue(Host.texts(noCity).contains("您还不是城主"));
        noCity.findViewById(R.id.btn_BecomeCityowner).performClick();
        Intent want = shadowOf(noCity).getNextStartedActivity();
        assertEquals(WantToCityActivity.class.getName(), want.getComponent().getClassName());
        // The Area extra is passed as a string.
        assertEquals("110102", want.getStringExtra("Area"));
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click per frame
        noCity.findViewById(R.id.tv_city_transaction).performClick();
        // The transaction link passes TYPE 2 to the screen it starts.
        assertEquals(2, shadowOf(noCity).getNextStartedActivity().getIntExtra("TYPE", -1));
    }
}
