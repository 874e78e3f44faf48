/*
 * Wraps a SharedPreferences file that is opened lazily from the application context and then
 * cached. Every public getter and setter here reads or writes the "user_data_sp" file. Each setter
 * writes one key and calls apply(), so the disk write happens later but getters see the new value
 * at once. Whole objects such as UserInfo are stored as Gson JSON under their simple class name.
 * clearUserData wipes the entire user file.
 */
package com.obleria.redpacket.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.obleria.redpacket.MyApplication;
import com.obleria.redpacket.bean.response.UserInfo;
import com.obleria.redpacket.constant.Config;

public class PreferenceUtils {

    /**
     * Both caches are filled on first use from MyApplication.applicationContext. That static field
     * must be set before any call, or the dereference throws NullPointerException.
     */
    private static SharedPreferences userDataSp;
    private static SharedPreferences appDataSP;

    @SuppressLint("WrongConstant")
    private static SharedPreferences getUserDataSp() {
        // Opens the file once. Later calls return the same cached instance.
        if (userDataSp == null) {
            userDataSp = MyApplication.applicationContext.getSharedPreferences("user_data_sp", Context.MODE_APPEND);
        }
        return userDataSp;
    }

    @SuppressLint("WrongConstant")
    private static SharedPreferences getAppDataSp() {
        if (appDataSP == null) {
            appDataSP = MyApplication.applicationContext.getSharedPreferences("app_data_sp", Context.MODE_APPEND);
        }
        return appDataSP;
    }

    /*-------------------以下是数据存取----------------------------------*/
    /**
     * 判断是否登录
     */
    public static boolean isLogin() {
        return getUserDataSp().getBoolean("key_is_login", false);
    }

    public static void setLogin(boolean isLogin) {
        SharedPreferences.Editor editor = getUserDataSp().edit();
        editor.putBoolean("key_is_login", isLogin);
        editor.apply();
    }

    /**
     * 拍照文件名
     */
    public static String getCameraFileName() {
        return getUserDataSp().getString("key_camera_name", "");
    }

    public static void setCameraFileName(String fileName) {
        SharedPreferences.Editor editor = getUserDataSp().edit();
        editor.putString("key_camera_name", fileName);
        editor.apply();
    }

    public static void setNickName(String nickname) {
        SharedPreferences.Editor editor = getUserDataSp().edit();
        editor.putString("nickname", nickname);
        editor.apply();
    }

    public static String getNickName() {
        return getUserDataSp().getString("nickname", "");
    }

    public static String getHeadImgUrl() {
        return getUserDataSp().getString("headimgurl", "");
    }

    public static void setHeadImgUrl(String headImg) {
        SharedPreferences.Editor editor = getUserDataSp().edit();
        editor.putString("headimgurl", headImg);
        editor.apply();
    }

    public static String getWxAccessToken() {
        // The WeChat token values default to null instead of "", so a null check tells "never
        // stored" apart from a stored value.
        return getUserDataSp().getString("wx_access_token", null);
    }

    public static void setWxAccessToken(String access_token) {
        SharedPreferences.Editor editor = getUserDataSp().edit();
        editor.putString("wx_access_token", access_token);
        editor.apply();
    }

    public static String getWxExpiresIn() {
        // expires_in is kept as the exact string given to the setter; nothing here parses it or
        // checks expiry.
        return getUserDataSp().getString("wx_expires_in", null);
    }

    public static void setWxExpiresIn(String expires_in) {
        SharedPreferences.Editor editor = getUserDataSp().edit();
        editor.putString("wx_expires_in", expires_in);
        editor.apply();
    }

    public static String getWxRefreshToken() {
        return getUserDataSp().getString("wx_refresh_token", null);
    }

    public static void setWxRefreshToken(String refresh_token) {
        SharedPreferences.Editor editor = getUserDataSp().edit();
        editor.putString("wx_refresh_token", refresh_token);
        editor.apply();
    }

