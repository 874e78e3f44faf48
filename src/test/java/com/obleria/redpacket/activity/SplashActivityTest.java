/*
 * Tests SplashActivity's delayed navigation by advancing the main looper's clock by hand. Without
 * sign-in it opens login; with the stored flag set it opens main. Once backed out and destroyed,
 * it opens nothing. The host is booted before each test, and only the test that needs it writes
 * the sign-in flag.
 */
package com.obleria.redpacket.activity;

import android.app.Activity;

import com.obleria.redpacket.Host;
import com.obleria.redpacket.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's splash waits 3 s, then opens login or main by the stored sign-in flag.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @After
    public void settle() {
        Host.settle();
    }

    @Before
    public void setUp() {
        Host.boot();
    }

    @Test
    public void withoutSignInTheSplashLeadsToLogin() {
        Activity splash = Host.launch();
        assertEquals(SplashActivity.class, splash.getClass());
        // 2900 ms is just short of the 3 s delay, so nothing may have started yet; this proves the
        // delay is not shorter.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The extra 100 ms reaches exactly 3000 ms, when the navigation must fire.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withSignInTheSplashLeadsToMain() {
        PreferenceUtils.setLogin(true);
        Activity splash = Host.launch();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashBeforeItsTimeOpensNothing() {
        // Built directly rather than through Host.launch so the test holds the controller and can
        // drive the lifecycle itself.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        // The activity is fully torn down before any time passes.
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After the full 3 s nothing starts, so leaving the splash must cancel its pending
        // navigation.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
