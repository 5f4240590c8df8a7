/*
 * Builds a full-screen exit prompt with an exit button, a cancel button and an optional ad area.
 * Each constructor stores the context and runs initViews. initViews sets up a transparent window
 * with no title, inflates the layout, makes both buttons focusable with this dialog as their key
 * listener, puts focus on exit, and may open an ad container from the ad SDK. Button choices
 * arrive through onKey, which forwards an enter press on either button to the OnExitClickListener.
 * That listener must be set with setOnExitClickListener before a button can be pressed.
 */
package com.tortemex.tvfm.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dangbei.euthenia.manager.DangbeiAdManager;
import com.dangbei.euthenia.manager.OnAdDisplayListenerAdapter;
import com.dangbei.euthenia.ui.IAdContainer;
import com.fm.common.commonutils.LogUtils;
import com.tortemex.tvfm.AppKeys;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.utils.KeyEventUtils;

public class ExitDialog extends Dialog implements View.OnKeyListener{

    /**
     * Log tag for the ad display callbacks below.
     */
    private static String  TAG = "ExitDialog";

    private OnExitClickListener exitClickListener;

    public ExitDialog(@NonNull Context context) {
        super(context);
        // The context is stored before initViews because the ad container is created from it.
        this.context = context;
        initViews();
    }

    public ExitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    protected ExitDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initViews();
    }

    /**
     * Assigned in every constructor before initViews runs.
     */
    private Context context;
    private TextView exitButton;
    private TextView cancelButton;

    private void initViews() {
        // Android requires window features to be requested before content is set, so this line
        // must stay ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_exit_full);
        RelativeLayout adContainer = this.findViewById(R.id.activity_exit_view_ad_container_rl);
        exitButton = this.findViewById(R.id.exit_bt_tv);
        exitButton.setClickable(true);
        // The buttons react to key events rather than click listeners, so a remote's enter press
        // reaches onKey.
        exitButton.setOnKeyListener(this);
        exitButton.setFocusable(true);
        cancelButton = this.findViewById(R.id.cancle_bt_tv);
        cancelButton.setClickable(true);
        cancelButton.setOnKeyListener(this);
        cancelButton.setFocusable(true);
        // The dialog opens with focus on the exit button.
        exitButton.requestFocus();
        // The ad is shown only when AppKeys.dangbeiAdEnabled is set. The container is attached to the
        // layout's ad RelativeLayout before open() is called.
        if (AppKeys.dangbeiAdEnabled)
        {
            IAdContainer exitAdContainer = DangbeiAdManager.getInstance()
                    .createExitAdFullContainer(context, Color.parseColor("#FF00A4B2"));
            exitAdContainer.setParentView(adContainer);
            // Every callback only logs, so an ad that fails to load leaves the buttons working as
            // usual.
            exitAdContainer.setOnAdDisplayListener(new OnAdDisplayListenerAdapter() {
                @Override
                public void onFetch() {
                    super.onFetch();
                    LogUtils.logErrorWithTag(TAG, "onFetch");
                }

                @Override
                public void onDisplaying() {
                    super.onDisplaying();
                    LogUtils.logErrorWithTag(TAG, "onDisplaying");
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    LogUtils.logErrorWithTag(TAG, "onFinished");
                }

                @Override
                public void onFailed(Throwable throwable) {
                    super.onFailed(throwable);
                    LogUtils.logErrorWithTag(TAG, throwable.getMessage());
                }
            });
            exitAdContainer.open();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnExitClickListener(OnExitClickListener onExitClickListener) {
        this.exitClickListener = onExitClickListener;
    }


    /**
     * onExitClick is called for the exit button and onCancelClick for the cancel button. The
     * dialog does not dismiss itself on either press, so the listener decides what happens next.
     */
    public interface OnExitClickListener{
        void onExitClick();
        void onCancelClick();
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only a press that KeyEventUtils treats as enter is consumed. Other keys return false so
        // focus can still move between the two buttons.
        if(KeyEventUtils.isEnterKeyPress(keyCode,event)){
            switch (v.getId()){
                case R.id.cancle_bt_tv:
                    exitClickListener.onCancelClick();
                    break;
                case R.id.exit_bt_tv:
                    exitClickListener.onExitClick();
                    break;
                // A press on a view with any other id is still consumed, without calling the
                // listener.
                default:
            }
            return true;
        }
        return false;
    }

    public TextView getExitButton() {
        return exitButton;
    }
}
