/*
 * The constructor looks up each of the three ids in source and stores the view in
 * RankingFragment's field, failing if a view is missing or of the wrong type. unbind nulls the
 * same fields and drops the target.
 */
package com.tortemex.tvfm.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortemex.tvfm.R;
import com.tortemex.tvfm.widgets.TvRecyclerView;

/**
 * Provide views to RankingFragment with ButterKnife
 */
public class RankingFragment_ViewBinding implements Unbinder {
  private RankingFragment target;

  @UiThread
  public RankingFragment_ViewBinding(RankingFragment target, View source) {
    this.target = target;

    target.topTabRoot = Utils.findRequiredViewAsType(source, R.id.top_tab_fragment_root, "field 'topTabRoot'", FrameLayout.class);
    target.rankingTab = Utils.findRequiredViewAsType(source, R.id.rv_fragment_tab, "field 'rankingTab'", TvRecyclerView.class);
    target.flFragmentContent = Utils.findRequiredViewAsType(source, R.id.fl_fragment_content, "field 'flFragmentContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTabRoot = null;
    target.rankingTab = null;
    target.flFragmentContent = null;
  }
}
