/*
 * Builds an explicit Intent for a given activity class and starts it from the caller's context.
 * Variants add a Bundle of extras, add FLAG_ACTIVITY_NEW_TASK, or start for a result. The two web
 * launchers put the page address under "path" and the title under "webtitle", and always start for
 * a result with REQUEST_CODE.
 */
package com.fm.common.commonutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityLauncher {
    /**
     * Request code passed by both web launchers, so the caller's onActivityResult can tell their
     * results from others.
     */
    public static final int REQUEST_CODE = 200;

    public static void startActivity(Activity ctx, Class<?> cls) {
        Intent intent = new Intent(ctx, cls);
        ctx.startActivity(intent);
    }

    public static void startActivityNewTask(Context ctx, Class<?> cls) {
        Intent intent = new Intent(ctx, cls);
        // Needed when ctx is not an Activity, since starting an activity from any other context
        // needs a new task; setFlags replaces flags, but the new Intent has none yet.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static void startActivityWithExtras(Activity ctx, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(ctx, cls);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    public static void startActivityWithExtrasNewTask(Context ctx, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(ctx, cls);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static void startWebActivity(Activity ctx, Class<?> cls, String url, String title) {
        Intent intent = new Intent(ctx, cls);
        intent.putExtra("path", url);
        intent.putExtra("webtitle", title);
        ctx.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startWebActivityWithExtras(Activity ctx, Class<?> cls, String url, String title, Bundle bundle) {
        Intent intent = new Intent(ctx, cls);
        intent.putExtra("path", url);
        intent.putExtra("webtitle", title);
        // The bundle is merged after "path" and "webtitle", so a bundle holding either key
        // overwrites the value set just above.
        intent.putExtras(bundle);
        ctx.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startActivityForResult(Activity ctx, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(ctx, cls);
        intent.putExtras(bundle);
        ctx.startActivityForResult(intent, requestCode);
    }
}