    public static String getWxOpenid() {
        return getUserDataSp().getString("wx_openid", null);
    }

    public static void setWxOpenid(String openid) {
        SharedPreferences.Editor editor = getUserDataSp().edit();
        editor.putString("wx_openid", openid);
        editor.apply();
    }

    public static void setWxUnionid(String unionid) {
        SharedPreferences.Editor editor = getUserDataSp().edit();
        editor.putString("union_id", unionid);
        editor.apply();
    }

    public static String getWxUnionid() {
        return getUserDataSp().getString("union_id", null);
    }

    public static float getLat() {
        // Latitude and longitude default to 0f, so a stored 0 cannot be told apart from "no
        // location saved".
        return getUserDataSp().getFloat("lat", 0f);
    }

    public static void setLat(float lat) {
        SharedPreferences.Editor editor = getUserDataSp().edit();
        editor.putFloat("lat", lat);
        editor.apply();
    }

    public static float getLon() {
        return getUserDataSp().getFloat("lon", 0f);
    }

    public static void setLon(float lon) {
        SharedPreferences.Editor editor = getUserDataSp().edit();
        editor.putFloat("lon", lon);
        editor.apply();
    }

    public static String getCityId() {
        // When nothing is stored, the fixed id "110101" is returned instead of an empty string.
        return getUserDataSp().getString("cityId", "110101");
    }

    public static void setCityId(String cityId) {
        SharedPreferences.Editor editor = getUserDataSp().edit();
        editor.putString("cityId", cityId);
        editor.apply();
    }

    public static String getExploreKilometre() {
        // The explore distance lives under the key "cityId2". Renaming a key string here would
        // leave values already saved on devices unreadable.
        return getUserDataSp().getString("cityId2", "");
    }

    public static void setExploreKilometre(String exploreKilometre) {
        SharedPreferences.Editor editor = getUserDataSp().edit();
        editor.putString("cityId2", exploreKilometre);
        editor.apply();
    }

    public static String getQRCode() {
        // The QR code string is likewise stored under the key "cityId3".
        return getUserDataSp().getString("cityId3", "");
    }

    public static void setQRCode(String qrCode) {
        SharedPreferences.Editor editor = getUserDataSp().edit();
        editor.putString("cityId3", qrCode);
        editor.apply();
    }

    /**
     * 保存用户信息
     */
    public static void setUserInfo(UserInfo userInfo) {
        // Stored under the key "UserInfo", the class's simple name. A null argument writes nothing
        // and leaves any earlier value in place.
        saveObject(userInfo);
    }

    /**
     * 获取用户信息
     */
    public static UserInfo getUserInfo() {
        return getSavedObject(UserInfo.class);
    }

    private static void saveObject(@Nullable Object object) {
        if (object != null) {
            // The key comes from the runtime class. A subclass instance would be saved under its
            // own name and would not be found by getSavedObject(UserInfo.class).
            String key = object.getClass().getSimpleName();
            getUserDataSp().edit().putString(key, Config.sGson.toJson(object)).apply();
        }
    }

    @Nullable
    private static <T> T getSavedObject(Class<T> clazz) {
        T retValue = null;
        String key = clazz.getSimpleName();
        // If nothing is stored, json is null and Gson returns null. Malformed JSON is swallowed, so
        // the caller also gets null then.
        String json = getUserDataSp().getString(key, null);
        try {
            retValue = Config.sGson.fromJson(json, clazz);
        } catch (Exception e) {
            //不做任何处理
        }
        return retValue;
    }

    /**
     * 清除用户数据
     */
    public static void clearUserData() {
        // Removes every key in the user file, not only the profile. The login flag, camera file
        // name, WeChat tokens, location and saved UserInfo all fall back to their getter defaults,
        // and getCityId returns "110101" again.
        getUserDataSp().edit().clear().apply();
    }

}
