/*
 * Butter Knife view binding for RankingChildFragment. The constructor looks up the recycler view
 * and loading tip by id under the given root view and stores them in the fragment's fields, and
 * unbind clears both fields.
 */
package com.tortemex.tvfm.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fm.common.commonwidget.LoadingTip;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.widgets.TvRecyclerView;

public class RankingChildFragment_ViewBinding implements Unbinder {
    private RankingChildFragment target;

    @UiThread
    public RankingChildFragment_ViewBinding(RankingChildFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, naming
        // the field in the message.
        target.rankingRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rankingRecyclerView'", TvRecyclerView.class);
        target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingTip'", LoadingTip.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingChildFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rankingRecyclerView = null;
        target.loadingTip = null;
    }
}
