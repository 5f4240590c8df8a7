/*
 * Builds device identity strings and the parameter map for logging out, combining device data with
 * the user state held by UserManager.
 */
package com.fm.common.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tortemex.tvfm.utils.UserManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 设备与登录信息
 */
public class AppInfoUtils {

    // 设备 id：ANDROID_ID，取不到时用首次生成并保存的 UUID
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
            id = sp.getString("device_id", null);
            if (id == null) {
                // Gives 32 hex characters once the hyphens are removed. The value is stored so
                // later launches reuse it.
                id = UUID.randomUUID().toString().replace("-", "");
                // apply writes in the background, but the in-memory preferences already return the
                // new value to the next call.
                sp.edit().putString("device_id", id).apply();
            }
        }
        return id;
    }

    public static String getDeviceName(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    // 退出登录请求参数
    public static Map<String, String> getLoginInfo(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", getDeviceId(context));
        map.put("devicename", getDeviceName(context));
        map.put("userid", UserManager.getCurrentUid());
        // sid is sent as an empty string when nobody is logged in, so the map always has all four
        // keys.
        map.put("sid", UserManager.isLoggedIn() ? UserManager.getCurrentUser().getSid() : "");
        return map;
    }
}
