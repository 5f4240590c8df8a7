/*
 * Reads the distribution channel from the application's manifest meta-data on every call and falls
 * back to DEFAULT_CHANNEL; nothing is cached.
 */
package com.tortemex.tvfm.distribution;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号：取 manifest 中的 UMENG_CHANNEL，没有时为默认渠道
 */
public class DistributionChannel {
    public static final String DEFAULT_CHANNEL = "dangbei";

    public static String getDistribution(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle and a missing entry both fall through to the default.
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged; the default is returned below.
            e.printStackTrace();
        }
        return DEFAULT_CHANNEL;
    }
}
