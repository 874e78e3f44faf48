/*
 * Opens the online service screen and checks that its only text is the title, then swaps
 * MyCityFragment into the same activity's content view and checks the fragment's labels.
 */
package com.obleria.redpacket.activity;

import android.content.Intent;

import com.obleria.redpacket.Host;
import com.obleria.redpacket.fragment.MyCityFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The online service screen and the my-city fragment show their layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineServiceActivityTest {
    @After
    public void settle() {
        Host.settle();
    }

    @Test
    public void serviceScreenAndCityFragmentShowTheirLayouts() {
        Host.boot();
        OnlineServiceActivity service = Host.start(new Intent(RuntimeEnvironment.getApplication(), OnlineServiceActivity.class));
        // List.of compares the whole list, so any other text on the screen fails the test.
        assertEquals(List.of("在线客服"), Host.texts(service));

        // commitNow attaches the fragment at once, so its views are there for the next line to
        // read.
        service.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new MyCityFragment()).commitNow();
        assertTrue(Host.texts(service).containsAll(List.of("城市", "当前价格（元）", "涨幅", "累计链通证")));
    }
}
