/*
 * Binds ClassificationFragment's tab root, tab row and content frame with ButterKnife. The
 * constructor finds each required view by id in the inflated layout and assigns it to the
 * fragment's field, and unbind sets all three fields and the stored target back to null.
 */
package com.tortemex.tvfm.classification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortemex.tvfm.R;
import com.tortemex.tvfm.widgets.TvRecyclerView;

public class ClassificationFragment_ViewBinding implements Unbinder {
    private ClassificationFragment target;

    @UiThread
    public ClassificationFragment_ViewBinding(ClassificationFragment target, View source) {
        this.target = target;

        target.topTabRoot = Utils.findRequiredViewAsType(source, R.id.top_tab_fragment_root, "field 'topTabRoot'", FrameLayout.class);
        target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_fragment_tab, "field 'rvMenu'", TvRecyclerView.class);
        target.flFragmentContent = Utils.findRequiredViewAsType(source, R.id.fl_fragment_content, "field 'flFragmentContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassificationFragment target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's view fields so they no longer refer to the unbound layout.
        target.topTabRoot = null;
        target.rvMenu = null;
        target.flFragmentContent = null;
    }
}
