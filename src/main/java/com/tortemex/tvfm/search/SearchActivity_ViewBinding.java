/*
 * Binds the search screen's views into its package-private fields and later clears them. The
 * two-argument constructor looks up each id under the given root view and casts it to the field's
 * type. unbind sets every field back to null. The one-argument form uses the window's decor view
 * as the root.
 */
package com.tortemex.tvfm.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortemex.tvfm.R;
import com.tortemex.tvfm.keyboard.SkbContainer;
import com.tortemex.tvfm.widgets.TvRecyclerView;
import com.tortemex.tvfm.widgets.WrapNextView;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or has another type, and the quoted
        // text names the field in the error message.
        target.tvSearchKey = Utils.findRequiredViewAsType(source, R.id.tv_search_key, "field 'tvSearchKey'", TextView.class);
        target.skbContainer = Utils.findRequiredViewAsType(source, R.id.skb_container, "field 'skbContainer'", SkbContainer.class);
        target.llDefaultContent = Utils.findRequiredViewAsType(source, R.id.ll_default_search_content, "field 'llDefaultContent'", LinearLayout.class);
        target.tvHisSearchTitle = Utils.findRequiredViewAsType(source, R.id.tv_default_search_title, "field 'tvHisSearchTitle'", TextView.class);
        target.wrapNextView = Utils.findRequiredViewAsType(source, R.id.wrap_next_view, "field 'wrapNextView'", WrapNextView.class);
        target.rvDefaultView = Utils.findRequiredViewAsType(source, R.id.rv_search_default_view, "field 'rvDefaultView'", TvRecyclerView.class);
        target.llResultContent = Utils.findRequiredViewAsType(source, R.id.ll_search_result_content, "field 'llResultContent'", LinearLayout.class);
        target.tvJieMu = Utils.findRequiredViewAsType(source, R.id.tv_tab_jie_mu, "field 'tvJieMu'", TextView.class);
        target.tvZhuanJi = Utils.findRequiredViewAsType(source, R.id.tv_tab_zhuan_ji, "field 'tvZhuanJi'", TextView.class);
        target.flResultContent = Utils.findRequiredViewAsType(source, R.id.fl_result_content, "field 'flResultContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw rather than repeat, and
        // drops this binding's reference to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null means the activity no longer holds its views after unbinding.
        target.tvSearchKey = null;
        target.skbContainer = null;
        target.llDefaultContent = null;
        target.tvHisSearchTitle = null;
        target.wrapNextView = null;
        target.rvDefaultView = null;
        target.llResultContent = null;
        target.tvJieMu = null;
        target.tvZhuanJi = null;
        target.flResultContent = null;
    }
}
