/*
 * Web page screen that reads a URL and optional title from its arguments, configures the WebView
 * through WebViewConfig, and loads the page when the view is created. Link navigation stays inside
 * the WebView, back presses walk its history, and loadUrl replaces the page while arranging for
 * older history to be dropped. A JavaScript bridge named "jsinterface" lets pages open the voice
 * screen or start a calendar insert.
 */
package com.dorsarix.dtzs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.dorsarix.dtzs.MainActivity;
import com.dorsarix.dtzs.R;
import com.dorsarix.dtzs.app.BaseFragment;
import com.dorsarix.dtzs.app.WebViewConfig;

public class WebviewFragment extends BaseFragment implements MainActivity.BackPressHandler {
    /**
     * Assigned by WebviewFragment_ViewBinding and set back to null on unbind, which is why loadUrl
     * and handleBackPress check it.
     */
    @BindView(R.id.webview) WebView mWebView;
    /**
     * 是否等待下一次更新Url之后，清除回退列表。
     */
    private boolean clearHistoryPending;

    private String title;
    private String url;
    private TextView titleView;

    /**
     * This form stores no title, so getString returns null later and the toolbar is hidden.
     */
    public static WebviewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        WebviewFragment fragment = new WebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static WebviewFragment newInstance(String url, String title) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        WebviewFragment fragment = new WebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the arguments bundle, which the framework keeps across fragment recreation.
        title = getArguments().getString("title");
        url = getArguments().getString("url");
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.title);
        titleView.setText(title);
        //初始化
        WebViewConfig.applyWebSettings(mWebView, false);
        // Only URLs containing "content.example" also get DOM storage enabled.
        if (url.contains("content.example")) {
            mWebView.getSettings().setDomStorageEnabled(true);
        }
        //加载标题
        if (title != null) {
            view.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            view.findViewById(R.id.toolbar).setVisibility(View.GONE);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView rather than leaving for another app;
                // returning true marks the request as handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Loading is asynchronous, so clearing waits for this callback, after the new page
                // is in history; e.g. after loadUrl(result) the next update clears the rest,
                // canGoBack becomes false, and back leaves the screen.
                if (clearHistoryPending) {
                    mWebView.clearHistory();
                    clearHistoryPending = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());

        // Exposes a JsBridge instance to page scripts as window.jsinterface.
        mWebView.addJavascriptInterface(new JsBridge(), "jsinterface");

        mWebView.loadUrl(url);
    }

    /**
     * 加载Url。
     * @param url 链接地址。
     */
    public void loadUrl(String url) {
        // Does nothing before the view is bound or after unbind, and sets the flag only when a
        // load was actually issued.
        if (mWebView != null) {
            mWebView.loadUrl(url);
            clearHistoryPending = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_webview;
    }

    @Override
    public boolean handleBackPress() {
        // Consumes the press only when there is a page to go back to; false lets the host run its
        // default back action.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return false;
    }

    public class JsBridge {
        @JavascriptInterface
        public void startVoiceAssistant() {
            startActivity(new Intent(getContext(), VoiceActivity.class));
        }

        @JavascriptInterface
        public void createCalendarEvent(long startTime, long endTime, String title, String description, String location) {
            // Opens the system insert-event screen pre-filled; the begin and end times are epoch
            // milliseconds passed through unchanged, and the event is marked busy.
            Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                .putExtra(Events.TITLE, title)
                .putExtra(Events.DESCRIPTION, description)
                .putExtra(Events.EVENT_LOCATION, location)
                .putExtra(Events.AVAILABILITY, Events.AVAILABILITY_BUSY);
            startActivity(intent);
        }
    }
}
