/*
 * Converts between px, dp and sp using the app's display metrics, reads screen, status bar and
 * view sizes, changes a view's width or height, and captures the window as a Bitmap. The unit
 * methods read density or scaledDensity from BaseApplication's context and, for positive values,
 * round to the nearest int by adding 0.5 before truncating. The two capture methods build the
 * decor view's drawing cache, copy out a region sized from getScreenWidth and getScreenHeight,
 * then destroy the cache.
 */
package com.fm.common.commonutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fm.common.baseapp.BaseApplication;

import java.lang.reflect.Field;

public class ScreenUtils {
    /**
     * The class holds only static methods; calling the constructor, even through reflection,
     * throws.
     */
    private ScreenUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * px转dp
     */
    public static int pxToDp(float pxValue) {
        final float scale = BaseApplication.getAppContext().getResources().getDisplayMetrics().density;
        // With density 3.0, 100 px gives 33.33 + 0.5 = 33.83, truncated to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dp转px
     */
    public static int dpToPx(float dpValue) {
        final float scale = BaseApplication.getAppContext().getResources().getDisplayMetrics().density;
        // With density 2.75, 16 dp gives 44.0 + 0.5 = 44.5, truncated to 44.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转sp
     */
    public static int pxToSp(float pxValue) {
        // scaledDensity includes the user's font size setting, so the same px value maps to fewer
        // sp when text is enlarged.
        final float fontScale = BaseApplication.getAppContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * sp转px
     */
    public static int spToPx(float spValue) {
        final float fontScale = BaseApplication.getAppContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 获取view的宽高
     *
     * @param view control
     * @return int[0]: width   int[1]: height
     */
    public static int[] getViewSize(final View view) {
        // The listener only removes itself after the next layout. The size is read right away, so
        // a view not yet laid out reports 0 for both.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        return new int[]{view.getWidth(), view.getHeight()};
    }

    /**
     * 获取view的高度
     *
     * @param view control
     * @return int : height
     */
    public static int getViewHeight(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // Read at call time, as in getViewSize, not from the layout callback.
        return view.getHeight();
    }

    /**
     * 获取view的宽度
     *
     * @param view control
     * @return int : width
     */
    public static int getViewWidth(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        return view.getWidth();
    }

    /**
     * 获得屏幕宽度
     *
     * @param context context
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Fills a fresh DisplayMetrics from the default display; getScreenHeight below repeats
        // this and takes heightPixels.
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    /**
     * 获得屏幕高度
     *
     * @param context context
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度，失败时为-1
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> dimenClass = null;
        Object dimenInstance = null;
        Field field = null;
        int resId = 0, statusBarHeight = -1;
        try {
            // Reads the framework dimension id for status_bar_height by reflection. Any failure
            // along the chain (class, instance, field or parse) is caught and leaves the result at
            // -1.
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimenInstance = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            resId = Integer.parseInt(field.get(dimenInstance).toString());
            // Converts the dimension resource to whole pixels for the current screen density.
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 测量view的宽度
     *
     * @param view view
     * @return view的宽度
     */
    public static int measureViewWidth(View view) {
        // UNSPECIFIED with size 0 lets the view measure its preferred size with no limit from a
        // parent.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }

    /**
     * 测量view的高度
     *
     * @param view view
     * @return view的高度
     */
    public static int measureViewHeight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

    /**
     * 设置View的宽度
     *
     * @param view 获取view
     * @param w    设置宽度
     */
    public static void setViewWidth(View view, int w) {
        // The view's layout params must be LinearLayout.LayoutParams, otherwise this cast throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = w;
        // Setting the params back asks for a new layout, so the new width shows on the next pass.
        view.setLayoutParams(params);
    }

    /**
     * Same as setViewWidth but for the height, with the same LinearLayout.LayoutParams
     * requirement.
     */
    public static void setViewHeight(View view, int h) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = h;
        view.setLayoutParams(params);
    }

    /**
     * 获取当前屏幕的截图，包含状态栏
     *
     * @param activity activity
     * @return 屏幕截图
     */
    public static Bitmap captureScreen(Activity activity) {
        // 获取屏幕根视图，包含所有界面
        View view = activity.getWindow().getDecorView();
        // 启用cache
        view.setDrawingCacheEnabled(true);
        // 创建一个与该View相同大小的缓存区
        view.buildDrawingCache();
        // Copies the top-left area the size of the screen from the cache; createBitmap throws
        // IllegalArgumentException if that area is larger than the cache bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(),
                                            0, 0, getScreenWidth(activity), getScreenHeight(activity));
        // The copy is taken before this call releases the cache bitmap.
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 获取当前屏幕的截图，不包含状态栏
     *
     * @param activity activity
     * @return 屏幕截图
     */
    public static Bitmap captureContentScreen(Activity activity) {
        // 获取屏幕根视图，包含所有界面
        View view = activity.getWindow().getDecorView();
        // 启用cache
        view.setDrawingCacheEnabled(true);
        // 创建一个与该View相同大小的缓存区
        view.buildDrawingCache();
        Bitmap temBitmap = view.getDrawingCache();

        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);//状态栏
        // The visible frame's top edge stands for the status bar height. For example, a top of 72
        // on a 1920-pixel-high screen makes the crop start at row 72 and run 1848 rows high.
        int statusBarHeight = rect.top; // 状态栏高度
        //除去状态栏部分
        Bitmap bitmap = Bitmap.createBitmap(temBitmap, 0, statusBarHeight,
                                            //除去顶部的状态栏
                                            ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity) - statusBarHeight);
        // Destroyed only after the crop, so the copy is complete before the cache is dropped.
        view.destroyDrawingCache();
        return bitmap;
    }
}
