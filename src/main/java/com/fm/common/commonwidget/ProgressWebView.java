/*
 * WebView that draws a thin horizontal progress bar over its content and reports load progress to
 * callers. init sizes the view to the screen, adds the bar, applies the web settings and installs
 * the inner clients. Those clients drive shared state: a URL navigation reports STATUS_STARTED and
 * shows the bar, and page start blocks network images when blockImages is set. At progress 100 the
 * images are unblocked, pageLoaded is set, the bar is hidden and the load-complete listener is
 * called. Page finish reports STATUS_FINISHED, and load errors go to onLoadFailed.
 */
package com.fm.common.commonwidget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fm.common.commonutils.ScreenUtils;
import com.fm.common.inter.WebViewLoadCompleteListener;

public class ProgressWebView extends WebView {

    /**
     * Status codes passed to loadingStatusCallBack.onStatusChanged.
     */
    public final static int STATUS_STARTED = 0;
    public final static int STATUS_FINISHED = 1;
    private HorizontalProgressBar progressBar;
    /**
     * Becomes true the first time progress reaches 100 and is not reset in this class.
     */
    public boolean pageLoaded = false;
    private String url;
    private Context context;
    private loadingStatusCallBack statusCallBack;
    /**
     * Read in onPageStarted, so a change only affects loads that start afterwards.
     */
    private boolean blockImages = true;
    private WebViewLoadCompleteListener loadCompleteListener;

    public ProgressWebView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void setWebViewLoadCompleteListener(WebViewLoadCompleteListener l) {
        this.loadCompleteListener = l;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        // The minimum size equals the screen size, so the view covers at least a full screen
        // before any content arrives.
        this.setMinimumHeight(ScreenUtils.getScreenHeight(context));
        this.setMinimumWidth(ScreenUtils.getScreenWidth(context));
        initProgressBar();
        initSettings();

        setWebChromeClient(new ProgressWebChromeClient());
        setWebViewClient(new ProgressWebViewClient());
        // Downloads are handed to another app through a view intent, and only http and https links
        // are passed on. FLAG_ACTIVITY_NEW_TASK is added because context need not be an Activity.
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    Intent detail = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(detail);
                }
            }
        });
    }

    /**
     * 设置进度条
     */
    private void initProgressBar() {
        // Full-width bar, 4 dp tall, started at 10 so some progress shows before the first
        // callback.
        progressBar = new HorizontalProgressBar(context);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(4)));
        progressBar.setProgress(10);
        // The bar is a child of the WebView, so it is drawn over the page.
        addView(progressBar);
    }

    public void setBlockNetworkImage(Boolean block) {
        blockImages = block;
    }

    /**
     * 通知加载完毕
     */
    public void notifyPageFinished() {
        // Both notify methods skip the callback when none is registered.
        if (statusCallBack != null) statusCallBack.onStatusChanged(STATUS_FINISHED);
    }

    /**
     * 通知加载开始
     */
    public void notifyPageStarted() {
        if (statusCallBack != null) statusCallBack.onStatusChanged(STATUS_STARTED);
        // This only shows the bar; it is hidden again when progress reaches 100.
        if (progressBar != null) progressBar.setVisibility(VISIBLE);
    }

    /**
     * 配置WebView的设置项
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initSettings() {
        WebSettings settings = this.getSettings();

        // 启用localStorage 和essionStorage
        settings.setDomStorageEnabled(true);
        // 启用或禁用文件访问,默认启用.注意,assets和资源文件始终可以使用file:// URL 方案进行访问.
        settings.setAllowFileAccess(true);

        // Password saving is turned off only on API 18 and below.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) { //API 18
            settings.setSavePassword(false);
        }

        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(true); // 保存表单数据
        settings.setSupportZoom(true); // 是否可以缩放，默认true
        settings.setDisplayZoomControls(false); // 是否显示缩放按钮
        settings.setBuiltInZoomControls(true); // 启用内置缩放
        // With no wide viewport, single-column layout and overview mode, pages are fitted to the
        // view width.
        settings.setUseWideViewPort(false); // 不使用宽视口
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列布局
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setAppCacheEnabled(true);// 启用应用缓存
        settings.setDatabaseEnabled(true);
        settings.getUserAgentString();

        settings.setAppCacheEnabled(true);//设置H5的缓存打开，默认关闭
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop and later block mixed content by default; compatibility mode lets a secure
            // page load some insecure resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        applyExtraSettings(settings);
    }


    private void applyExtraSettings(WebSettings settings) {
        // Without multiple-window support, requests to open a new window load in this same view.
        settings.setSupportMultipleWindows(false);
        // 允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }


    /**
     * 设置加载进度回调
     */
    public void setLoadingStatusCallBack(loadingStatusCallBack callBack) {
        // Registering reports STATUS_STARTED at once and shows the bar, even before any page is
        // loaded.
        this.statusCallBack = callBack;
        notifyPageStarted();
    }

    public interface loadingStatusCallBack {
        void onStatusChanged(int status);
    }

    // url跳转管理
    public class ProgressWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this WebView load the URL itself, with the started event sent
            // first. This callback does not run for loadUrl calls from the app, so the first
            // load's started event comes from setLoadingStatusCallBack.
            notifyPageStarted();
            return false;
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // getSettings here belongs to the outer view, so images stay blocked until progress
            // reaches 100.
            if (blockImages) getSettings().setBlockNetworkImage(true);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Errors go only to the load listener; the progress bar and the status callback are
            // not updated here.
            if (null != loadCompleteListener) {
                // 页面加载失败时调用
                loadCompleteListener.onLoadFailed(errorCode, description);
            }
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Reports STATUS_FINISHED. onPageFinished and progress 100 each mark the end of a
            // load, so callers may hear of both.
            notifyPageFinished();
        }
    }

    public class ProgressWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            try {
                // The context must be an Activity. Otherwise the cast throws and the alert is
                // skipped. Returning true tells the WebView the alert was handled here, and the
                // confirmed result lets the page's script go on.
                DialogUtils.getInstance().showDialog((Activity) context,
                        message, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            result.confirm();
            return true;
        }

        // 监听加载进度
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            try {
                // setVisibility here acts on the outer WebView. The whole block is wrapped so that
                // a failing listener cannot stop super.onProgressChanged from running.
                if (newProgress == 100) {
                    getSettings().setBlockNetworkImage(false);
                    pageLoaded = true;
                    setVisibility(VISIBLE);
                    progressBar.setVisibility(GONE);
                    if (null != loadCompleteListener) {
                        // 页面加载完成时调用
                        loadCompleteListener.onLoadComplete();
                    }
                } else {
                    // Values below 100 only move the bar.
                    progressBar.setProgress(newProgress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);

        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // A prompt needs a live Activity, so otherwise the request is denied at once; the
            // final false means no choice is remembered.
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
                callback.invoke(origin, false, false);
                return;
            }
            // The dialog shows the requesting origin. OK grants access, while Cancel or dismissing
            // denies it, each for this request only.
            new AlertDialog.Builder(context)
                    .setMessage(origin)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        @SuppressLint("NewApi")
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            // The requesting view itself is handed back as the new window, so the new window's
            // content loads in this same view; returning true marks the request as handled.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }
    }
}
