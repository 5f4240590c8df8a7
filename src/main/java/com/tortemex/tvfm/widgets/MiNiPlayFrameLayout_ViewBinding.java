/*
 * Binds and clears the views of MiNiPlayFrameLayout. The constructor looks up each field's view by
 * id inside a source view and stores it on the target, and unbind nulls them all.
 * ButterKnife.bind(target, view) reaches the two-argument constructor, with the inflated child as
 * the source. Each lookup is required, so a missing id or a view of the wrong type fails the bind
 * with an exception that names the field.
 */
package com.tortemex.tvfm.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortemex.tvfm.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MiNiPlayFrameLayout_ViewBinding implements Unbinder {
  private MiNiPlayFrameLayout target;

  @UiThread
  public MiNiPlayFrameLayout_ViewBinding(MiNiPlayFrameLayout target) {
    // Searches the target's own view tree.
    this(target, target);
  }

  @UiThread
  public MiNiPlayFrameLayout_ViewBinding(MiNiPlayFrameLayout target, View source) {
    this.target = target;

    // The quoted field description is used only in the error thrown when the view is absent or of
    // another type.
    target.tvMiniPlayDefaultContent = Utils.findRequiredViewAsType(source, R.id.tv_mini_play_default_content, "field 'tvMiniPlayDefaultContent'", TextView.class);
    target.rlMiNiPlayRoot = Utils.findRequiredViewAsType(source, R.id.rl_mini_play_root, "field 'rlMiNiPlayRoot'", RelativeLayout.class);
    target.ivMiniPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_mini_play_icon, "field 'ivMiniPlayIcon'", RoundedImageView.class);
    target.ivMiNiPlayStartOrPause = Utils.findRequiredViewAsType(source, R.id.iv_mini_play_start_or_pause, "field 'ivMiNiPlayStartOrPause'", ImageView.class);
    target.ivMiNiPlayNext = Utils.findRequiredViewAsType(source, R.id.iv_mini_play_next, "field 'ivMiNiPlayNext'", ImageView.class);
    target.tvMiniPlayProgram = Utils.findRequiredViewAsType(source, R.id.tv_mini_play_form, "field 'tvMiniPlayProgram'", TextView.class);
    target.tvMiniPlayContent = Utils.findRequiredViewAsType(source, R.id.tv_mini_play_content, "field 'tvMiniPlayContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiNiPlayFrameLayout target = this.target;
    // unbind may run only once; a second call throws because the target reference has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound view field on the target is null, so any target code that still
    // touches them would fail.
    target.tvMiniPlayDefaultContent = null;
    target.rlMiNiPlayRoot = null;
    target.ivMiniPlayIcon = null;
    target.ivMiNiPlayStartOrPause = null;
    target.ivMiNiPlayNext = null;
    target.tvMiniPlayProgram = null;
    target.tvMiniPlayContent = null;
  }
}
