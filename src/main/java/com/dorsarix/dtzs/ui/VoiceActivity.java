/*
 * Hosts a single VoiceFragment in R.id.root and gives it the first chance at the back key. The
 * activity's default back behaviour runs only when the fragment reports that it did not consume
 * the press.
 */
package com.dorsarix.dtzs.ui;

import android.os.Bundle;

import com.dorsarix.dtzs.R;
import com.dorsarix.dtzs.app.BaseActivity;

/**
 * 语音Activity。
 */
public class VoiceActivity extends BaseActivity {
    /**
     * Kept so onBackPressed can reach the fragment that onCreate put on screen.
     */
    private VoiceFragment fragment;

    /**
     * Activity的onCreate调用。
     * @param savedInstanceState 上次缓存状态。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);
        fragment = new VoiceFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.root, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (!fragment.handleBackPress()) {
            super.onBackPressed();
        }
    }
}
