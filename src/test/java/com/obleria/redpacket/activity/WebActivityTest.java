/*
 * Starts WebActivity once for each TYPE from -1 to 6 and records the URL its WebView last loaded,
 * with the host prefix removed. The run then compares those names with the expected pages in type
 * order.
 */
package com.obleria.redpacket.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.obleria.redpacket.Host;
import com.obleria.redpacket.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page screen loads the page its TYPE names, and none without one.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @After
    public void settle() {
        Host.settle();
    }

    @Test
    public void eachTypeLoadsItsPage() {
        Host.boot();
        List<String> loaded = new ArrayList<>();
        // Type -1 stands for "no extra at all"; the guard below leaves TYPE unset for it.
        for (int type = -1; type <= 6; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
            if (type >= 0) {
                intent.putExtra("TYPE", type);
            }
            WebView web = Host.<WebActivity>start(intent).findViewById(R.id.webView);
            // String.valueOf turns a missing URL into "null", so the no-TYPE case fits in the same
            // list.
            loaded.add(String.valueOf(shadowOf(web).getLastLoadedUrl()).replace("http://app.host.example/", ""));
        }
        // The first entry belongs to type -1; each later entry is the page for TYPE 0 through 6.
        assertEquals(Arrays.asList("null", "online_center.html", "customer_center.html", "duke_rules.html",
                "using_strategies.html", "agreement.html", "application_center.html", "activity_rules.html"), loaded);
    }
}
