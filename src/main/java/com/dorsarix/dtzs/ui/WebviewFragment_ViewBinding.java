/*
 * Binds WebviewFragment.mWebView to the R.id.webview view on construction and clears it on unbind.
 * unbind works once; a second call throws IllegalStateException because target is already null.
 */
package com.dorsarix.dtzs.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsarix.dtzs.R;

public class WebviewFragment_ViewBinding implements Unbinder {
    private WebviewFragment target;

    @UiThread
    public WebviewFragment_ViewBinding(WebviewFragment target, View source) {
        this.target = target;

        // Fails if the view is missing or is not a WebView; the quoted field name appears in that
        // error message.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        WebviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
