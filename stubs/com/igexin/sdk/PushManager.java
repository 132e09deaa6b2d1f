package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push SDK's PushManager, which no registry serves. No push server is rebuilt:
 * it does the local part only, starting the app's push service and keeping the intent service
 * that messages would go to.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    /** The intent service registered for messages; null until registered. */
    public Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
        this.intentService = intentService;
    }
}
