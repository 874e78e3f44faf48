// Small replacement of afinal's FinalHttp (only its file download), for running this app under Robolectric.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * download() fetches a URL into a file on a worker thread, using URLConnection (so http, https and
 * file URLs work). On the main thread the callback gets onLoading(total, done) at most every 200 ms
 * and once at the end (only when the total is known), then onSuccess(file); or onFailure(error,
 * HTTP status or 0, message), with any partial file deleted.
 */
public class FinalHttp {
    /**
     * Returns nothing, so a started download can't be stopped and the callback never gets onStart.
     * afinal's download returns an HttpHandler that can stop the transfer, and afinal calls
     * onStart first.
     */
    public void download(final String url, final String target, final AjaxCallBack<File> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(target);
                try {
                    URLConnection connection = new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    if (connection instanceof HttpURLConnection) {
                        HttpURLConnection http = (HttpURLConnection) connection;
                        if (http.getResponseCode() >= 400) {
                            fail(callback, new IOException("HTTP " + http.getResponseCode()),
                                    http.getResponseCode(), http.getResponseMessage());
                            return;
                        }
                    }
                    final long total = connection.getContentLengthLong();
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    long done = 0;
                    long lastReport = 0;
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            long now = System.currentTimeMillis();
                            if (total > 0 && now - lastReport >= 200) {
                                lastReport = now;
                                loading(callback, total, done);
                            }
                        }
                    }
                    if (total > 0) {
                        loading(callback, total, done);
                    }
                    final File result = file;
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    file.delete();
                    fail(callback, e, 0, String.valueOf(e.getMessage()));
                }
            }
        }, "FinalHttp download").start();
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void loading(final AjaxCallBack<File> callback, final long total, final long done) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onLoading(total, done);
            }
        });
    }

    private void fail(final AjaxCallBack<File> callback, final Throwable t, final int errorNo, final String msg) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(t, errorNo, msg);
            }
        });
    }
}
