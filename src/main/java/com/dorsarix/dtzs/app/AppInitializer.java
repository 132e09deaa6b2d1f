/*
 * Runs the app's one-time startup of analytics, crash reporting, the API client, Fresco image
 * loading, push and logging, and tells one waiting caller when that is done. whenInitialized
 * either calls back at once or parks the callback in a weak reference. initialize runs the setup
 * once, guarded by the static flag, then delivers and clears any parked callback. Only one pending
 * callback is kept, and one that is garbage-collected before initialize runs is dropped without
 * notice.
 */
package com.dorsarix.dtzs.app;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.igexin.sdk.PushManager;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.dorsarix.dtzs.GTService;
import com.dorsarix.dtzs.GeTuiService;
import com.dorsarix.dtzs.api.ApiClient;
import com.dorsarix.dtzs.util.Logger;

import java.lang.ref.WeakReference;

public class AppInitializer {

    /**
     * Becomes true only after every step in initialize has returned, so if a step throws, the flag
     * stays false and the next call retries the whole setup.
     */
    public static boolean initialized = false;

    private static WeakReference<InitCallback> pendingCallback;

    public static void whenInitialized(InitCallback callback){
        if (initialized){
            callback.onInitialized();
        }else {
            // Overwrites any earlier pending callback, so only the most recent caller is notified.
            pendingCallback = new WeakReference<>(callback);
        }
    }

    private static void initStatistics(Context context) {
        String channel = WalleChannelReader.getChannel(context);
        // Fallback channel used when the package carries no channel value or it cannot be read.
        if (TextUtils.isEmpty(channel)){
            channel = "yueke";
        }
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, "YOUR_ANALYTICS_APP_KEY", channel));
        // Must be set before the CrashReport calls in initialize, which read this field to tag
        // crash reports with the same channel.
        DtzsApplication.channel = channel;
    }

    public static void initialize(Context context){
        if (!initialized) {
            initStatistics(context);
            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);
            CrashReport.setAppChannel(context, DtzsApplication.channel);
            CrashReport.setIsDevelopmentDevice(context, false);
            ApiClient.init(context);
            //图片加载
            Fresco.initialize(context);

            PushManager.getInstance().initialize(context, GTService.class);
            PushManager.getInstance().registerPushIntentService(context, GeTuiService.class);

            Logger.level = 0;

            initialized = true;
        }
        // Runs on every call, even when already initialized; the callback is cleared, so it fires once.
        if (pendingCallback!=null) {
            // The weak reference may already be cleared, so the callback is checked for null
            // before use.
            InitCallback callback = pendingCallback.get();
            pendingCallback = null;
            if (callback!=null) {
                callback.onInitialized();
            }
        }
    }

    public interface InitCallback{
        void onInitialized();
    }

}
