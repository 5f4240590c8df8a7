/*
 * Base fragment that inflates and binds its layout, then runs initView and initListener, and calls
 * lazyLoad once the fragment is first actually visible. The loaded flag is shared by onResume and
 * onHiddenChanged, so whichever sees visibility first triggers the load. onDestroyView clears the
 * flag, so a rebuilt view loads again.
 */
package com.fm.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fm.common.baserx.RxSubscriptions;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    protected FragmentActivity context;
    public RxSubscriptions rxSubscriptions;
    private Unbinder unbinder;
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        rxSubscriptions = new RxSubscriptions();
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 第一次显示时加载
        if (!loaded && !isHidden() && getUserVisibleHint()) {
            // Set before lazyLoad, so a visibility callback fired during loading cannot start a
            // second load.
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers fragments shown through a hide/show transaction, where onResume does not fire
        // again. isResumed keeps a fragment that is still starting from loading early.
        if (!hidden && !loaded && isResumed()) {
            loaded = true;
            lazyLoad();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public void initListener() {
    }

    public void lazyLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rxSubscriptions.unsubscribeAll();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Reset together with the view, so the next onCreateView followed by onResume triggers
        // lazyLoad for the new views.
        loaded = false;
    }
}
