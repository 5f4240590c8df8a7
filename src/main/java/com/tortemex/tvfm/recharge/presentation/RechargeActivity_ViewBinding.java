/*
 * Binds views to RechargeActivity with ButterKnife. The constructor looks up each annotated view
 * by id, in the window's decor view or in a given root, and assigns it to the activity's field;
 * unbind sets the same fields back to null. Every lookup is required, so a layout that lacks any
 * of these ids fails during binding, with the field named in the message. unbind may run once, and
 * a second call throws.
 */
package com.tortemex.tvfm.recharge.presentation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortemex.tvfm.R;

public class RechargeActivity_ViewBinding implements Unbinder {

    private RechargeActivity activity;

    @UiThread
    public RechargeActivity_ViewBinding(RechargeActivity target){
        // The one-argument form searches the whole window, so it only finds the views after the
        // content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
        this.activity = target;

        target.mBuyWithWeChatBtn = Utils.findRequiredViewAsType(source, R.id.buy_with_wechat, "field 'mBuyWithWeChatBtn'", ConstraintLayout.class);
        target.mBuyWithZhiFuBaoBtn = Utils.findRequiredViewAsType(source, R.id.buy_with_zhifubao, "field 'mBuyWithZhiFuBaoBtn'", ConstraintLayout.class);

        target.wechat_focus_tip = Utils.findRequiredViewAsType(source, R.id.tips_for_wechat_focus_on, "field 'wechat_focus_tip'", TextView.class);
        target.zhifubao_focus_tip = Utils.findRequiredViewAsType(source, R.id.tips_for_zhifubao_focus_on, "field 'zhifubao_focus_tip'", TextView.class);

        target.mRechargeValueTipTv = Utils.findRequiredViewAsType(source, R.id.rechargeTipTv, "field 'mRechargeValueTipTv'", TextView.class);

        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
        target.progress_txt = Utils.findRequiredViewAsType(source, R.id.progress_txt, "field 'progress_txt'", TextView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        RechargeActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing activity before nulling the fields is what makes a repeated unbind reach the
        // exception above.
        activity = null;

        target.mBuyWithWeChatBtn = null;
        target.mBuyWithZhiFuBaoBtn = null;

        target.wechat_focus_tip = null;
        target.zhifubao_focus_tip = null;

        target.mRechargeValueTipTv = null;

        target.progress = null;
        target.progress_txt = null;
    }
}
