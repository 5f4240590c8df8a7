/*
 * Looks up the fragment's three required views by id in the given root view and assigns them to
 * its fields, so those fields are usable only after the constructor runs on the inflated layout.
 * unbind nulls them along with the target reference.
 */
package com.tortemex.tvfm.special;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fm.common.commonwidget.LoadingTip;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.widgets.TvRecyclerView;

public class SpecialFragment_ViewBinding implements Unbinder {
  private SpecialFragment target;

  @UiThread
  public SpecialFragment_ViewBinding(SpecialFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_rv_root, "field 'flRoot'", FrameLayout.class);
    target.specialRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'specialRecyclerView'", TvRecyclerView.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialFragment target = this.target;
    // Because target is cleared on the first call, a second unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
    target.specialRecyclerView = null;
    target.loadingTip = null;
  }
}
