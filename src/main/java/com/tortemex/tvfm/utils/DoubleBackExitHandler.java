/*
 * Turns two back presses within two seconds into an app exit. The first press shows a prompt and
 * arms exitPending, and a delayed main-looper task disarms it. A second press in that window
 * cancels the task, stops the player and exits.
 */
package com.tortemex.tvfm.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.fm.common.baseapp.AppManager;
import com.fm.common.commonutils.ToastUtils;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.mediaplayer.PlayerManager;

/**
 * 两次点击back键退出app的计时器
 */
public class DoubleBackExitHandler {

    private final Activity activity;
    private boolean exitPending;
    private Handler handler;

    public DoubleBackExitHandler(Activity activity) {
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (exitPending) { // 第二次点击在2s内，直接退出
                    handler.removeCallbacks(resetTask);
                    ToastUtils.cancelToasts();
                    PlayerManager.getInstance().destroy();
                    AppManager.getInstance().exitApp(activity, false);
                    return true;
                }
                ToastUtils.showSafeToastRes(R.string.exit_app); // 第一次点击，提示退出
                exitPending = true;
                handler.postDelayed(resetTask, 2000);
                return true;
        }
        // Keys other than back are left unhandled.
        return false;
    }

    /**
     * Field initializers run before the constructor body, so this task exists before any onKeyDown
     * call; it runs on the main looper.
     */
    private Runnable resetTask = new Runnable() {
        @Override
        public void run() { // 2s后计时结束，需重新点击两次才能退出app
            exitPending = false;
        }
    };

}
