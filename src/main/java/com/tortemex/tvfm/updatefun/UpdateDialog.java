/*
 * Shows an update prompt with a change log and, once confirmed, starts the update service and
 * tracks the download until it can offer installation. The yes button starts UpdateVersionService
 * and then waits for an updateStart message carrying the download id. Only after that message does
 * it register a ContentObserver on the downloads provider and start a polling loop on
 * progressHandler. The observer fills bytesSoFar and totalSize through queryProgress, and the
 * handler reads them to animate the bar, its percentage label and finally the install button. A
 * forced update hides the no button and turns Back into an app exit.
 */
package com.tortemex.tvfm.updatefun;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fm.common.baserx.RxSubscriptions;
import com.fm.common.commonutils.LogUtils;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.UpdateManager;
import com.tortemex.tvfm.utils.AppExitHelper;
import com.tortemex.tvfm.utils.KeyEventUtils;
import com.tortemex.tvfm.services.UpdateVersionService;

public class UpdateDialog extends Activity {
    /**
     * Event key that startDownload subscribes to; the matching message carries the download id.
     */
    public static final String UPDATE_START_ACTION = "updateStart";
    private static final int PROGRESS_MSG = 100;
    /**
     * Content URI of the downloads provider, observed together with its descendants to hear about
     * progress changes.
     */
    private static final Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");
    Bundle extras;
    ProgressBar progressBar;
    TextView yesButton;
    TextView noButton;
    TextView progressText;
    private DownloadObserver observer;
    private DownloadManager downloadManager;
    private int bytesSoFar;
    private int totalSize;
    private int status;
    /**
     * The handler is created with the looper of the thread building the activity, the main thread.
     * handleMessage and the observer's onChange therefore both run there and never overlap on the
     * shared byte counts.
     */
    private final Handler progressHandler = new Handler() {
        int progress;
        // Percentage already displayed. It only climbs, in steps of 1, 3, 5 or 10.
        int lastProgress;
        int progressWidth;
        int textHalfWidth;

        @Override
        public void handleMessage(Message message) {
            if (message.what == PROGRESS_MSG) {
                // barMargin is added to every label offset computed below.
                int barMargin = (int) getResources().getDimension(R.dimen.space_32);
                // 0 until the download knows its size
                progress = totalSize > 0 ? Math.round(bytesSoFar / (float) totalSize * 100) : 0;
                // Example with real 45 and shown 0: the shown value goes 10, 20, then 25, then 28,
                // 31, 34, 37 in steps of 3, then by 1 once within 10, each step reposted after 200
                // ms. With real 100 and shown 92, a gap of 8 of at least 5 gives 97, then 98, 99,
                // 100.
                if (lastProgress != progress) {
                    // Step the shown progress toward the real one, faster when it lags further behind
                    if (progress - lastProgress > 30 || (progress == 100 && progress - lastProgress >= 10)) {
                        lastProgress += 10;
                    } else if (progress - lastProgress > 20 || (progress == 100 && progress - lastProgress >= 5)) {
                        lastProgress += 5;
                    }  else if (progress - lastProgress > 10) {
                        lastProgress += 3;
                    } else {
                        lastProgress += 1;
                    }

                    progress = lastProgress;
                    progressHandler.sendEmptyMessageDelayed(PROGRESS_MSG, 200);
                } else if (progress < 100) {
                    progressHandler.sendEmptyMessageDelayed(PROGRESS_MSG, 1000);
                } else {
                    findViewById(R.id.update_tip_tv).setVisibility(View.GONE);
                    yesButton.setText("开始安装");
                    yesButton.setOnKeyListener((view, keyCode, event) -> {
                        if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                            UpdateVersionService.installApk(UpdateDialog.this, extras.getString("apkUrl"));
                        }
                        return false;
                    });
                    yesButton.setVisibility(View.VISIBLE);
                }
                progressText.setText(progress + "%");
                // Example: a 400 px bar at 50% gives progressWidth 200, and a 50 px label gives
                // textHalfWidth 23, so the left margin is barMargin + 177, centring the label over
                // the end of the fill. Past the right limit the label is pinned flush with the
                // bar's end. Below the left limit its margin is left unchanged.
                progressWidth = progressBar.getWidth() * progress / 100;
                textHalfWidth = (int) (progressText.getWidth() * 0.46);
                if (progressWidth > textHalfWidth && progressWidth <= progressBar.getWidth() - textHalfWidth) {
                    // 动态设置TextView在ProgressBar的位置
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressText.getLayoutParams();
                    params.setMargins(barMargin + progressWidth - textHalfWidth, params.topMargin, 0, 0);
                }
                else if (progressWidth > progressBar.getWidth() - textHalfWidth) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressText.getLayoutParams();
                    params.setMargins(barMargin + progressBar.getWidth() - progressText.getWidth(), params.topMargin, 0, 0);
                }
                progressBar.setProgress(progress);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        noButton = findViewById(R.id.updatedialog_no);
        extras = getIntent().getExtras();
        // The intent must carry extras, since they are read without a null check. forceUpdate
        // defaults to 2 when absent, and only 1 makes the update mandatory. In that case the no
        // button is emptied, shrunk to space_16 and made invisible rather than gone, so it still
        // reserves some space.
        if (extras.getInt("forceUpdate", 2) == 1) {
            noButton.setText("");
            noButton.getLayoutParams().height = (int) getResources().getDimension(R.dimen.space_16);
            noButton.setVisibility(View.INVISIBLE);
        }
        String changeLog = extras.getString("changeLog");
        progressText = findViewById(R.id.update_tv);
        TextView contentTxt = findViewById(R.id.updatedialog_text_changelog);
        contentTxt.setText(changeLog);
        // Caps the visible change log at about 5.6 lines.
        contentTxt.setMaxHeight((int) (contentTxt.getLineHeight() * 5.6));
        progressBar = findViewById(R.id.update_bar);
        yesButton = findViewById(R.id.updatedialog_yes);
        yesButton.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                // The service starts only while UpdateManager still holds a live current activity.
                // The dialog switches to progress mode and waits either way.
                Activity activity = UpdateManager.getInstance().currentActivity.get();
                if (activity != null) {
                    Intent intent = new Intent().setClass(activity, UpdateVersionService.class);
                    intent.putExtra("apkUrl", extras.getString("apkUrl"));
                    intent.putExtra("forceUpdate", extras.getInt("forceUpdate", 2));
                    startService(intent);
                }
                noButton.setVisibility(View.GONE);
                yesButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                findViewById(R.id.update_tip_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.update_tv).setVisibility(View.VISIBLE);
                startDownload();
                // Returning true consumes the Enter key so it does not reach other handlers.
                return true;
            }
            return false;
        });
        noButton.setOnKeyListener((v, keyCode, event) -> {
            if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                finish();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Moves focus to the yes button whenever the window regains focus, so a remote's Enter key
        // acts on it.
        if (hasFocus) yesButton.requestFocus();
    }


    private void startDownload() {
        RxSubscriptions rxSubscriptions = new RxSubscriptions();
        // A fresh RxSubscriptions listens for the updateStart event, and the message object is
        // cast to the Long download id.
        rxSubscriptions.subscribe(UPDATE_START_ACTION, (com.fm.common.basebean.Message message) -> {
            // downloadManager is set before the observer is registered because queryProgress uses
            // it on the first change.
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            observer = new DownloadObserver((Long) message.getObj(), progressHandler);
            // notifyForDescendants true lets changes to individual download rows reach the
            // observer.
            getContentResolver().registerContentObserver(DOWNLOADS_URI, true, observer);
            // Starts the handler loop 200 ms later. From then on it reschedules itself.
            progressHandler.sendEmptyMessageDelayed(PROGRESS_MSG, 200);
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all queued messages ends the self-rescheduling loop. Unregistering the observer
        // stops any further queries after destroy.
        progressHandler.removeCallbacksAndMessages(null);
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // For a forced update Back exits the whole app instead of dismissing the prompt.
            if (extras.getInt("forceUpdate", 2) == 1) {
                AppExitHelper.exitApp(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads this download's row from DownloadManager and stores the bytes downloaded and the total
     * size for the handler; status is only logged. If no row is found, the previous values remain.
     * The cursor is closed in finally even when a column lookup throws.
     */
    public void queryProgress(long id) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);

        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                bytesSoFar = (int) cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                totalSize = (int) cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                LogUtils.logInfo("status=" + status + "   totalSize=" + totalSize + "   currentSize=" + bytesSoFar);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Calls queryProgress with its download id on every change under the downloads URI, delivered
     * on the handler passed in.
     */
    class DownloadObserver extends ContentObserver {
        private long downloadId;

        public DownloadObserver(long downloadId, Handler handler) {
            super(handler);
            this.downloadId = downloadId;
        }

        @Override
        public void onChange(boolean selfChange) {
            queryProgress(downloadId);
        }
    }
}
