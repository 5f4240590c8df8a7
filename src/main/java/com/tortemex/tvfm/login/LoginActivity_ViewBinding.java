/*
 * ButterKnife binder that fills LoginActivity's five bound view fields from the layout and clears
 * them again on unbind.
 */
package com.tortemex.tvfm.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortemex.tvfm.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no source view given, lookups start from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from the layout or the view is not of the given
    // type; the quoted field name goes into that error.
    target.tvLoginHint = Utils.findRequiredViewAsType(source, R.id.login_hint, "field 'tvLoginHint'", TextView.class);
    target.tvLoginAgreement = Utils.findRequiredViewAsType(source, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_round_erwm, "field 'ivQrCode'", RoundedImageView.class);
    target.roundedImageExpiredIcon = Utils.findRequiredViewAsType(source, R.id.login_expired_icon, "field 'roundedImageExpiredIcon'", RoundedImageView.class);
    target.roundedImageExpiredMusk = Utils.findRequiredViewAsType(source, R.id.login_expired_musk, "field 'roundedImageExpiredMusk'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginHint = null;
    target.tvLoginAgreement = null;
    target.ivQrCode = null;
    target.roundedImageExpiredIcon = null;
    target.roundedImageExpiredMusk = null;
  }
}
