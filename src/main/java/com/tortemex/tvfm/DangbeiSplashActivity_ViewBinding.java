/*
 * Connects DangbeiSplashActivity's ivBg field to its ImageView in the layout by looking the view
 * up by id. unbind() later drops both the field and the stored target, and a second call fails.
 */
package com.tortemex.tvfm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DangbeiSplashActivity_ViewBinding implements Unbinder
{
	private DangbeiSplashActivity target;

	@UiThread
	public DangbeiSplashActivity_ViewBinding(DangbeiSplashActivity target)
	{
		// Searches from the window's decor view, so the whole activity layout is in scope.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DangbeiSplashActivity_ViewBinding(DangbeiSplashActivity target, View source)
	{
		this.target = target;
		// The view is required: a layout without this id, or with a non-ImageView under it, fails
		// here rather than leaving ivBg null.
		target.ivBg = Utils.findRequiredViewAsType(source, R.id.app_start_advortview, "field 'ivBg'",
				ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		DangbeiSplashActivity target = this.target;
		if (target == null)
		{
			// Guards against a double unbind, since target is nulled on the first call.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		target.ivBg = null;
	}
}
