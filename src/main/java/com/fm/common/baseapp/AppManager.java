/*
 * Keeps a process-wide list of live activities so the app can close all of them at once and,
 * optionally, end its own process. Activities add and remove themselves, as BaseActivity does in
 * onCreate and onDestroy.
 */
package com.fm.common.baseapp;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理，退出应用时全部关闭
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Iterates a copy, so any removeActivity during the loop cannot change the list being
        // walked.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * 退出应用；isBackground 为 true 时只关闭页面，否则同时结束进程
     */
    public void exitApp(Context context, boolean isBackground) {
        finishAllActivity();
        if (!isBackground) {
            // Runs after finishAllActivity, so every finish call has been issued before the
            // process ends.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
