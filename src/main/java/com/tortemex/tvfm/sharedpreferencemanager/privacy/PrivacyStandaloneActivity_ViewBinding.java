/*
 * Binds the three TextViews of PrivacyStandaloneActivity by id and type and clears them on unbind;
 * a required view missing from the layout makes binding throw, and unbind may run only once.
 */
package com.tortemex.tvfm.sharedpreferencemanager.privacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortemex.tvfm.R;

public class PrivacyStandaloneActivity_ViewBinding implements Unbinder {
  private PrivacyStandaloneActivity target;

  @UiThread
  public PrivacyStandaloneActivity_ViewBinding(PrivacyStandaloneActivity target) {
    // With no explicit root, views are searched in the window's decor view, so the content view
    // must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyStandaloneActivity_ViewBinding(PrivacyStandaloneActivity target, View source) {
    this.target = target;

    target.mTvItemAgreement = Utils.findRequiredViewAsType(source, R.id.tv_item_agreement, "field 'mTvItemAgreement'", TextView.class);
    target.mTvItemPolicy = Utils.findRequiredViewAsType(source, R.id.tv_item_policy, "field 'mTvItemPolicy'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_setting_content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyStandaloneActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvItemAgreement = null;
    target.mTvItemPolicy = null;
    target.mContent = null;
  }
}
