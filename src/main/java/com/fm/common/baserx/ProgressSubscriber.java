/*
 * Flowable counterpart of ProgressObserver: it shows a loading dialog for a backpressured stream,
 * passes values to onSuccess and turns errors into messages for onFailure and onServerError. It
 * differs in three ways. First, a failing onSuccess goes straight to onFailure without dismissing
 * the dialog or ending the stream. Second, a server error reports to onServerError before
 * onFailure and posts nothing to any bus. Third, there is no onFinish hook.
 */
package com.fm.common.baserx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fm.common.R;
import com.fm.common.baseapp.BaseApplication;
import com.fm.common.commonutils.NetworkUtils;
import com.fm.common.commonwidget.DialogUtils;

import java.net.SocketTimeoutException;

public abstract class ProgressSubscriber<T> extends io.reactivex.subscribers.DisposableSubscriber<T> {

    private Context context;
    private String loadingMessage;
    private boolean showLoading = true;

    public ProgressSubscriber(Context context) {
        this(context, BaseApplication.getAppContext().getString(R.string.loading),true);
    }

    public ProgressSubscriber(Context context,boolean showLoading) {
        this(context,  BaseApplication.getAppContext().getString(R.string.loading),showLoading);
    }

    public ProgressSubscriber(Context context, String loadingMessage,boolean showLoading) {
        this.context = context;
        this.loadingMessage = loadingMessage;
        this.showLoading = showLoading;


    }


    @Override
    public void onComplete() {
            if (showLoading){
                DialogUtils.getInstance().dismissLoading();
            }

    }

    // 订阅开始时显示加载框
    @Override
    public void onStart() {
        // DisposableSubscriber's own onStart requests an unbounded number of items; without this
        // call the Flowable would have no demand and nothing would arrive.
        super.onStart();
        if (showLoading){
            try {
                // The context is cast without a check, so a non-Activity context throws
                // ClassCastException; it is caught below and no dialog is shown.
                DialogUtils.getInstance().showLoading((Activity) context, loadingMessage,true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onNext(T t) {
        try {
            onSuccess(t);
        } catch (Exception e) {
            // Only the exception message is passed on, and it may be null.
            onFailure(e.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
         try {
                if (showLoading)  DialogUtils.getInstance().dismissLoading();
                // As in ProgressObserver, lack of connectivity takes precedence over the actual
                // error type.
                if(!NetworkUtils.isNetworkConnected()) { //网络不好
                    onFailure(BaseApplication.getAppContext().getString(R.string.no_net));
                } else if (e instanceof ServerException) {
                    onServerError(e.getMessage(), ((ServerException) e).getCode());
                    onFailure(e.getMessage());
                    onErrorDetail(TextUtils.isEmpty(e.getCause().getMessage()) ?"":e.getCause().getMessage());
                } else if (e instanceof RetryException) {
                    onFailure(e.getMessage());
                } else if (e instanceof SocketTimeoutException) {
                    //对于服务器连接超时的全局提示页面统一在这里处理
                    onFailure(BaseApplication.getAppContext().getString(R.string.no_net));
                } else {
                    // Unlike ProgressObserver, unknown errors here do not reach onServerError.
                    onFailure(BaseApplication.getAppContext().getString(R.string.net_error));


                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

    }


    protected abstract void onSuccess(T t);

    protected abstract void onFailure(String message);

    public void enableLoading() {
        showLoading = true;
    }

    public void resetLoading(){this.showLoading=true;}

    protected void onServerError(String message,String code) {

    }
    protected void onErrorDetail(String errorDetail) {}
}
