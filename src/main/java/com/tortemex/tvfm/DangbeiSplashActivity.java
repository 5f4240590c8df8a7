package com.tortemex.tvfm;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;

import com.dangbei.euthenia.manager.DangbeiAdManager;
import com.dangbei.euthenia.manager.OnAdDisplayListener;
import com.dangbei.euthenia.ui.IAdContainer;
import com.fm.common.base.BaseActivity;
import com.fm.common.baserx.f;
import com.fm.common.commonutils.g;
import com.fm.common.commonutils.i;
import com.fm.common.commonutils.m;
import com.tortemex.tvfm.main.MainActivity;

public class DangbeiSplashActivity extends BaseActivity {

    @BindView(R.id.app_start_advortview)
    ImageView ivBg;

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
     * Navigation waits 500 ms instead of happening at once. The handler and runnable are kept in
     * fields so onDestroy can cancel a move that is still pending.
     */
    private void navigateToMainDelayed() {
        handler = new Handler();
        navigateRunnable = () -> {
            g.a(context, MainActivity.class);
            finish();
        };
        handler.postDelayed(navigateRunnable, 500);
    }

    /**
     * load dangbei ad config.
     */
    private void loadAdConfig() {
        rxSubscriptions.add(Api.getService(2, FMApiService.class)
                .getDangBeiAdConfig( m.q(),m.r())
                .compose(f.a())
                .compose(com.fm.common.baserx.d.a())
                .subscribeWith(new com.fm.common.baserx.g(context, false) {
                    @Override
                    protected void a(Object o) {
                        handleAdConfig((String) o);
                    }

                    @Override
                    protected void a(String msg) {

                        // A failed config request is treated like a disabled ad: the flag is
                        // cleared and the splash moves on after the same delay.
                        c_2.v = false;
                        navigateToMainDelayed();
                    }


                    protected void handleAdConfig(String result) {
                        // Only the exact text "1" turns the ad on. Null, empty or any other value
                        // takes the no-ad path.
                        if (!TextUtils.isEmpty(result) && "1".equals(result)) {
                            // open dangbei ad
                            c_2.v = true;
                            showSplashAd();
                        } else {
                            c_2.v = false;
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
        IAdContainer adContainer = DangbeiAdManager.getInstance().createSplashAdContainer(context);
        if (adContainer != null) {
            // Every callback except onFetch and onDisplaying leaves this screen the same way.
            // Whichever end event the ad reports, the splash does not stay open.
            adContainer.setOnAdDisplayListener(new OnAdDisplayListener() {
                @Override
                public void onFetch() {
                    i.c("TAG", "onFetch");
                }

                @Override
                public void onDisplaying() {
                    i.c("TAG", "onDisplaying");
                    // The placeholder image is cleared once the ad is on screen.
                    ivBg.setImageDrawable(null);
                }

                @Override
                public void onFailed(Throwable throwable) {
                    i.c("TAG", "onFailed: " + throwable.getMessage());
                    g.a(context, MainActivity.class);
                    finish();
                }

                @Override
                public void onFinished() {
                    i.c("TAG", "onFinished");
                    g.a(context, MainActivity.class);
                    finish();
                }

                @Override
                public void onClosed() {
                    i.c("TAG", "onClosed");
                    g.a(context, MainActivity.class);
                    finish();
                }

                @Override
                public void onTerminated() {
                    Log.e("TAG", "onTerminated");
                    g.a(context, MainActivity.class);
                    finish();
                }

                @Override
                public void onSkipped() {
                    i.c("TAG", "onSkipped");
                    g.a(context, MainActivity.class);
                    finish();
                }

                @Override
                public void onTriggered() {
                    i.c("TAG", "onTriggered");
                    g.a(context, MainActivity.class);
                    finish();
                }
            });
            // The listener is set before open(), so it is in place for the first event.
            adContainer.open();
        }
    }


    @Override
    protected void onDestroy() {
        // handler is null when the ad path ran, because only the no-ad paths create it. Removing
        // the runnable stops a destroyed splash from moving on after its 500 ms delay.
        if (handler != null) {
            handler.removeCallbacks(navigateRunnable);
            handler = null;
        }
        if (ivBg != null) {
            ivBg.setImageDrawable(null);
        }
        super.onDestroy();
    }

}
