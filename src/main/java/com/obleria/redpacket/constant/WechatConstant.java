/*
 * Holds the WeChat open-platform app identifiers and the OAuth base address; getApiUrl returns the
 * redpacket.wechat.api.url system property when it is set, otherwise that address.
 */
package com.obleria.redpacket.constant;

/**
 * 微信开放平台参数
 */
public class WechatConstant {

    public static final String WX_APP_ID = "wx5f0c3a7d2b9e4a61";

    public static final String WX_APP_SECRET = "c2f28fa055142fa603446bee8cb7301f";

    /**
     * 微信OAuth接口地址；系统属性 redpacket.wechat.api.url 可指向别处
     */
    public static final String WX_API_URL = "https://api.weixin.qq.com/sns/";

    public static String getApiUrl() {
        return System.getProperty("redpacket.wechat.api.url", WX_API_URL);
    }
}
