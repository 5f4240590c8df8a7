/*
 * Looks up MySubFragment's three views by id in the inflated layout and assigns them to its
 * fields, then nulls them again on unbind. findRequiredViewAsType fails if an id is missing or its
 * view has another type.
 */
package com.tortemex.tvfm.mysubscribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fm.common.commonwidget.LoadingTip;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.widgets.TvRecyclerView;

public class MySubFragment_ViewBinding implements Unbinder {
  private MySubFragment target;

  @UiThread
  public MySubFragment_ViewBinding(MySubFragment target, View source) {
    this.target = target;

    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_rv_root, "field 'flRoot'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", TvRecyclerView.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySubFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
    target.recyclerView = null;
    target.loadingTip = null;
  }
}
