/*
 * Splash screen that moves to MainActivity only when both a one-second delay has passed and
 * AppInitializer has finished; whichever of the two completes last triggers the move. If
 * initialization is already done when the screen is created, the timer alone performs it.
 */
package com.dorsarix.dtzs.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.dorsarix.dtzs.MainActivity;
import com.dorsarix.dtzs.R;

public class SplashActivity extends BaseActivity implements AppInitializer.InitCallback {

    private boolean delayElapsed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Posted to the main thread's looper, so delayElapsed is written and read on the same
        // thread as onInitialized when initialize runs on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                delayElapsed = true;
                if (AppInitializer.initialized) {
                    goToMain();
                }
            }
        }, 1000);
        // If initialization has already happened, onInitialized runs right away while delayElapsed
        // is still false, so nothing happens until the timer fires.
        AppInitializer.whenInitialized(this);
    }

    public void goToMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // Finishing the splash screen removes it from the back stack, so Back from MainActivity
        // does not return here.
        finish();
    }


    @Override
    public void onInitialized() {
        if (delayElapsed) {
            goToMain();
        }
    }
}
