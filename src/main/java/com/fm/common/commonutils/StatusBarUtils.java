/*
 * Controls the Android status bar of an Activity's window: making it transparent or translucent,
 * tinting it, and switching its text and icons to a dark style. Each method branches on the
 * platform level. Lollipop and later use Window flags, while KitKat uses the translucent flag plus
 * StatusBarTint. Dark icons are tried through two vendor window fields reached by reflection, then
 * through the Marshmallow light-status-bar flag. applyDarkStatusBar returns a type code, and
 * callers pass it back to enableDarkStatusBar and disableDarkStatusBar so the same route is used
 * again.
 */
package com.fm.common.commonutils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fm.common.commonwidget.StatusBarTint;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具
 */
public class StatusBarUtils {
    /**
     * 沉浸状态栏
     *
     * @param activity
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatusBar(Activity activity) {
        // On Lollipop and later, setStatusBarColor has no effect while the translucent flag is
        // set, so that flag is cleared. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added before the
        // color so the window draws the bar itself, and the layout flags let content extend under
        // the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);     // 清除透明状态栏 标志位
            // setSystemUiVisibility replaces the whole flag set, so running this after a dark-icon
            // call drops SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; call this method before
            // applyDarkStatusBar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);      //由应用绘制状态栏背景 标志位
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no status bar color API, so the bar is only made translucent; below
            // KitKat nothing is changed.
            Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * 修改状态栏颜色
     *
     * @param activity
     * @param colorResId
     */
    public static void setStatusBarColor(Activity activity, @ColorRes int colorResId) {
        // Lollipop and later set the color directly, with the resource id resolved to a color
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window win = activity.getWindow();
            win.setStatusBarColor(activity.getResources().getColor(colorResId));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat the bar is first made translucent, then StatusBarTint receives the
            // resource id itself rather than a resolved color.
            setTranslucentStatusBar(activity);
            StatusBarTint barTintManager = new StatusBarTint(activity);
            barTintManager.setLightMode(true);
            barTintManager.setStatusBarColor(colorResId);
        }
    }


    /**
     * 设置状态栏黑色字体图标，
     * 1. 小米MIUI
     * 2. 魅族Flyme
     * 3. android6.0
     *
     * @return 1:MIUI 2:Flyme 3:android6.0
     */
    public static int applyDarkStatusBar(Activity activity) {
        // A result of 0 means no route worked: the device is below KitKat, all three attempts
        // failed, or an exception was thrown. Routes are tried in a fixed order and the first
        // success wins; for example, when the first reflection lookup fails but the second works,
        // the result is 2.
        int result = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (setMiuiDarkStatusBar(activity, true)) {
                    result = 1;
                } else if (setMeizuDarkStatusBarIcon(activity.getWindow(), true)) {
                    result = 2;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // This replaces the decor view's whole visibility flag set, so the layout
                    // flags set by setTranslucentStatusBar are dropped.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    result = 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置状态栏黑色字体图标生效
     */
    public static void enableDarkStatusBar(Activity activity, int type) {
        // type is the code returned by applyDarkStatusBar, and 0 or any other value does nothing.
        // The boolean results of the reflection helpers are ignored here.
        if (type == 1) {
            setMiuiDarkStatusBar(activity, true);
        } else if (type == 2) {
            setMeizuDarkStatusBarIcon(activity.getWindow(), true);
        } else if (type == 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 关闭状态栏黑色字体图标生效
     */
    public static void disableDarkStatusBar(Activity activity, int type) {
        if (type == 1) {
            setMiuiDarkStatusBar(activity, false);
        } else if (type == 2) {
            setMeizuDarkStatusBarIcon(activity.getWindow(), false);
        } else if (type == 3) {
            // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every visibility flag on the decor
            // view, not only the light-status-bar one.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * 魅族Flyme状态栏字体图标改变
     *
     * @param window
     * @param isDark true --> 黑暗模式； false --> 明亮模式
     * @return 是否设置成功
     */
    public static boolean setMeizuDarkStatusBarIcon(Window window, boolean isDark) {
        if (window != null) {
            try {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Both fields are looked up on the platform class by name. Where they do not
                // exist, getDeclaredField throws and the method returns false.
                Field darkFlagField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlagField.setAccessible(true);
                meizuFlagsField.setAccessible(true);
                // The flag is a static field, hence the null target; the flags value comes from
                // this window's own attributes.
                int darkFlag = darkFlagField.getInt(null);
                int meizuFlags = meizuFlagsField.getInt(layoutParams);
                if (isDark) {
                    meizuFlags |= darkFlag;
                } else {
                    // XOR with all ones inverts darkFlag, so only its bits are cleared: with
                    // darkFlag 8 and meizuFlags 12 the result is 4.
                    meizuFlags &= (darkFlag ^ 0xFFFFFFFF);
                }
                meizuFlagsField.setInt(layoutParams, meizuFlags);
                // The changed attributes only reach the window once they are set back on it.
                window.setAttributes(layoutParams);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * MIUI状态栏字体图标改变
     *
     * @param activity
     * @param dark
     * @return 是否设置成功
     */
    public static boolean setMiuiDarkStatusBar(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (window != null) {
            final Class<? extends Window> clazz = window.getClass();
            final int darkModeFlag;
            final Method setExtraFlags;
            try {
                // A missing class, field or method throws here, and the method then returns false
                // without touching the window.
                Class<?> miuiWindow = Class.forName("android.view.MiuiWindowManager$LayoutParams");//反射查找MiuiWindowManager的状态栏黑色模式字段值
                Field field = miuiWindow.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(miuiWindow);
                setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    // setExtraFlags takes a value and a mask. Passing the flag as both sets it,
                    // while passing 0 with the flag as mask clears only that bit.
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    setExtraFlags.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
            } catch (Exception e) {
                return false;
            }
            try//使用Android6.0的api设置黑色字体
            {
                // Once the vendor flag has succeeded, Marshmallow and later also get the platform
                // light flag. That call replaces all visibility flags, and a failure in it is
                // ignored, so the result stays true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (dark) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            } catch (Exception e) {
            }
            return true;
        }
        return false;
    }
}
