/*
 * Shuts the app down: the static exit stops playback first when something is playing, then asks
 * AppManager to exit.
 */
package com.tortemex.tvfm.utils;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;

import com.fm.common.baseapp.AppManager;
import com.tortemex.tvfm.mediaplayer.PlayerManager;

/**
 * 退出app的工具类
 */

public class AppExitHelper {

    private Context context;
    private DialogFragment dialog;

    public static void exitApp(Context context) {
        if (PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().destroy();
        }
        AppManager.getInstance().exitApp(context, false);
    }

    /**
     * Returns false for every key, back included, so the caller's default key handling still runs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                return false;
        }
    }
}
