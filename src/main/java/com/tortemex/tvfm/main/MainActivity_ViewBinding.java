/*
 * ButterKnife binder for MainActivity: the constructors look up its eight bound views by ID and
 * type and assign them to the activity's fields, and unbind sets the same eight to null and drops
 * the activity reference.
 */
package com.tortemex.tvfm.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortemex.tvfm.R;
import com.tortemex.tvfm.widgets.MiNiPlayFrameLayout;
import com.tortemex.tvfm.widgets.TvScaleRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, the views are searched under the activity window's decor view, so
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing ID or a view of another type throws here, and the message names the field; each
    // field is set on its own, so the lookup order has no effect.
    target.menuView = Utils.findRequiredViewAsType(source, R.id.vg_main_menu, "field 'menuView'", TvScaleRecyclerView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", FrameLayout.class);
    target.mLlUserPhoto = Utils.findRequiredViewAsType(source, R.id.ll_user_photo, "field 'mLlUserPhoto'", LinearLayout.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    target.mIvUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'mIvUserPhoto'", RoundedImageView.class);
    target.flMainSearch = Utils.findRequiredViewAsType(source, R.id.fl_main_search, "field 'flMainSearch'", FrameLayout.class);
    target.mTvCareFullySearch = Utils.findRequiredViewAsType(source, R.id.tv_carefully_search, "field 'mTvCareFullySearch'", TextView.class);
    target.miNiPlayFrameLayout = Utils.findRequiredViewAsType(source, R.id.mini_play_view, "field 'miNiPlayFrameLayout'", MiNiPlayFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuView = null;
    target.vpContent = null;
    target.mLlUserPhoto = null;
    target.mTvLogin = null;
    target.mIvUserPhoto = null;
    target.flMainSearch = null;
    target.mTvCareFullySearch = null;
    target.miNiPlayFrameLayout = null;
  }
}
