/*
 * Prepares a WebView for the app's pages: it enables JavaScript and DOM storage, lays pages out at
 * the screen width in overview mode, and installs a plain WebViewClient.
 */
package com.obleria.redpacket.util;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView设置
 */
public class WebUtils {

    /**
     * 打开JavaScript和DOM存储，页面按屏幕宽度显示，链接在本WebView中打开
     */
    public static void setWeb(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 有WebViewClient时点链接由本WebView加载，不跳到浏览器
        webView.setWebViewClient(new WebViewClient());
    }
}
