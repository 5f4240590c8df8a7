/*
 * Runs SDK setup on a background worker thread. start sends this IntentService an intent carrying
 * ACTION_APP_CREATE, and onHandleIntent calls initSdk only for that action. initSdk turns off the
 * common logger and Umeng logging, then initializes Umeng with the distribution channel and the
 * box device type. Last, it sets page collection to manual mode.
 */
package com.tortemex.tvfm.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.fm.common.commonutils.LogUtils;
import com.tortemex.tvfm.distribution.DistributionChannel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * <p>描述：初始化服务</p>
 */
public class InitializeService extends IntentService {
    public static final String ACTION_APP_CREATE = "com.tortemex.tvfm.service.action.app.create";

    public InitializeService() {
        super("InitializeService");
    }

    /**
     * 启动InitializeService
     *
     * @param context
     */
    public static void start(Context context) {
        // Each call queues another intent, and IntentService handles them one at a time in order,
        // so repeated starts run initSdk again.
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_APP_CREATE);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService may pass a null intent after the process is restarted, so a null intent is
        // ignored, and so is any other action.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_APP_CREATE.equals(action)) {
                initSdk();
            }
        }
    }

    private void initSdk() {
        LogUtils.setLogEnabled(false);
        //友盟统计
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", DistributionChannel.getDistribution(getApplicationContext()), UMConfigure.DEVICE_TYPE_BOX, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }
}
