/*
 * Downloads an update APK with the system DownloadManager and can install it when the download
 * finishes. onStartCommand reads apkUrl and forceUpdate, replaces any earlier completion receiver,
 * and deletes a leftover file at the target path. It then registers the receiver and calls
 * startDownload, which stores the id the receiver matches against. The static installApk opens the
 * package installer for the file named by getApkFileName, but only after hasMatchingSignature
 * accepts it. Download, delete and install all use that same Downloads path.
 */
package com.tortemex.tvfm.services;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.fm.common.basebean.Message;
import com.fm.common.baserx.RxBus;
import com.fm.common.commonutils.NetworkUtils;
import com.fm.common.commonutils.ToastUtils;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.updatefun.UpdateDialog;

import java.io.File;
import java.util.Arrays;

public class UpdateVersionService extends Service {
    private DownloadManager downloadManager;
    /**
     * Set by enqueue in startDownload; completion broadcasts for any other download id are
     * ignored.
     */
    private long downloadId;
    private String apkUrl;
    /**
     * Defaults to 2 when the extra is missing, and only 2 installs after the download.
     */
    private int forceUpdate;
    private BroadcastReceiver downloadReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            apkUrl = intent.getStringExtra("apkUrl");
            forceUpdate = intent.getIntExtra("forceUpdate", 2);
            // Drops the receiver from an earlier start so that only one completion receiver stays
            // registered.
            if (downloadReceiver != null) unregisterReceiver(downloadReceiver);
            downloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return;
                    // Other forceUpdate values only download. The service stops after its own
                    // download's completion broadcast either way.
                    if (forceUpdate == 2) {
                        installApk(context, apkUrl);
                    }
                    UpdateVersionService.this.stopSelf();
                }
            };
            // Removes a file left at the target path, so the file installApk later opens under
            // this name comes from this download.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getApkFileName(this));
            if (file.exists()) {
                file.delete(); //删除旧文件
            }
            // The receiver is registered before the download is enqueued, so a download that
            // finishes quickly is still heard.
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            startDownload(apkUrl);
        } catch (Exception ex) {
            // Any failure, such as the null intent a sticky restart delivers or an unparsable URL,
            // stops the service.
            stopSelf();
        }
        return START_STICKY;
    }

    /**
     * A null or empty URL does nothing; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
     * the viewer.
     */
    public static void openUrl(Context context, String openUrl) {
        if (!TextUtils.isEmpty(openUrl)) {
            Uri uri = Uri.parse(openUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Builds the package name, then the version name, then ".apk". For example, package
     * com.tortemex.tvfm with version 2.1.0 gives com.tortemex.tvfm2.1.0.apk. The download and the
     * install must both use this name.
     */
    private static String getApkFileName(Context context) {
        return context.getPackageName() + NetworkUtils.getVersionName() + ".apk";
    }

    /**
     * Finds the file by getApkFileName in the public Downloads directory. A failed signature check
     * returns silently, while an exception, for example when no activity handles the intent, shows
     * a failure toast.
     */
    public static void installApk(Context context, String url) {
        try {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getApkFileName(context));
            if (!hasMatchingSignature(context, file)) {
                return;
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//在AndroidManifest中的android:authorities值
                data = FileProvider.getUriForFile(context, "com.tortemex.tvfm.downloadapkfileprovider", file);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                data = Uri.fromFile(file);
            }
            install.setDataAndType(data, "application/vnd.android.package-archive");
            context.startActivity(install);
        } catch (Exception ex) {
            ToastUtils.showSafeToast("安装失败，请稍后再试~");
        }
    }

    /**
     * Accepts the archive only when it parses, carries at least one signature, and names this
     * app's package. Its signature array must also equal the installed app's, element by element
     * in order. A missing or unreadable file yields null info and returns false.
     */
    private static boolean hasMatchingSignature(Context context, File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters here too, so the receiver doesn't outlive the service after completion,
        // failure or a system stop.
        if (downloadReceiver != null) unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }


    /**
     * 开始下载
     */
    private void startDownload(String apkUrl) {
        // The destination name matches the path onStartCommand cleared and installApk reads. The
        // notification stays visible after completion.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getApkFileName(this));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(getResources().getString(R.string.app_name));
        downloadId = downloadManager.enqueue(request);
        //将下载请求的ID发送给订阅者
        RxBus.getInstance().postTo(UpdateDialog.UPDATE_START_ACTION, new Message().setObj(downloadId));
    }
}
