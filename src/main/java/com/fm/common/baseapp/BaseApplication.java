/*
 * Keeps the running Application in a static field from onCreate on, so code without a Context can
 * reach it. getAppContext returns null before that point.
 */
package com.fm.common.baseapp;

import android.app.Application;
import android.content.Context;

/**
 * 公共 Application，保存全局 Context
 */
public class BaseApplication extends Application {
    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }

    public static Context getAppContext() {
        return baseApplication;
    }
}
