/*
 * Binds the six SettingFragment view fields to views found by id in the inflated layout, and
 * clears them on unbind. The constructor looks up each id in source and casts the view to the
 * field's type; findRequiredViewAsType throws, naming the quoted field, when a view is missing or
 * of another type. unbind drops its target first, so a second call throws IllegalStateException.
 */
package com.tortemex.tvfm.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortemex.tvfm.R;
import com.tortemex.tvfm.widgets.TvRecyclerView;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.rvSettingTab = Utils.findRequiredViewAsType(source, R.id.rv_setting_tab, "field 'rvSettingTab'", TvRecyclerView.class);
    target.tvSettingVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tvSettingVersion'", TextView.class);
    target.tvSettingContent = Utils.findRequiredViewAsType(source, R.id.tv_setting_content, "field 'tvSettingContent'", TextView.class);
    target.tvSettingExit = Utils.findRequiredViewAsType(source, R.id.tv_setting_exit, "field 'tvSettingExit'", TextView.class);
    target.llSettingVersion = Utils.findRequiredViewAsType(source, R.id.ll_setting_version, "field 'llSettingVersion'", LinearLayout.class);
    target.tvSettingClear = Utils.findRequiredViewAsType(source, R.id.tv_setting_clear, "field 'tvSettingClear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSettingTab = null;
    target.tvSettingVersion = null;
    target.tvSettingContent = null;
    target.tvSettingExit = null;
    target.llSettingVersion = null;
    target.tvSettingClear = null;
  }
}
