/*
 * On every connectivity broadcast it asks ConnectivityManager for the active network and, only
 * when that network is connected, posts the NetworkInfo to RxBus keyed by CONNECTIVITY_ACTION.
 */
package com.tortemex.tvfm.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fm.common.baserx.RxBus;

/**
 * When the network is back, posts it on the event bus under the connectivity action, so the screens
 * whose lists are still empty load them again.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) return;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Losing the network posts nothing, so listeners only ever hear of connections.
        if (info != null && info.isConnected()) {
            RxBus.getInstance().postTo(ConnectivityManager.CONNECTIVITY_ACTION, info);
        }
    }
}
