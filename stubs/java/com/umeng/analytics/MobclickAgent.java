// Stand-in for the Umeng analytics SDK 8.x (not served): only the members this app calls. It
// records each event it is given to the log (tag "MobclickAgent") and sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Context arguments go unused here, unlike the real SDK; each call only writes one info-level log
 * line.
 */
public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum PageMode {
        AUTO, MANUAL
    }

    private MobclickAgent() {
    }

    /** MANUAL: screens report their own pages; this stand-in collects no pages either way. */
    public static void setPageCollectionMode(PageMode mode) {
        Log.i(TAG, "page collection " + mode);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "event " + eventId + " label=" + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i(TAG, "event " + eventId + " " + map);
    }
}
