/*
 * Applies shared settings to a WebView and ignores null. With useCache true, it enables DOM
 * storage, databases, file access and the app cache, and serves cached content even when stale.
 * With false, it turns the app cache off and always loads from the network. In both cases it turns
 * JavaScript on, uses a single-column layout without zoom, and sets UTF-8 as the default encoding.
 */
package com.dorsarix.dtzs.app;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewConfig {

    @SuppressLint("SetJavaScriptEnabled")
    public static void applyWebSettings(WebView webView, boolean useCache){
        if (webView != null) {
            WebSettings webSetting = webView.getSettings();
            if (useCache) {
                webSetting.setDomStorageEnabled(true);
                webSetting.setDatabaseEnabled(true);
                webSetting.setAllowFileAccess(true);
                webSetting.setAppCacheEnabled(true);
                webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }else {
                webSetting.setAppCacheEnabled(false);
                webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
            webSetting.setJavaScriptEnabled(true);
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSetting.setUseWideViewPort(false);
            webSetting.setSupportZoom(false);
            webSetting.setBuiltInZoomControls(false);
            webSetting.setDefaultTextEncodingName("utf-8");
        }
    }
}
