/*
 * Shows short messages as toasts centered on the screen, all built on the application context. Two
 * toasts are cached in static fields and reused. Text messages go through getCenterToast, which
 * builds the shared centered toast once and afterwards only updates its text, duration and
 * gravity. showCustomToast keeps one toast and gives it a newly inflated icon-and-text view on
 * each call, and cancelToasts hides both and drops them so the next call builds them afresh.
 */
package com.fm.common.commonutils;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fm.common.R;
import com.fm.common.baseapp.BaseApplication;

/**
 * A Helper class which is responsible for making toasts.
 */
public class ToastUtils {
    private static Toast sCenterToast;
    private static Toast sCustomToast;

    private static Toast getCenterToast(CharSequence s, int duration) {
        // Looks up the platform's id for a toast's message TextView. getIdentifier returns 0 when
        // it is not found, and the null check below covers that case.
        int messageId = Resources.getSystem().getIdentifier("message", "id", "android");

        if (sCenterToast == null) {
            TextView messageView;
            String message = "";
            // makeText is used only to obtain the system toast view; its empty text is replaced on
            // every call.
            sCenterToast = Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT);
            View v = sCenterToast.getView();
            // a text toast drawn by the system has no view to borrow: it is kept as it is
            if (v != null) {
                messageView = v.findViewById(messageId);
                if (messageView != null) messageView.setGravity(Gravity.CENTER);
                // A new Toast takes over the borrowed view, so the centered text layout is kept
                // for every later message.
                sCenterToast = new Toast(BaseApplication.getAppContext());
                sCenterToast.setView(v);
            }
        }
        // Every call reuses the same toast object, so a new message replaces the current one
        // instead of adding a second toast.
        sCenterToast.setText(s);
        sCenterToast.setDuration(duration);
        sCenterToast.setGravity(Gravity.CENTER, 0, 0);
        return sCenterToast;
    }

    public static void showToast(CharSequence s) {
        getCenterToast(s, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(int sId) {
        getCenterToast(BaseApplication.getAppContext().getResources().getText(sId),
                Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(CharSequence s) {
        getCenterToast(s, Toast.LENGTH_LONG).show();
    }

    public static void showLongToastRes(int sId) {
        getCenterToast(BaseApplication.getAppContext().getResources().getText(sId),
                Toast.LENGTH_LONG).show();
    }

    public static void showToastWithDuration(CharSequence s, int duration) {
        getCenterToast(s, duration).show();
    }

    /**
     * Shows the string form of the given text, also when it is null.
     *
     * @param s CharSequence to show to the user
     */
    public static void showSafeToast(CharSequence s) {
        // Concatenation turns null into the text "null", so a null argument shows that word.
        String msg = "" + s;
        showToast(msg);
    }

    public static void showSafeToastRes(final int sId) {
        showToast(BaseApplication.getAppContext().getResources().getText(sId));
    }

    public static void showToastFromContext(Context context, int resId, int duration) {
        getCenterToast(context.getResources().getText(resId), duration).show();
    }

    public static Toast showCustomToast(final String s, @DrawableRes final int iconId) {
        if (sCustomToast == null) {
            sCustomToast = new Toast(BaseApplication.getAppContext());
        }
        // A fresh view is inflated on each call, so text and icon never carry over from the
        // previous message.
        View view = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.toast_custom, null);
        TextView text = view.findViewById(R.id.toast_custom_tv);
        text.setText(TextUtils.isEmpty(s) ? "" : s);
        ImageView img = view.findViewById(R.id.toast_custom_iv);
        // Only a positive id shows the icon; 0 hides it.
        if (iconId > 0) {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(iconId);
        } else {
            img.setVisibility(View.GONE);
        }
        sCustomToast.setView(view);
        sCustomToast.setGravity(Gravity.CENTER, 0, 0);
        sCustomToast.show();
        return sCustomToast;
    }

    public static void cancelToasts() {
        if (sCenterToast != null) {
            sCenterToast.cancel();
            // The field is cleared so the next call builds a new toast instead of reusing a
            // cancelled one.
            sCenterToast = null;
        }
        if (sCustomToast != null) {
            sCustomToast.cancel();
            sCustomToast = null;
        }
    }
}
