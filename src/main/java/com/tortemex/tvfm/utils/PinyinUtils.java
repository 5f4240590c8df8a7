/*
 * Converts Chinese text to pinyin with the pinyin4j library, either as whole syllables or as
 * initials, and turns a string into hex digits of its bytes.
 */
package com.tortemex.tvfm.utils;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * 把一个汉字字符串转换为全拼的方法
     */
    public static String toPinyin(String chineseString) {
        //现将传入的string变成chararray
        char[] char_array = chineseString.toCharArray();
        String[] strings = new String[char_array.length];

        // 设置拼音输出格式
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        // The format yields lowercase syllables without tone marks and writes ü as v; where a
        // character has several readings the first is used, so "北京1" becomes "beijing1".
        format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);

        String s_pinyin = "";
        try {
            // 以下循环把汉字转换成拼音。
            for (char aChar_array : char_array) {
                //匹配是否是汉字
                if (Character.toString(aChar_array).matches("[\\u4E00-\\u9FA5]+")) {
                    s_pinyin += net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(aChar_array, format)[0];
                } else {
                    s_pinyin += Character.toString(aChar_array);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            // If the format were rejected, the pinyin built so far is returned.
            badHanyuPinyinOutputFormatCombination.printStackTrace();
        }
        return s_pinyin;
    }

    /**
     * 把一个汉字字符串转换为拼音首字母的方法
     */
    public static String toPinyinInitials(String text) {
        String text_to_save = "";
        // 遍历文本的内容
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            // 获得拼音
            String[] pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c);
            // Default formatting is used here, and any character pinyin4j knows is converted, not
            // just the range above; characters with no reading give null and are kept as is, so
            // "北京A" gives "bjA".
            if (pinyin != null) {
                // 选择首字母放入存储字符串中
                text_to_save += pinyin[0].charAt(0);
            } else {
                // 放入原字符
                text_to_save += c;
            }
        }
        return text_to_save;
    }

    /**
     * java中将字符串转换为16进制
     */
    public static String toHex(String s) {
        StringBuffer sbu = new StringBuffer();//线程安全
        byte[] bs = s.getBytes();
        for (int i = 0; i < bs.length; i++) {
            // Bytes come from the platform default charset; masking makes them unsigned, and
            // values below 0x10 give a single digit, e.g. 0x09 becomes "9".
            sbu.append(Integer.toHexString(bs[i] & 0xff));
        }
        return sbu.toString();
    }
}
