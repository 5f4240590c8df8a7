/*
 * Binds the seven views of SpecialDetailsActivity from a root view by id and type, and clears them
 * on unbind. Binding from the activity alone searches its window's decor view, so the content view
 * must already be set. Each lookup is required, so a layout missing any of these ids makes binding
 * throw rather than leave a null field. unbind may run only once, since calling it again throws,
 * and afterwards every bound field of the activity is null.
 */
package com.tortemex.tvfm.special;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fm.common.commonwidget.LoadingTip;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.widgets.MiNiPlayFrameLayout;
import com.tortemex.tvfm.widgets.TvRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

public class SpecialDetailsActivity_ViewBinding implements Unbinder {
  private SpecialDetailsActivity target;

  @UiThread
  public SpecialDetailsActivity_ViewBinding(SpecialDetailsActivity target) {
    // Uses the decor view as the root because no other view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialDetailsActivity_ViewBinding(SpecialDetailsActivity target, View source) {
    this.target = target;

    target.tvSpecialDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_special_details_title, "field 'tvSpecialDetailsTitle'", TextView.class);
    target.mLlUserPhoto = Utils.findRequiredViewAsType(source, R.id.ll_special_user_photo, "field 'mLlUserPhoto'", LinearLayout.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_special_login, "field 'mTvLogin'", TextView.class);
    target.mIvUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_special_user_photo, "field 'mIvUserPhoto'", RoundedImageView.class);
    target.miNiPlayFrameLayout = Utils.findRequiredViewAsType(source, R.id.special_mini_play_view, "field 'miNiPlayFrameLayout'", MiNiPlayFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", TvRecyclerView.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpecialDetailsTitle = null;
    target.mLlUserPhoto = null;
    target.mTvLogin = null;
    target.mIvUserPhoto = null;
    target.miNiPlayFrameLayout = null;
    // Because unbind sets recyclerView to null, onDestroy checks it for null before removing the
    // scroll listener.
    target.recyclerView = null;
    target.loadingTip = null;
  }
}
