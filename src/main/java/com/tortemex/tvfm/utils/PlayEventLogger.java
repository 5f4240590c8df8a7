/*
 * Reports a playback progress event to Umeng analytics, skipping non-positive progress.
 */
package com.tortemex.tvfm.utils;

import android.util.Log;

import com.tortemex.tvfm.FMTvApplication;
import com.umeng.analytics.MobclickAgent;

public class PlayEventLogger {

    public static void logPlayEvent(String type, String pTitle, int progressSec) {
        if (progressSec <= 0) return; // 播放进度不大于0时不上报
        // Progress is reported one less: type "a", title "b" and 5 seconds give "a_b_4".
        String attributeKey = type + "_" + pTitle + "_" + (progressSec - 1);
        Log.e("TAGUM", attributeKey);
        MobclickAgent.onEvent(FMTvApplication.getAppContext(), "play_event_pdur", attributeKey);
    }
}
