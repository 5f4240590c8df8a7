/*
 * Tracks the foreground activity through Application lifecycle callbacks. The first time
 * MainActivity is created, it runs one version check, and a newer result launches the update
 * screen from that activity. compareVersions compares version strings numerically part by part and
 * can also be called on its own.
 */
package com.tortemex.tvfm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fm.common.api.Api;
import com.fm.common.baserx.RxResultHelper;
import com.fm.common.baserx.RxSchedulers;
import com.fm.common.commonutils.LogUtils;
import com.fm.common.commonutils.NetworkUtils;
import com.tortemex.tvfm.bean.UpDataBean;
import com.tortemex.tvfm.main.MainActivity;
import com.tortemex.tvfm.updatefun.UpdateDialog;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

/**
 * App update: keeps the activity in front and, once the main screen is created, asks the server
 * for the offered version; one newer than this app's opens UpdateDialog.
 */
public class UpdateManager {
    private static UpdateManager instance;
    /**
     * Weak so a tracked activity can still be garbage-collected. The callbacks swap in a new
     * reference on create and resume, and clear it when that activity is destroyed.
     */
    public WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * Set by the first MainActivity creation and never reset, so only one check runs per
     * UpdateManager instance.
     */
    private boolean checked;

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            // Falls back to registering against the application behind FMTvApplication's context.
            init((Application) FMTvApplication.getAppContext().getApplicationContext());
        }
        return instance;
    }

    /** Called from the Application's onCreate, so every activity is seen from the start. */
    public static synchronized void init(Application application) {
        instance = new UpdateManager();
        application.registerActivityLifecycleCallbacks(instance.callbacks);
    }

    /** Asks the server for the offered version (data: UpDataBean plus versionName and changeLog). */
    public Disposable checkUpdate() {
        // Host 2 resolves to the same base URL as every other host. Errors, including those from
        // the response check, are only logged.
        return Api.getService(2, FMApiService.class)
                .checkUpdate(NetworkUtils.getVersionName())
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.handleResult())
                .subscribe(this::offerUpdate, e -> LogUtils.logErrorWithTag("UpdateManager", String.valueOf(e)));
    }

    private void offerUpdate(String data) {
        JSONObject json = JSON.parseObject(data);
        String version = json == null ? null : json.getString("versionName");
        // An equal or older server version, a missing versionName or an unparsable payload all end
        // here without showing anything.
        if (version == null || compareVersions(version, NetworkUtils.getVersionName()) <= 0) {
            return;
        }
        AppKeys.latestVersion = version;
        UpDataBean offer = json.toJavaObject(UpDataBean.class);
        Activity activity = currentActivity.get();
        // Prefers the tracked activity so the dialog opens in its task. The application context
        // needs FLAG_ACTIVITY_NEW_TASK, which is added below.
        Context context = activity != null ? activity : FMTvApplication.getAppContext();
        Intent intent = new Intent(context, UpdateDialog.class)
                .putExtra("apkUrl", offer.getDownloadurl())
                .putExtra("forceUpdate", offer.getForceVersion())
                .putExtra("changeLog", json.getString("changeLog"));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Compares dotted versions part by part as numbers, so "1.10" is newer than "1.9". */
    public static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Missing parts count as 0. For example, "1.2" against "1.2.0" gives 0, and "1.10"
            // against "1.9" gives 10 - 9 = 1.
            int diff = versionPart(x, i) - versionPart(y, i);
            if (diff != 0) return diff;
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        // Non-digit characters are dropped, so "3b" reads as 3 and "rc" as 0. A part with more
        // digits than an int can hold makes parseInt throw NumberFormatException.
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Every new activity becomes the current one, even before it resumes.
            currentActivity = new WeakReference<>(activity);
            if (!checked && activity instanceof MainActivity) {
                checked = true;
                checkUpdate();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears only when the destroyed activity is the tracked one, so a later activity that
            // has already resumed stays current.
            if (currentActivity.get() == activity) currentActivity = new WeakReference<>(null);
        }
    };
}
