/*
 * Runs a splash screen that asks the server whether a Dangbei splash ad should show, then either
 * plays that ad or moves on to MainActivity. initView starts the config request, and its success
 * or failure callback picks one of two paths: showSplashAd, which hands control to the ad
 * container's listener, or navigateToMainDelayed, which posts a 500 ms delayed jump. Every config
 * outcome also writes the shared static AppKeys.dangbeiAdEnabled flag. The handler and runnable
 * fields exist only on the delayed path, so onDestroy can cancel a pending jump.
 */
package com.tortemex.tvfm;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;

import com.dangbei.euthenia.manager.DangbeiAdManager;
import com.dangbei.euthenia.manager.OnAdDisplayListener;
import com.dangbei.euthenia.ui.IAdContainer;
import com.fm.common.api.Api;
import com.fm.common.base.BaseActivity;
import com.fm.common.baserx.ProgressObserver;
import com.fm.common.baserx.RxResultHelper;
import com.fm.common.baserx.RxSchedulers;
import com.fm.common.commonutils.ActivityLauncher;
import com.fm.common.commonutils.LogUtils;
import com.fm.common.commonutils.NetworkUtils;
import com.tortemex.tvfm.distribution.DistributionChannel;
import com.tortemex.tvfm.main.MainActivity;

public class DangbeiSplashActivity extends BaseActivity {

    /**
     * Bound by the generated view binding; it is cleared once the ad starts displaying and again
     * in onDestroy.
     */
    @BindView(R.id.app_start_advortview)
    ImageView ivBg;

    /**
     * Kept as a field, together with navigateRunnable, so onDestroy can remove the exact callback
     * that was posted.
     */
    private Handler handler;
    private Runnable navigateRunnable;

    @Override
    public int getLayoutId() {
        return R.layout.dangbei_activity_splash;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        //remove window background
        getWindow().getDecorView().setBackground(null);

        //获取当贝广告配置
        loadAdConfig();
    }

    /**
     * The no-arg Handler binds to the calling thread's Looper, so this must run on the main
     * thread; both callers reach it from main-thread callbacks.
     */
    private void navigateToMainDelayed() {
        handler = new Handler();
        navigateRunnable = () -> {
            ActivityLauncher.startActivity(context, MainActivity.class);
            // finish() removes the splash from the back stack, so pressing back in MainActivity
            // does not return here.
            finish();
        };
        // The jump happens 500 ms after this call, not at once; a destroy in that window cancels
        // it in onDestroy.
        handler.postDelayed(navigateRunnable, 500);
    }

    /**
     * load dangbei ad config.
     */
    private void loadAdConfig() {
        // Sends the distribution channel and app version name, runs the request on an IO thread,
        // and delivers the unwrapped String result on the main thread.
        rxSubscriptions.add(Api.getService(2, FMApiService.class)
                .getDangBeiAdConfig(DistributionChannel.getDistribution(context), NetworkUtils.getVersionName())
                .compose(RxSchedulers.ioMainTransformer())
                .compose(RxResultHelper.handleResult())
                .subscribeWith(new ProgressObserver<String>(context, false) {
                    @Override
                    protected void onSuccess(String data) {
                        handleAdConfig(data);
                    }

                    @Override
                    protected void onFailure(String msg) {

                        // Any request failure counts as ads off, so the rest of the app never sees
                        // a stale true flag.
                        AppKeys.dangbeiAdEnabled = false;
                        navigateToMainDelayed();
                    }


                    protected void handleAdConfig(String result) {
                        // Only the exact string "1" turns ads on; "0", "" or null all take the
                        // else branch and reach MainActivity after 500 ms.
                        if (!TextUtils.isEmpty(result) && "1".equals(result)) {
                            // open dangbei ad
                            AppKeys.dangbeiAdEnabled = true;
                            showSplashAd();
                        } else {
                            AppKeys.dangbeiAdEnabled = false;
                            navigateToMainDelayed();
                        }
                    }
                })
        );
    }

    /**
     * show dangbei ad.
     */
    private void showSplashAd() {
        // The manager may return no container, and that case falls back to the plain delayed
        // navigation.
        IAdContainer adContainer = DangbeiAdManager.getInstance().createSplashAdContainer(context);
        if (adContainer != null) {
            // Listener callbacks navigate straight away, with no 500 ms delay, so the handler
            // field stays null on this path.
            adContainer.setOnAdDisplayListener(new OnAdDisplayListener() {
                @Override
                public void onFetch() {
                    // A fetch is only logged; the splash stays until a terminal callback fires.
                    LogUtils.logErrorWithTag("TAG", "onFetch");
                }

                @Override
                public void onDisplaying() {
                    LogUtils.logErrorWithTag("TAG", "onDisplaying");
                    // Clears the placeholder image once the ad is on screen; this callback does
                    // not navigate.
                    ivBg.setImageDrawable(null);
                }

                @Override
                public void onFailed(Throwable throwable) {
                    LogUtils.logErrorWithTag("TAG", "onFailed: " + throwable.getMessage());
                    // An ad failure still leads to MainActivity, so the user is never stuck on the
                    // splash.
                    ActivityLauncher.startActivity(context, MainActivity.class);
                    finish();
                }

                @Override
                public void onFinished() {
                    LogUtils.logErrorWithTag("TAG", "onFinished");
                    // Normal end of the ad: launch the main screen and close the splash.
                    ActivityLauncher.startActivity(context, MainActivity.class);
                    finish();
                }

                @Override
                public void onClosed() {
                    LogUtils.logErrorWithTag("TAG", "onClosed");
                    // A closed ad takes the same exit as a finished one.
                    ActivityLauncher.startActivity(context, MainActivity.class);
                    finish();
                }

                @Override
                public void onTerminated() {
                    Log.e("TAG", "onTerminated");
                    // Termination also exits to the main screen.
                    ActivityLauncher.startActivity(context, MainActivity.class);
                    finish();
                }

                @Override
                public void onSkipped() {
                    LogUtils.logErrorWithTag("TAG", "onSkipped");
                    // Skipping the ad exits immediately, the same way.
                    ActivityLauncher.startActivity(context, MainActivity.class);
                    finish();
                }

                @Override
                public void onTriggered() {
                    LogUtils.logErrorWithTag("TAG", "onTriggered");
                    // A triggered ad also leaves for MainActivity; this is the last of the six
                    // listener callbacks that navigate.
                    ActivityLauncher.startActivity(context, MainActivity.class);
                    finish();
                }
            });
            // The listener is attached before open(), so every event from the opened ad reaches
            // it.
            adContainer.open();
        } else {
            navigateToMainDelayed();
        }
    }


    @Override
    protected void onDestroy() {
        // handler is null when an ad was opened, because only the no-ad paths create it. Removing
        // the runnable stops a destroyed splash from moving on after its 500 ms delay.
        if (handler != null) {
            handler.removeCallbacks(navigateRunnable);
            handler = null;
        }
        // Guarded because ivBg can already be null here, for instance after the binding's unbind
        // has run.
        if (ivBg != null) {
            ivBg.setImageDrawable(null);
        }
        super.onDestroy();
    }

}
