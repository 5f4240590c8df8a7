/*
 * Reacts only to system-dialog-close broadcasts whose reason extra is homekey; every other action
 * or reason is ignored, and the exit itself goes through AppExitHelper.
 */
package com.tortemex.tvfm.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortemex.tvfm.utils.AppExitHelper;

/**
 * The home key (system dialogs closed for reason "homekey") leaves the app as the exit dialog does.
 */
public class HomeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            AppExitHelper.exitApp(context);
        }
    }
}
