/*
 * Reads the running app's own version code and version name from the PackageManager, and the
 * device's SDK level and model from Build, logging the last two. Each method is static and stands
 * alone. A failed package lookup returns 0 or a fixed message instead of throwing.
 */
package com.obleria.redpacket.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nostra13.universalimageloader.utils.L;

public class LocalVersionUtils {

    /**
     * Looks up this app's own package with no extra flags. If the lookup throws
     * NameNotFoundException, the method returns 0.
     */
    public static int getVersionCode(Context ctx) {
        // 获取packagemanager的实例
        int versionCode = 0;
        PackageManager packageManager = ctx.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(ctx.getPackageName(),
                    0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * @return 当前应用的版本名称
     */
    static public String getVersionName(Context context) {
        String version = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On failure the caller gets this message text instead of an empty string, so the
            // result is not a usable version value.
            version = "获取版本号失败";
        }
        return version;

    }

    /***
     * 获取设备SDK版本
     */
    public static int getDeviceSDK() {
        int sdk = Build.VERSION.SDK_INT;
        L.d("TAG", "设备版本:" + sdk);
        return sdk;
    }

    /***
     * 获取设备型号
     *
     */
    public static String getDeviceName() {
        String device = Build.MODEL;
        L.d("TAG", "设备型号:" + device);
        return device;
    }
}
