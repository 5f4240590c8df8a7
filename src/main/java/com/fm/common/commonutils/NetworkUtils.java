/*
 * Reads connectivity and this app's version name through the application context, so both need
 * BaseApplication.onCreate to have run.
 */
package com.fm.common.commonutils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fm.common.baseapp.BaseApplication;

/**
 * 网络与应用版本
 */
public class NetworkUtils {

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both report not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getVersionName() {
        Context context = BaseApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name means the package lookup failed. UpdateManager.compareVersions then
            // reads every part of this version as 0.
            return "";
        }
    }
}
