/*
 * Application subclass that starts the app's background setup, owns the shared event bus and runs
 * the QR-login status poll. startPolling replaces any running poll, asks the server immediately
 * and then every two seconds on an IO thread, and handles each reply on the main thread until the
 * login is confirmed or expires. stopPolling ends the poll and can be called from either place.
 */
package com.tortemex.tvfm;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fm.common.api.Api;
import com.fm.common.baseapp.BaseApplication;
import com.fm.common.basebean.Message;
import com.fm.common.baserx.RxResultHelper;
import com.fm.common.baserx.RxSubscriptions;
import com.fm.common.image.AppInfoUtils;
import com.tortemex.tvfm.bean.UserBean;
import com.tortemex.tvfm.services.InitializeService;
import com.tortemex.tvfm.utils.UserManager;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class FMTvApplication extends BaseApplication {
    private static FMTvApplication instance;
    private RxSubscriptions eventBus;
    private Disposable polling;

    @Override
    public void onCreate() {
        // super.onCreate sets BaseApplication's static field first, so code started below that
        // calls BaseApplication.getAppContext sees this instance.
        super.onCreate();
        instance = this;
        // Created before the startup services run, so they can already reach getEventBus.
        eventBus = new RxSubscriptions();
        InitializeService.start(this);
        // Registers lifecycle callbacks here so UpdateManager sees the first activity being
        // created.
        UpdateManager.init(this);
    }

    public static Context getAppContext() {
        return instance;
    }

    public static FMTvApplication getInstance() {
        return instance;
    }

    public RxSubscriptions getEventBus() {
        return eventBus;
    }

    /**
     * 立即并每 2 秒查询一次扫码登录状态：confirmed 保存用户，expired 通知二维码过期
     */
    public void startPolling() {
        stopPolling();
        polling = Observable.interval(0, 2, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Long tick) {
                        // A failed tick, whether from the network or from the response check,
                        // becomes an empty result, so one error never ends the interval. If
                        // replies overlap, each one is handled.
                        return Api.getService(1, FMApiService.class)
                                .getLoginStatus(AppInfoUtils.getDeviceId(FMTvApplication.this))
                                .compose(RxResultHelper.<String>handleResult())
                                .onErrorResumeNext(Observable.<String>empty());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) {
                        JSONObject status = JSON.parseObject(data);
                        if (status == null) {
                            return;
                        }
                        // Any other status, such as waiting, leaves the poll running. Polling
                        // stops before the save so no later tick repeats it.
                        if ("confirmed".equals(status.getString("status"))) {
                            stopPolling();
                            UserManager.saveUser(status.getObject("user", UserBean.class));
                        } else if ("expired".equals(status.getString("status"))) {
                            stopPolling();
                            eventBus.post("login_expired", new Message());
                        }
                    }
                });
    }

    public void stopPolling() {
        if (polling != null) {
            polling.dispose();
            polling = null;
        }
    }
}
