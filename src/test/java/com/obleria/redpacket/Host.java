package com.obleria.redpacket;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obleria.redpacket.server.StubServer;
import com.obleria.redpacket.util.PreferenceUtils;
import com.obleria.redpacket.util.UpdateUtils;
import com.obleria.redpacket.util.UtilClick;

import butterknife.internal.DebouncingOnClickListener;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric, shared by AppStart and the tests: the server replacement and
 * the settings that point the app at it, the location fix, the user's permission grants, and
 * starting each activity the app asks for.
 */
public final class Host {

    /** The location stand-in's fix: lat,lon,city code,province,city,district. */
    public static final String LOCATION = "39.9087,116.3975,110101,北京市,北京市,东城区";

    private static StubServer server;

    private Host() {
    }

    /**
     * Readies the phone: starts a fresh server replacement, clears the app's stored data, points
     * the app's settings and location at it, grants the permissions the user would grant and
     * mounts the storage.
     */
    public static StubServer boot() {
        if (server != null) {
            server.stop();
        }
        server = StubServer.start();
        // The app keeps its preferences in a static field, which outlives one test's application.
        PreferenceUtils.clearUserData();
        // So do UpdateUtils' instance and the last accepted tap (taps within 500 ms of it are dropped, and tests follow fast).
        ReflectionHelpers.setStaticField(UtilClick.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(UpdateUtils.class, "updateUtils", null);
        // And FileProvider's roots, which name the first test's storage.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        System.setProperty("redpacket.service.url", server.serviceUrl());
        System.setProperty("redpacket.wechat.api.url", server.baseUrl() + "/sns/");
        System.setProperty("redpacket.location", LOCATION);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // ButterKnife ignores taps until the main looper runs the task its last tap posted; a test
        // that ended right after a tap never ran it, which would leave every later tap ignored.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** Launches the manifest's launcher activity. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the next activity the app asked for, or returns null if it asked for none. */
    public static <T extends Activity> T next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : Host.<T>start(intent);
    }

    /** Runs the main looper, and lets background work finish, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // With the choreographer paused (for a screen that lays itself out on every frame), a frame passes each turn.
            if (ShadowChoreographer.isPaused()) {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            } else {
                ShadowLooper.idleMainLooper();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits until the app's background work (requests, picture loads, downloads, its own threads)
     * has ended and runs what it handed to the main looper, so that none of it runs in the next
     * test. Every test calls this when it ends.
     */
    public static void settle() {
        int[] quiet = {0};
        // Idle on three checks in a row, so that work handed from one thread to another is seen.
        waitFor(() -> (quiet[0] = busy() ? 0 : quiet[0] + 1) >= 3);
    }

    private static boolean busy() {
        List<Object> pools = new ArrayList<>();
        pools.add(AsyncTask.THREAD_POOL_EXECUTOR);
        Object engine = ReflectionHelpers.getField(ImageLoader.getInstance(), "engine");
        if (engine != null) {
            for (Field field : engine.getClass().getDeclaredFields()) {
                pools.add(ReflectionHelpers.getField(engine, field.getName()));
            }
        }
        for (Object pool : pools) {
            if (pool instanceof ThreadPoolExecutor && (((ThreadPoolExecutor) pool).getActiveCount() > 0
                    || !((ThreadPoolExecutor) pool).getQueue().isEmpty())) {
                return true;
            }
        }
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() != Thread.currentThread()) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().matches("(com\\.obleria|android\\.os\\.AsyncTask|com\\.nostra13|net\\.tsz|com\\.tencent)\\b.*")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static long lastTap;

    /** Taps a view as a person would: not within the 500 ms in which the app drops a repeated tap (UtilClick). */
    public static void tap(View view) {
        waitTurn();
        view.performClick();
        ShadowLooper.idleMainLooper();
        lastTap = System.currentTimeMillis();
    }

    /** Taps with a finger where a view shows: whatever lies on top at its centre gets the touch. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        waitTurn();
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            view.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
        lastTap = System.currentTimeMillis();
    }

    private static void waitTurn() {
        long wait = lastTap + 510 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Hands the result a finished activity set back to the activity that started it for a result. */
    public static void result(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the shown text views of an activity, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown text views under a view (e.g. a popup's or a list's), in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Drags a finger down (dy > 0) or up (dy < 0) across a view from its middle, in ten steps, as the user would. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + 20 * i, action, x, y + dy * Math.min(i, 10) / 10, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Sends one request to the server replacement as another phone would (key, value, ...) and returns its result. */
    public static String call(String method, String... keysAndValues) {
        SoapObject request = new SoapObject("http://tempuri.org/", method);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            request.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.bodyOut = request;
        try {
            new HttpTransportSE(server.serviceUrl()).call("http://tempuri.org/" + method, envelope);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return ((SoapObject) envelope.bodyIn).getProperty(method + "Result").toString();
    }
}
