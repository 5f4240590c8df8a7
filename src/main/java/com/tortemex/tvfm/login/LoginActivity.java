/*
 * Shows a QR code built from the device ID and switches between a waiting state and an expired
 * state while app-level polling runs. initView draws the code and agreement text, then calls
 * resetLoginHint, which hides the expired overlay and restarts polling. A "login_expired" event
 * calls showExpiredState, which sets the flag and shows the overlay. Pressing back in that state
 * resets the screen instead of leaving, and onDestroy clears the pending polling start before
 * stopping polling.
 */
package com.tortemex.tvfm.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fm.common.base.BaseActivity;
import com.fm.common.commonutils.ActivityLauncher;
import com.fm.common.commonutils.Spanny;
import com.fm.common.image.AppInfoUtils;
import com.fm.common.image.BitmapUtil;
import com.tortemex.tvfm.FMTvApplication;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.sharedpreferencemanager.privacy.PrivacyStandaloneActivity;
import com.tortemex.tvfm.utils.KeyEventUtils;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_hint)
    TextView tvLoginHint;
    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;
    @BindView(R.id.iv_round_erwm)
    RoundedImageView ivQrCode;
    @BindView(R.id.login_expired_icon)
    RoundedImageView roundedImageExpiredIcon;
    @BindView(R.id.login_expired_musk)
    RoundedImageView roundedImageExpiredMusk;
    /**
     * Starts true so the resetLoginHint call in initView passes its guard and starts polling;
     * false means the code is live, true means the expired overlay is showing.
     */
    boolean isExpired = true;
    // Posts the polling restart; cleared when the screen goes.
    private final Handler pollingHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        // the agreement links of the privacy reminder, in the link colour
        Spanny spanny = new Spanny("登录即代表您同意");
        spanny.appendWithSpan("", new ForegroundColorSpan(getResources().getColor(R.color.color_4a90e2)))
                .append("")
                .appendWithSpan("", new ForegroundColorSpan(getResources().getColor(R.color.color_4a90e2)));
        tvLoginAgreement.setText(spanny);
        Bitmap qrCodeBitmap = BitmapUtil.createQrCode("" + AppInfoUtils.getDeviceId(this.getApplication()));
        ivQrCode.setImageBitmap(qrCodeBitmap);
        Log.e("TAG", AppInfoUtils.getDeviceId(this.getApplication()));
        resetLoginHint();
        // Enter on the agreement text opens the privacy page with the network-access extra set to
        // true and consumes the key; other keys fall through to default handling.
        tvLoginAgreement.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(PrivacyStandaloneActivity.ACCESS_NETWORK_EXTRA, true);
                ActivityLauncher.startActivityWithExtras(this, PrivacyStandaloneActivity.class, bundle);
                return true;
            }
            return false;
        });
        // The expired state is entered only through this event message; its payload is ignored.
        rxSubscriptions.subscribe("login_expired", message -> showExpiredState());
    }


    private void showExpiredState() {
        isExpired = true;

        Log.d("", "onExpired");
        tvLoginHint.setText(getString(R.string.login_expired_hint));
        roundedImageExpiredMusk.setVisibility(View.VISIBLE);
        roundedImageExpiredIcon.setVisibility(View.VISIBLE);
    }

    /**
     * The guard makes a repeat call while the code is live do nothing, so the views are not
     * rewritten and polling is not restarted again.
     */
    private void resetLoginHint() {
        if (!isExpired) {
            return;
        }

        isExpired = false;

        Log.d("", "relaunch");

        tvLoginHint.setText(getString(R.string.login_hint));
        roundedImageExpiredMusk.setVisibility(View.INVISIBLE);
        roundedImageExpiredIcon.setVisibility(View.INVISIBLE);

        restartPolling();
    }

    /**
     * Stops polling at once and schedules the start 2000 ms later on pollingHandler, which
     * onDestroy clears.
     */
    private void restartPolling() {
        FMTvApplication.getInstance().stopPolling();
        pollingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FMTvApplication.getInstance().startPolling();
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        // While expired, back re-arms the code instead of closing the screen; a second back then
        // leaves, since isExpired is now false.
        if (isExpired) {
            Log.d("", "onback");
            resetLoginHint();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback, so a delayed start cannot fire after the
        // screen is gone and undo the stopPolling below.
        pollingHandler.removeCallbacksAndMessages(null);
        FMTvApplication.getInstance().stopPolling();
        super.onDestroy();
    }
}
