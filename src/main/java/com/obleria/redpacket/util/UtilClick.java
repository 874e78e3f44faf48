/*
 * Treats a click as fast when it comes within 500 ms of the last accepted click; rejected clicks
 * do not move that time.
 */
package com.obleria.redpacket.util;

public class UtilClick {

    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
