/*
 * Base screen that fixes the setup order every activity follows: register with AppManager, inflate
 * the layout, bind views, then let the subclass create its presenter and views. Teardown undoes
 * the shared parts.
 */
package com.fm.common.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fm.common.baseapp.AppManager;
import com.fm.common.baserx.RxSubscriptions;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity context;
    public RxSubscriptions rxSubscriptions;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Created before the layout and initView, so subclasses can add subscriptions while
        // building views. onDestroy disposes all of them.
        rxSubscriptions = new RxSubscriptions();
        AppManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        // Binding needs the content view to exist, so it must follow setContentView.
        unbinder = ButterKnife.bind(this);
        initPresenter();
        initView();
    }

    // 获取布局文件
    protected abstract int getLayoutId();

    // 初始化 presenter
    protected void initPresenter() {
    }

    // 初始化 view
    protected abstract void initView();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rxSubscriptions.unsubscribeAll();
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getInstance().removeActivity(this);
    }
}
