/*
 * Sets the alpha of an activity's whole window, for example 0.5 to dim it behind a popup and 1 to
 * restore it; a null activity is ignored.
 */
package com.obleria.redpacket.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 弹窗工具
 */
public class PopUtils {

    /**
     * 设置窗口背景透明度，弹窗显示时变暗
     */
    public static void setBackgroundAlpha(float alpha, Activity activity) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
