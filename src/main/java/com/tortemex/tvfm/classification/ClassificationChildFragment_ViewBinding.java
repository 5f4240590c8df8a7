/*
 * Binds the recycler and loading tip of ClassificationChildFragment with ButterKnife. The
 * constructor finds each required view by id in the inflated layout and assigns it to the
 * fragment's field, and unbind sets both fields back to null.
 */
package com.tortemex.tvfm.classification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fm.common.commonwidget.LoadingTip;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.widgets.TvRecyclerView;

public class ClassificationChildFragment_ViewBinding implements Unbinder {
    private ClassificationChildFragment target;

    @UiThread
    public ClassificationChildFragment_ViewBinding(ClassificationChildFragment target, View source) {
        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvContent'", TvRecyclerView.class);
        target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingTip'", LoadingTip.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassificationChildFragment target = this.target;
        // Calling unbind a second time throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.loadingTip = null;
    }
}
