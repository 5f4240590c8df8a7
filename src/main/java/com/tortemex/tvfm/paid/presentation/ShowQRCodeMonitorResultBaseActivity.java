/*
 * Base activity that shows a payment QR code for an order and reports how the payment ends.
 * showRechargeDialog opens a dialog for the order and takes a QRCodePresenter from the injected
 * provider. It ties that presenter to the dialog's lifecycle and asks it to generate the code; the
 * presenter answers through an inner view. Each outcome reaches the subclass through
 * onRechargeResult as an OrderStatus whose result is "abandon" when the dialog is dismissed,
 * "success" on a successful status, or "failure" otherwise. Subclasses also supply getPaidInfo for
 * the success analytics event.
 */
package com.tortemex.tvfm.paid.presentation;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.support.annotation.NonNull;

import com.fm.common.base.BaseActivity;
import com.fm.common.commonutils.ScoreParser;
import com.fm.common.commonutils.ToastUtils;
import com.tortemex.tvfm.paid.bean.PaidInfo;
import com.tortemex.tvfm.recharge.model.OrderStatus;
import com.tortemex.tvfm.recharge.model.PayOrder;
import com.tortemex.tvfm.recharge.presentation.QRCodePresenter;
import com.tortemex.tvfm.utils.QrCodeDialogs;
import com.tortemex.tvfm.widgets.CommonFragmentDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Provider;

public abstract class ShowQRCodeMonitorResultBaseActivity extends BaseActivity {

    @Inject
    Provider<QRCodePresenter> qrCodePresenterProvider;

    /**
     * Replaced every time a dialog is shown; the inner view keeps its own copy of the reference.
     */
    private CommonFragmentDialog qrCodeDialog;

    public void showRechargeDialog(final PayOrder payOrder, final String programId, final String resourceIds) {
        // With no order there is nothing to encode, so the user sees a toast and no dialog opens.
        if (payOrder == null) {
            ToastUtils.showSafeToast("创建订单失败，请稍后再试~");
            return;
        }
        qrCodeDialog = QrCodeDialogs.createQrCodeDialog(this, payOrder.getPayInfo(), payOrder.getPayType());
        // Closing the dialog without a result counts as abandoning the order.
        qrCodeDialog.setOnDismissListener(new CommonFragmentDialog.OnDismissListener() {
            @Override
            public void onDismissed() {
                OrderStatus status = new OrderStatus();
                status.setResult("abandon");
                onRechargeResult(payOrder, status, programId, resourceIds);
            }
        });
        if (qrCodeDialog != null) {
            qrCodeDialog.showSafely(this, "rechargeQRCode");
            QRCodePresenter.View view = new QRCodePresenter.View() {
                // This order's own dialog, so a result never closes a later order's dialog.
                CommonFragmentDialog dialog = qrCodeDialog;

                @Override
                public void showQRCode(OrderStatus result) {
                    if (dialog != null) {
                        // The dismiss listener is cleared before dismissing; otherwise the dismiss
                        // would also report "abandon" after this result.
                        dialog.setOnDismissListener(null);
                        dialog.dismiss();
                        dialog = null;
                    }
                    // A null status, or one where isSuccess() is false, is reported as "failure";
                    // on success the status's own result string is overwritten with "success"
                    // before it is passed on.
                    if (result != null && result.isSuccess()) {
                        result.setResult("success");
                        onRechargeResult(payOrder, result, programId, resourceIds);
                        // The analytics event is sent after the subclass has handled the success.
                        showLoading();
                    } else {
                        OrderStatus status = new OrderStatus();
                        status.setResult("failure");
                        onRechargeResult(payOrder, status, programId, resourceIds);
                    }
                }

                @Override
                public void showError(String s) {
                    if (dialog != null) {
                        dialog.setOnDismissListener(null);
                        dialog.dismiss();
                        dialog = null;
                    }
                    OrderStatus status = new OrderStatus();
                    status.setResult("failure");
                    onRechargeResult(payOrder, status, programId, resourceIds);
                }

                @NonNull
                @Override
                public Lifecycle getLifecycle() {
                    // Needs dialog to be non-null, but it is set to null once a
                    // result arrives.
                    return dialog.getLifecycle();
                }

                @Override
                public Context getContext() {
                    return null;
                }
            };

            QRCodePresenter presenter = qrCodePresenterProvider.get();
            presenter.setView(view);
            // The presenter observes the dialog's lifecycle, so it follows the dialog rather than
            // the activity.
            qrCodeDialog.getLifecycle().addObserver(presenter);
            presenter.generateQRCode(payOrder.getOrderId());
        }
    }
    private void showLoading() {
        PaidInfo paidInfo = getPaidInfo();
        if (paidInfo == null) return;
        // 统计充值行为
        HashMap<String, String> map = new HashMap<>();
        map.put("pay_way", String.valueOf(paidInfo.getPayWay()));
        int amount = ScoreParser.parseTenths(paidInfo.getPrice());
        map.put("amount", String.valueOf(amount));
        // A negative parsed amount sends no event; the event name depends on isIfeng().
        if (amount >= 0) {
            MobclickAgent.onEvent(this, paidInfo.isIfeng() ? "money2ifeng" : "money2audio", map);
        }
    }

    public abstract PaidInfo getPaidInfo();

    public abstract void onRechargeResult(PayOrder payOrder, OrderStatus orderStatus, String programId, String resourceIds);
}
