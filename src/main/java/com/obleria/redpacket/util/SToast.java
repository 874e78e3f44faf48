/*
 * Shows short toasts through the application context and keeps the last toast and its message in
 * static fields. If the same text or resource id is shown while a toast is held, the old toast is
 * cancelled first, so repeats replace it instead of queueing. The overloads that take a Context
 * ignore it and forward to the context-free versions.
 */
package com.obleria.redpacket.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.obleria.redpacket.MyApplication;

/**
 * 吐司工具类
 */
public class SToast {

    private static Toast toast;
    private static Object toastMessage;

    public static void showToast(@Nullable String toastText) {
        // Null, empty and the literal text "success" are dropped silently, so a "success" reply
        // never produces a toast.
        if (TextUtils.isEmpty(toastText) || "success".equals(toastText))
            return;
        if (toast != null && toastText.equals(toastMessage)) {
            toast.cancel();
        }
        // 这里Context可以复用application的全局Context
        if (MyApplication.applicationContext != null) {
            toastMessage = toastText;
            toast = Toast.makeText(MyApplication.applicationContext, toastText, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public static void showToast(@Nullable String toastText, Context context) {
        showToast(toastText);
    }

    public static void showToast(@StringRes int resid, Context context) {
        showToast(resid);
    }

    public static void showToast(@StringRes int resId) {
        // toastMessage holds either a String or a boxed Integer, and resId is autoboxed for
        // equals. As a result, a text message never matches a resource id.
        if (toast != null && toastMessage != null && toastMessage.equals(resId)) {
            toast.cancel();
        }
        // 这里Context可以复用application的全局Context
        if (MyApplication.applicationContext != null) {
            toastMessage = resId;
            toast = Toast.makeText(MyApplication.applicationContext, resId, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

}
