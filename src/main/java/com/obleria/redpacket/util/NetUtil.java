/*
 * Returns its varargs unchanged, so callers can build a String array inline.
 */
package com.obleria.redpacket.util;

/**
 *  网络请求方法类
 */
public class NetUtil {

    public static String[] getParams(String... strArgs) {
        return strArgs;
    }
}
