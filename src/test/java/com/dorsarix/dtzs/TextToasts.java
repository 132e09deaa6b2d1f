package com.dorsarix.dtzs;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCompatibility;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Host fix, named in robolectric.properties: a device gives a text toast a view below targetSdk
 * 30, which ToastUtil styles. Robolectric's toasts have none at any targetSdk.
 */
public class TextToasts {

    private static final long CHANGE_TEXT_TOASTS_IN_THE_SYSTEM = 147798919L;

    /** Text toasts become system toasts (no view) from targetSdk 30 on, as on a device. */
    @Implements(className = "android.compat.Compatibility", isInAndroidSdk = false, minSdk = 30)
    public static class Compatibility extends ShadowCompatibility {

        @Implementation(minSdk = 32)
        protected static boolean isChangeEnabled(long changeId) {
            if (changeId == CHANGE_TEXT_TOASTS_IN_THE_SYSTEM) {
                return RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 30;
            }
            return ShadowCompatibility.isChangeEnabled(changeId);
        }
    }

    /** Toasts are made by the framework's own code, view included, and still recorded. */
    @Implements(Toast.class)
    public static class TextToast extends ShadowToast {

        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = reflector(ToastReflector.class).makeText(context, text, duration);
            toast.setView(reflector(ToastReflector.class, toast).getView());
            toast.setText(text);
            return toast;
        }
    }

    @ForType(Toast.class)
    interface ToastReflector {
        @Static
        @Direct
        Toast makeText(Context context, CharSequence text, int duration);

        @Direct
        View getView();
    }
}
