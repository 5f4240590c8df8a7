/*
 * Binds the three views of CarefullyChosenFragment from its layout by id and clears them again.
 * The constructor finds each required view and assigns it to the fragment's field. unbind nulls
 * those fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.tortemex.tvfm.carefullychosen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fm.common.commonwidget.LoadingTip;
import com.tortemex.tvfm.R;
import com.tortemex.tvfm.widgets.RecyclerBanner;
import com.tortemex.tvfm.widgets.TvRecyclerView;

public class CarefullyChosenFragment_ViewBinding implements Unbinder {
    private CarefullyChosenFragment target;

    @UiThread
    public CarefullyChosenFragment_ViewBinding(CarefullyChosenFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from the layout or has another type,
        // and the quoted string names the field in that error.
        target.mRvCarefullyList = Utils.findRequiredViewAsType(source, R.id.rv_carefully_list, "field 'mRvCarefullyList'", TvRecyclerView.class);
        target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingTip'", LoadingTip.class);
        target.mRvNoticeView = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'mRvNoticeView'", RecyclerBanner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarefullyChosenFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvCarefullyList = null;
        target.loadingTip = null;
        target.mRvNoticeView = null;
    }
}
