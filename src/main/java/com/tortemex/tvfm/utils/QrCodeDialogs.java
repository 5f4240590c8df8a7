/*
 * Builds a payment dialog that shows content as a QR code with the app logo in its center. Only
 * type 1 (WeChat Pay, with the company line visible) and type 2 (Alipay, with the company line
 * hidden) are accepted, and any other type returns null. The QR bitmap is drawn once the layout
 * has run, since the image view has no size before that.
 */
package com.tortemex.tvfm.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.fm.common.image.BitmapUtil;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.widgets.CommonFragmentDialog;
import com.makeramen.roundedimageview.RoundedImageView;

public class QrCodeDialogs {


    public static CommonFragmentDialog createQrCodeDialog(FragmentActivity context, String content, int type) {
        // Rejected types return before any dialog is created, so callers must check for null.
        if (type !=1 && type !=2) {
            return null;
        }
        CommonFragmentDialog qrCodeDialog = CommonFragmentDialog.newInstance();
        qrCodeDialog.setViewCreator(new CommonFragmentDialog.OnCreateView() {
            @Override
            public void bindView(View v) {
                final RoundedImageView qrCodeView = v.findViewById(R.id.iv_round_qrcode);
                ImageView payWayIcon = v.findViewById(R.id.pay_way_icon);
                TextView payWayText = v.findViewById(R.id.pay_way_tv);
                TextView payWayCompany = v.findViewById(R.id.pay_way_tv_company);
                if (type == 1) {
                    payWayText.setText("微信支付");
                    payWayIcon.setBackgroundResource(R.drawable.qr_wechat);
                    payWayCompany.setVisibility(View.VISIBLE);
                } else {
                    payWayText.setText("支付宝支付");
                    payWayIcon.setBackgroundResource(R.drawable.qr_zhifubao);
                    payWayCompany.setVisibility(View.INVISIBLE);
                }
                // The listener removes itself after its first pass, so the code and logo are
                // rendered once per view, at the size measured then.
                v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int viewW = qrCodeView.getWidth();
                        int viewH = qrCodeView.getHeight();
                        Bitmap qrBitmap = BitmapUtil.createQrCode(content, viewW, viewH);
                        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.fm_logo);
                        // 创建紧接着缩放
                        logo = Bitmap.createScaledBitmap(logo, viewW/6, viewH/6, true);
                        Bitmap bitmap = BitmapUtil.overlayBitmap(logo,qrBitmap);
                        qrCodeView.setImageBitmap(bitmap);
                        v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

            }

            @Override
            public int getLayoutId() {
                return R.layout.layout_qrcode_dlg;
            }
        });
        return qrCodeDialog;
    }
}
