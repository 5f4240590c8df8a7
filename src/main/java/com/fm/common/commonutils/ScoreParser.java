/*
 * Turns a decimal score string into tenths as an int, dropping further digits: "2.5" gives 25 and
 * "0.35" gives 3, while blank, unparsable or negative input gives -1.
 */
package com.fm.common.commonutils;

import android.text.TextUtils;

/**
 * 解析当前的分数
 * 格式传入为1.2
 * 输出为12
 */
public class ScoreParser {

    /**
     * @param currentScore 当前的分数
     * @return 输入为1.2格式，输出为12格式, 输入错误则返回-1
     */
    public static int parseTenths(String currentScore) {
        if (TextUtils.isEmpty(currentScore)) {
            return -1;
        }

        float score;
        try {
            score = Float.parseFloat(currentScore);
        } catch (NumberFormatException e) {
            return -1;
        }

        if (score < 0) {
            return -1;
        }

        return (int) (10 * score);
    }
}
