/*
 * Shows a dialog inside a DialogFragment whose content comes either from an OnCreateView callback,
 * which supplies a layout id and binds the inflated view, or from a contentView filled beforehand.
 * Callers create it with newInstance, set the view creator and an optional dismiss listener, then
 * call showSafely or show, both of which add the fragment through a transaction committed even
 * after state is saved. onCreate turns dialog mode off when neither content source is present.
 * onCreateDialog builds the window, Back or Menu dismisses it, and onDismiss then notifies the
 * listener.
 */
package com.tortemex.tvfm.widgets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tortemex.tvfm.R;

/**
 * app全局弹框，在Activity以Fragment形式加入
 */

public class CommonFragmentDialog extends DialogFragment {
    boolean allowDismiss = true;
    /**
     * When set, it takes precedence over contentView: each onCreateDialog inflates its layout and
     * overwrites contentView with the result.
     */
    OnCreateView viewCreator;
    /**
     * Content used only when no viewCreator is set; otherwise it holds the view inflated by the
     * last onCreateDialog.
     */
    View contentView;
    private OnDismissListener dismissListener;

    /**
     * The framework recreates fragments through a public no-argument constructor, so values given
     * through the setters are not restored after recreation.
     */
    public CommonFragmentDialog() {

    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    public void setViewCreator(OnCreateView viewCreator) {
        this.viewCreator = viewCreator;
    }

    public static CommonFragmentDialog newInstance() {
        return new CommonFragmentDialog();
    }

    public void setAllowDismiss(boolean allowDismiss) {
        this.allowDismiss = allowDismiss;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; without one, dismissal only runs the base behavior.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the view creator is gone and there is nothing to show: no
        // dialog is made then.
        setShowsDialog(viewCreator != null || contentView != null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(getContext(), getTheme());
        //这边可以是已经填充好的contentView，也可以由接口返回一个layoutres，由Dialog来填充
        if (viewCreator != null) {
            // Inflating with a null root drops the layout root's own params, so the RelativeLayout
            // params passed to setContentView below size the content instead.
            contentView = LayoutInflater.from(getActivity()).inflate(viewCreator.getLayoutId(), null);
            viewCreator.bindView(contentView);
        }
        // The content fills the width of a window that wraps its content, so the window's size
        // follows the content view.
        dialog.setContentView(contentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Touches outside are ignored, while Back still closes the dialog through the key listener
        // below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // Back and Menu both go through the fragment's dismiss(), which also removes the fragment,
        // and returning true consumes the key so the dialog's own handling does not run.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                dismiss();
                return true;
            }
            return false;
        });
        return dialog;
    }

    public interface OnCreateView {
        int getLayoutId();

        void bindView(View contentView);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing with commitAllowingStateLoss means showing after the activity has saved its
        // state does not throw, but the added fragment is then missing from that saved state.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public void showSafely(FragmentActivity activity, String tag) {
        try {
            // An earlier fragment under the same tag is dismissed and removed first, so this path
            // leaves one dialog per tag. If that fragment is not a DialogFragment, the cast throws
            // and the catch below stops the show.
            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (prev != null) {
                ((DialogFragment) prev).dismissAllowingStateLoss();
                activity.getSupportFragmentManager().beginTransaction().remove(prev).commitAllowingStateLoss();
            }
            this.show(activity.getSupportFragmentManager(), tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnDismissListener {
        void onDismissed();
    }

}
