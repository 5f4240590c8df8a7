/*
 * Builds the consent dialog that gates use of the app, wiring its buttons through a view creator
 * that works on the inflated layout. Enter on cancel only shows a toast and leaves the dialog
 * open. Enter on agree stores consent, dismisses the dialog and then calls the callback. Enter on
 * the highlighted text line opens the full terms screen with network loading turned off, and
 * initial focus sits on agree.
 */
package com.tortemex.tvfm.sharedpreferencemanager.privacy;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.fm.common.commonutils.ActivityLauncher;
import com.fm.common.commonutils.ToastUtils;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.sharedpreferencemanager.PrivacyAgreementStore;
import com.tortemex.tvfm.utils.KeyEventUtils;
import com.tortemex.tvfm.widgets.CommonFragmentDialog;

public class PrivacyReminderDialogUtil {

    /**
     * Nothing is shown here; the caller decides when to show the returned dialog, and activity and
     * callback are captured by the key listeners for later use.
     */
    public static CommonFragmentDialog createPrivacyDialog(FragmentActivity activity,
                                                           PrivacyReminderDialogCallback callback) {
        final CommonFragmentDialog commonFragmentDialog = CommonFragmentDialog.newInstance();
        commonFragmentDialog.setViewCreator(new CommonFragmentDialog.OnCreateView() {
            @Override
            public void bindView(View view) {
                TextView cancel = view.findViewById(R.id.btn_cancel);
                TextView agree = view.findViewById(R.id.btn_exit);
                // Returning true consumes the enter press, so declining never closes the dialog;
                // other keys return false and keep their default handling, such as moving focus.
                cancel.setOnKeyListener((v, keyCode, event) -> {
                    if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                        ToastUtils.showSafeToast("您需要同意协议及政策才能继续使用我们的服务");
                        return true;
                    } else {
                        return false;
                    }
                });
                agree.setOnKeyListener((v, keyCode, event) -> {
                    if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                        // Consent is saved before the dismiss and before the callback, so code run
                        // from onAgreed already sees isAgreed() as true.
                        PrivacyAgreementStore.getInstance().setAgreed(true);
                        commonFragmentDialog.dismiss();
                        callback.onAgreed();
                        return true;
                    } else {
                        return false;
                    }
                });
                TextView showPrivacy = view.findViewById(R.id.showPrivacy);
                showPrivacy.setText(buildPrivacyText(activity));
                showPrivacy.setFocusable(true);
                showPrivacy.setOnKeyListener((v, keyCode, event) -> {
                    if (KeyEventUtils.isEnterKeyPress(keyCode, event)) {
                        Bundle bundle = new Bundle();
                        // Passing false keeps the terms screen on cached or bundled text, with no
                        // network request.
                        bundle.putBoolean(PrivacyStandaloneActivity.ACCESS_NETWORK_EXTRA, false);
                        ActivityLauncher.startActivityWithExtras(activity, PrivacyStandaloneActivity.class, bundle);
                        return true;
                    } else {
                        return false;
                    }
                });

                // Focus starts on agree, so a single enter press accepts.
                agree.requestFocus();
            }

            @Override
            public int getLayoutId() {
                return R.layout.layout_privacy_reminder_dialog;
            }
        });
        return commonFragmentDialog;
    }

    /**
     * Joins four pieces into one line and colors the second and fourth, using offsets computed
     * from the pieces' lengths.
     */
    private static SpannableStringBuilder buildPrivacyText(final Context context) {
        StringBuilder privacyText =
                new StringBuilder("查看完整版")
                        .append(" 网络服务协议 ")
                        .append("及")
                        .append(" 个人信息保护政策");
        final SpannableStringBuilder spannablePrivacyText = new SpannableStringBuilder(privacyText);

        final int linkColor = context.getResources().getColor(R.color.color_4a90e2);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(linkColor);
        // The first span skips the 5-character lead and covers the 8-character middle piece
        // including both spaces, so it spans [5, 13).
        int start = "查看完整版".length();
        int end = " 网络服务协议 ".length() + start;
        spannablePrivacyText.setSpan(foregroundColorSpan,
                start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Skips the one-character connector: start = 13 + 1 = 14 and end = 14 + 9 = 23, the full
        // text length, so the second span runs to the last character; editing any piece means
        // updating these lengths to match.
        start = end + "及".length();
        end = " 个人信息保护政策".length() + start;
        // A new span object is needed here; setting the same span again would move it instead of
        // coloring a second range.
        spannablePrivacyText.setSpan(new ForegroundColorSpan(linkColor),
                start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannablePrivacyText;
    }

    /**
     * Invoked after consent is stored and the dialog is dismissed.
     */
    public interface PrivacyReminderDialogCallback {
        void onAgreed();
    }

}
