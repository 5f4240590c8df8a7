/*
 * Lifecycle contract for presenters. Once a presenter is registered as an observer of the view's
 * Lifecycle, create, resume, pause and destroy run as the owner reaches the matching events.
 */
package com.tortemex.tvfm.base.cleanmvp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;

/**
 * Presenter 跟随页面生命周期：页面 getLifecycle().addObserver(presenter)
 */
public interface IPresenter extends LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void create();

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void resume();

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void pause();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy();

    LifecycleOwner getLifecycleOwner();

    /**
     * Views are lifecycle owners, which lets a presenter observe the view it drives and reach a
     * Context through it.
     */
    interface IView extends LifecycleOwner {

        @Override
        Lifecycle getLifecycle();

        Context getContext();
    }
}
