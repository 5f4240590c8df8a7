/*
 * Detects the first press of Enter or the D-pad center key, ignoring auto-repeated presses where
 * getRepeatCount is above zero.
 */
package com.tortemex.tvfm.utils;

import android.view.KeyEvent;

public class KeyEventUtils {
    /**
     * 判断是否是ENTER键或确认键按下
     *
     * @param keyCode
     * @param event
     * @return true 表示是
     */
    public static boolean isEnterKeyPress(int keyCode, KeyEvent event) {
        return event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                && event.getRepeatCount() == 0;
    }
}
