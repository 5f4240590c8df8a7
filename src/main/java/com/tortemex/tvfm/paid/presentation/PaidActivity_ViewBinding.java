/*
 * Looks up each view field of PaidActivity by resource id and assigns it, then clears those fields
 * again in unbind. The one-argument constructor searches the window's decor view, so it needs the
 * layout to be set already, and the two-argument one searches any given view. Each lookup requires
 * the view to exist with the stated type, and the quoted field name identifies the field when it
 * does not.
 */
package com.tortemex.tvfm.paid.presentation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fm.common.ui.IfengRatingBar;
import com.tortemex.tvfm.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PaidActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private PaidActivity target;

  @UiThread
  public PaidActivity_ViewBinding(PaidActivity target) {
    // The decor view contains the whole window content, so every id below is searched in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaidActivity_ViewBinding(PaidActivity target, View source) {
    this.target = target;

    // The fields set here match PaidActivity's @BindView fields one for one; the injected
    // presenter and the plain state fields are left alone.
    target.buyWithPhoenix = Utils.findRequiredViewAsType(source, R.id.buy_with_phoenix_currency, "field 'buyWithPhoenix'", ConstraintLayout.class);
    target.buy_with_wechat = Utils.findRequiredViewAsType(source, R.id.buy_with_wechat, "field 'buy_with_wechat'", ConstraintLayout.class);
    target.buy_with_zhifubao = Utils.findRequiredViewAsType(source, R.id.buy_with_zhifubao, "field 'buy_with_zhifubao'", ConstraintLayout.class);
    target.balanceValueTv = Utils.findRequiredViewAsType(source, R.id.balance_value, "field 'balanceValueTv'", TextView.class);
    target.phoenix_focus_tip = Utils.findRequiredViewAsType(source, R.id.tips_for_phoenix_focus_on, "field 'phoenix_focus_tip'", TextView.class);
    target.wechat_focus_tip = Utils.findRequiredViewAsType(source, R.id.tips_for_wechat_focus_on, "field 'wechat_focus_tip'", TextView.class);
    target.zhifubao_focus_tip = Utils.findRequiredViewAsType(source, R.id.tips_for_zhifubao_focus_on, "field 'zhifubao_focus_tip'", TextView.class);
    target.roundAlbumImg = Utils.findRequiredViewAsType(source, R.id.round_album_img, "field 'roundAlbumImg'", RoundedImageView.class);
    target.albumTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'albumTitleTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.whole_ratingBar, "field 'ratingBar'", IfengRatingBar.class);
    target.ratingNum = Utils.findRequiredViewAsType(source, R.id.whole_ratingNum, "field 'ratingNum'", TextView.class);
    target.albumIntroduceTv = Utils.findRequiredViewAsType(source, R.id.tv_album_introduce, "field 'albumIntroduceTv'", TextView.class);
    target.albumPriceInfoTv = Utils.findRequiredViewAsType(source, R.id.album_price_info, "field 'albumPriceInfoTv'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
    target.progress_txt = Utils.findRequiredViewAsType(source, R.id.progress_txt, "field 'progress_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaidActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails at once.
    this.target = null;

    // After unbind the activity holds no references to these views, so touching a button
    // afterwards throws NullPointerException.
    target.buyWithPhoenix = null;
    target.buy_with_wechat = null;
    target.buy_with_zhifubao = null;
    target.balanceValueTv = null;
    target.phoenix_focus_tip = null;
    target.wechat_focus_tip = null;
    target.zhifubao_focus_tip = null;
    target.roundAlbumImg = null;
    target.albumTitleTv = null;
    target.ratingBar = null;
    target.ratingNum = null;
    target.albumIntroduceTv = null;
    target.albumPriceInfoTv = null;
    target.progress = null;
    target.progress_txt = null;
  }
}
