/*
 * Singleton that owns at most one loading dialog at a time and also builds one-off alert dialogs.
 * showLoading always dismisses the previous loading dialog first, and dismissLoading is the only
 * other place that clears it.
 */
package com.fm.common.commonwidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * 加载框与提示框
 */
public class DialogUtils {
    private static DialogUtils instance;
    private Dialog loadingDialog;

    public static synchronized DialogUtils getInstance() {
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    public void showLoading(Activity activity, String message, boolean cancelable) {
        dismissLoading();
        // The old dialog is already gone even when no new one can be shown for a null or finishing
        // activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loadingDialog = dialog;
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            // Any failure while dismissing is only logged, and the reference is dropped either
            // way.
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog = null;
        }
    }

    /**
     * The OK button has no listener, so pressing it just closes the dialog. The caller keeps the
     * returned dialog if it needs to dismiss it sooner.
     */
    public Dialog showDialog(Activity activity, String message, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        return dialog;
    }
}
