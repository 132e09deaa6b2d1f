/*
 * Application class that, only in the main process, watches activity creation to gate app startup
 * on runtime permissions and to style each activity's status bar. The first created activity
 * starts AppInitializer directly below Android 6.0, or when all listed permissions are already
 * granted. Otherwise it shows a consent dialog whose permission request is answered in
 * BaseActivity. It also frees Fresco memory caches when the system reports low memory, and holds
 * the distribution channel that AppInitializer fills in.
 */
package com.dorsarix.dtzs.app;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.dorsarix.dtzs.R;
import com.dorsarix.dtzs.util.Logger;
import com.dorsarix.dtzs.util.RomUtils;
import com.dorsarix.dtzs.util.StatusBarHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DtzsApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until AppInitializer has read the channel during initialization.
     */
    public static String channel;

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes of the same app skip the lifecycle callbacks, so they never show the
        // permission dialog or run AppInitializer from here.
        if (isMainProcess()){
            registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline as the process name; trim also drops the
     * trailing NUL characters, since they are below space. Returns null when the file cannot be
     * read or is empty.
     */
    public static  String readProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Treats the process as main if the running-process list has this pid under the package name.
     * Otherwise it falls back to the /proc name and answers false only when that name is readable
     * and differs from the package name. An unreadable name counts as main.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && info.processName.equals(getApplicationContext().getPackageName())) {
                return true;
            }
        }
        String processName = readProcessName(android.os.Process.myPid());
        if (processName != null && !processName.equals(getApplicationContext().getPackageName())) {
            return false;
        }
        return true;
    }


    /**
     * Returns the listed permissions not yet granted, in list order, or an empty array when all
     * are granted; callers use the length to decide whether to ask.
     */
    public static String[] getMissingPermissions(Context context) {
        String permissions[] = new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.RECORD_AUDIO,
        };
        ArrayList<String> missingList = new ArrayList<String>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missingList.add(permission);
            }
        }
        String[] list = new String[missingList.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = missingList.get(i);
        }
        return list;
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.errorFor(getClass(), "************ onLowMemory ************");
        // Only the in-memory image caches are cleared; disk caches are left alone.
        Fresco.getImagePipeline().clearMemoryCaches(); //清理图片缓存
    }


    @Override
    public void onActivityCreated(final Activity activity, Bundle bundle) {
        // Runs for every new activity until initialization succeeds, so while permissions remain
        // missing each new activity shows the dialog again.
        if (!AppInitializer.initialized) {
            // Below Android 6.0, permissions are granted at install time, so no runtime check is
            // needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] missingPermissions = getMissingPermissions(this);
                if (missingPermissions.length > 0) {
                    showPermissionDialog(activity, missingPermissions);
                } else {
                    AppInitializer.initialize(this);
                }
            }else {
                AppInitializer.initialize(this);
            }
        }
        // Status bar styling applies to every activity, whether or not the app has been
        // initialized.
        setupStatusBar(activity, activity.getWindow());
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    // window：状态栏所在的窗口
    public void setupStatusBar(Activity activity, Window window) {
        // needClearFlag records whether dark status bar text was set by MIUI, Flyme or the
        // platform flag. If so, the bar is made transparent; otherwise it is painted grey.
        // Example: a plain Android 5.1 device sets neither, so it gets #d7d7d7, while any Android
        // 6.0 device gets a transparent bar.
        boolean needClearFlag = false;
        if (RomUtils.isMiuiV6Plus()) {
            // 小米
            setStatusBarDarkMode(window, true);
            needClearFlag = true;
        } else if (RomUtils.isFlymeV4Plus()) {
            // 魅族
            StatusBarHelper.setLightMode(activity, true);
            needClearFlag = true;
        }
        // android 6.0 开始，系统原生提供设置字体颜色的方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            needClearFlag = true;
        }
        // android 5.0 及以上可以设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (needClearFlag) {
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.setStatusBarColor(Color.parseColor("#d7d7d7"));
            }
            // The translucent flag is cleared because a translucent status bar would override the
            // color just set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏深色浅色切换
     */
    public void setStatusBarDarkMode(Window window, boolean dark) {
        // Uses reflection on MIUI's window class; on other systems, or if the field or method is
        // missing, the exception is printed and the window is left unchanged.
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlagsMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask: passing the flag as both sets the
                // dark-text bit, while passing 0 with the flag as mask clears it.
                if (dark) {
                    //状态栏透明且黑色字体
                    setExtraFlagsMethod.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    setExtraFlagsMethod.invoke(window, 0, darkModeFlag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void showPermissionDialog(final Activity activity, final String[] permissions) {
        // The dialog cannot be dismissed by back or an outside tap, so the user must either grant
        // or leave. Agreeing requests the permissions with request code 0, and the result goes to
        // the activity's onRequestPermissionsResult. Refusing finishes the activity.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_note)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Skips the request if the activity is already finishing, since it could
                        // no longer receive the result.
                        if(!activity.isFinishing()) {
                            activity.requestPermissions(permissions, 0);
                        }
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        activity.finish();
                    }
                }).show().setOwnerActivity(activity);
    }
}
