package com.tortemex.tvfm;

/**
 * 全局运行时数据
 */
public class AppKeys {
    // 搜索框提示词
    public static String searchWord;
    // 当贝广告是否开启
    public static boolean dangbeiAdEnabled;
    // 服务器上的最新版本
    public static String latestVersion;
}
