/*
 * Hosts a WebviewFragment built from the launching intent's "url" and "title" extras and gives it
 * the first chance at back presses. A missing title extra passes null, which makes the fragment
 * hide its toolbar.
 */
package com.dorsarix.dtzs.ui;

import android.os.Bundle;

import com.dorsarix.dtzs.R;
import com.dorsarix.dtzs.app.BaseActivity;

public class WebviewActivity extends BaseActivity {
    private WebviewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        fragment = WebviewFragment.newInstance(getIntent().getStringExtra("url"),getIntent().getStringExtra("title"));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();

    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the web view has no earlier page to go back to.
        if (!fragment.handleBackPress()) {
            super.onBackPressed();
        }
    }
}
