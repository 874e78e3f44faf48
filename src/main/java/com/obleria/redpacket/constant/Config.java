/*
 * Holds one shared Gson instance and the service address.
 */
package com.obleria.redpacket.constant;

import com.google.gson.Gson;

/**
 * 全局配置
 */
public class Config {

    public static final Gson sGson = new Gson();

    /**
     * 服务地址；系统属性 redpacket.service.url 可指向别处
     */
    public static final String SERVICE_URL = "http://service.example/lshWebService.asmx";

    public static String getServiceUrl() {
        // Read on every call. The system property wins when it is set, and otherwise the built-in
        // address is returned.
        return System.getProperty("redpacket.service.url", SERVICE_URL);
    }
}
