/*
 * Base activity that reports each page's start, end, resume and pause to PageTracker under the
 * class's simple name. It also handles the permission request: the activity finishes unless every
 * permission was granted, and app initialization runs only once all are granted.
 */
package com.dorsarix.dtzs.app;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.dorsarix.dtzs.analytics.PageTracker;

public class BaseActivity extends AppCompatActivity {

    private boolean manualTracking = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (!manualTracking) {
            PageTracker.onPageStart(getClass().getSimpleName());
        }
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!manualTracking) {
            PageTracker.onPageEnd(getClass().getSimpleName());
        }
        PageTracker.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array means the request was interrupted, so it is handled like a
        // denial.
        if (permissions.length>0){
            // One denied entry is enough to finish; only a fully granted result reaches
            // initialize.
            for (int grantResult: grantResults){
                if (grantResult != PackageManager.PERMISSION_GRANTED){
                    finish();
                    return;
                }
            }
            AppInitializer.initialize(this);
        }else {
            finish();
        }
    }
}
