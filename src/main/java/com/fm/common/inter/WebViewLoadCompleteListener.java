package com.fm.common.inter;

/**
 * WebView加载完成的回调监听
 */

public interface WebViewLoadCompleteListener {

    /**
     * WebView加载完成的回调接口（加载成功时回调）
     */
    void onLoadComplete();

    /**
     * WebView加载失败的回调接口
     *
     * @param errorCode   加载失败时的错误码
     * @param description 加载失败时的错误信息
     */
    void onLoadFailed(int errorCode, String description);


}
