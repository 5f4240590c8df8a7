// Stand-in for the Umeng common SDK (not served): only the members this app calls. It sends
// nothing anywhere; init is recorded, and MobclickAgent writes each event to the log.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Here init ignores context and pushSecret and starts nothing, whereas the real SDK initializes
 * itself there.
 */
public final class UMConfigure {
    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean logEnabled;

    private UMConfigure() {
    }

    /** Whether the SDK writes its own (setup) messages to the log. */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType,
                            String pushSecret) {
        if (logEnabled) {
            Log.d("UMConfigure", "init appKey=" + appKey + " channel=" + channel
                    + " deviceType=" + deviceType);
        }
    }
}
