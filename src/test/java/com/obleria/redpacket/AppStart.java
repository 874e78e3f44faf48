package com.obleria.redpacket;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric, its host here: the server replacement, the settings, the
 * launcher activity, the 3 s splash, then prints the texts of the screen it reaches.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Host.boot();
        Activity splash = Host.launch();
        System.out.println("== " + splash.getClass().getSimpleName() + ": " + Host.texts(splash));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity screen = Host.next();
        Host.waitFor(() -> true);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + Host.texts(screen));
    }
}
