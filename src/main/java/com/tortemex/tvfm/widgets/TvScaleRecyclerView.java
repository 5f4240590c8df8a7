/*
 * A TvRecyclerView whose three constructors all chain into the last one, so every way of creating
 * or inflating it ends with the selected scale set to 1.
 */
package com.tortemex.tvfm.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * The main screen's menu: a TvRecyclerView whose items keep their size on focus (the menu scales
 * them by their distance from the middle while it scrolls) and are framed by the focus drawable.
 */
public class TvScaleRecyclerView extends TvRecyclerView {

    public TvScaleRecyclerView(Context context) {
        this(context, null);
    }

    public TvScaleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvScaleRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after the base constructor has returned, so every instance starts with a selected
        // scale of 1, which means the focused item is not enlarged.
        setSelectedScale(1f);
    }
}
