/*
 * Rounding helper for floats.
 */
package com.fm.common.commonutils;

import java.math.BigDecimal;

public class MathUtils {

    // 四舍五入保留 scale 位小数
    public static float round(float value, int scale) {
        // Going through Float.toString keeps the short decimal form. For example, 2.675f becomes
        // "2.675" and rounds half up to 2.68, where new BigDecimal(float) would see 2.67499... and
        // give 2.67.
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
