/*
 * String helpers for display and request signing: trimming zero decimals from prices, building a
 * highlighted span, rounded division, and an uppercase MD5 signature over request parameters.
 */
package com.fm.common.image;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;

public class StringUtils {

    public static String removeTrailingZeros(String srcPriceStr) {
        // Null or empty input returns null, not "".
        if (TextUtils.isEmpty(srcPriceStr)) {
            return null;
        }

        // Only whole-number endings are trimmed: "12.00" and "12.0" become "12", while "12.50"
        // stays unchanged.
        if (srcPriceStr.endsWith(".00")) {
            srcPriceStr = srcPriceStr.substring(0, srcPriceStr.length() - ".00".length());
        } else if (srcPriceStr.endsWith(".0")) {
            srcPriceStr = srcPriceStr.substring(0, srcPriceStr.length() - ".0".length());
        }

        return srcPriceStr;
    }

    public static SpannableStringBuilder buildHighlightText(String prefix, String stringToHighlight, String suffix,
                                                            int highlightColor) {
        if (TextUtils.isEmpty(stringToHighlight)) {
            return new SpannableStringBuilder(prefix+suffix);
        }

        String totalString = String.format("%s%s%s", prefix, stringToHighlight, suffix);

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(totalString);
        // Example: prefix "共", highlight "12" and suffix "件" give a span from 1 to 3, colored and
        // drawn at 1.5 times size. The inclusive flags also extend the spans to text later
        // inserted at either edge.
        int start = prefix.length(), end = start+stringToHighlight.length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
        spanBuilder.setSpan(colorSpan, start , end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanBuilder.setSpan(sizeSpan, start , end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return spanBuilder;
    }

    // 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
    public static float divide(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        // Going through Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1
        // rather than its long binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        // Rounds half up at scale digits and then narrows to float. Example: divide(10, 3, 2)
        // gives 3.33; a zero divisor throws ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }


    private static String md5(String str) {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes("UTF-8"));
            byte[] mds = messageDigest.digest();
            for (byte md : mds) {
                int temp;
                // Adding 256 turns Java's signed byte into 0 to 255, and values below 16 get a
                // leading zero, so every byte yields two hex digits and the digest is 32
                // characters.
                if (md < 0) {
                    temp = md + 256;
                } else {
                    temp = md;
                }
                if (temp < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(temp));
            }
        } catch (Exception e) {
            // If hashing fails, whatever was already appended is returned, possibly "".
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String signParams(Map<String, String> params, String sign) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Pairs are joined in the map's iteration order, so the same entries in a differently
            // ordered map give a different signature. Example: {a=1, b=2} with sign "k" hashes
            // "a=1&b=2&k" and then uppercases the hex.
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        sb.append(sign);
        String signStr = md5(sb.toString());
        return signStr.toUpperCase(Locale.US);
    }
}
