package com.obleria.redpacket;

import android.app.Activity;

import com.obleria.redpacket.server.StubServer;
import com.obleria.redpacket.util.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric, its host here: the server replacement, the settings, the
 * launcher activity, the 3 s splash, then prints the texts of the screen it reaches. On the login
 * screen it then signs in with WeChat as a seeded user (the WeChat app's part) and prints the home
 * screen once the server's data shows.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @After
    public void settle() {
        Host.settle();
    }

    @Test
    public void start() {
        StubServer server = Host.boot();
        WeChatApp.install();
        Activity splash = Host.launch();
        System.out.println("== " + splash.getClass().getSimpleName() + ": " + Host.texts(splash));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity login = Host.next();
        System.out.println("== " + login.getClass().getSimpleName() + ": " + Host.texts(login));

        login.findViewById(R.id.act_login_loginBtn).performClick();
        WeChatApp.answerAuth(WeChatApp.takeRequest(), server.issueAuthCode("o_alice"));
        Host.waitFor(PreferenceUtils::isLogin);
        Activity main = Host.next();
        Host.waitFor(() -> Host.texts(main).contains("¥12.50"));
        Host.settle(); // the red packets and the city lord row too
        System.out.println("== " + main.getClass().getSimpleName() + ": " + Host.texts(main));
    }
}
