/*
 * Shows play-list items as horizontal pages that advance by themselves every five seconds and
 * reports the current item when the remote's confirm key is pressed. PagerSnapHelper makes the
 * RecyclerView stop on whole pages, and ScrollSpeedLinearLayoutManger slows its smooth scrolls.
 * The field position is the shared cursor: setItems resets it, the auto-scroll runnable raises it,
 * and the scroll listener corrects it after a swipe. setPlaying switches auto-scroll, and touch,
 * focus, attach, detach and window visibility all call it, so paging pauses while the banner is
 * touched, focused, detached or gone.
 */
package com.tortemex.tvfm.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tortemex.tvfm.adapter.LooperAdapter;
import com.tortemex.tvfm.bean.AudioPlayListBean;

import java.util.ArrayList;
import java.util.List;

public class RecyclerBanner extends FrameLayout {

    /**
     * Both the first delay after auto-scroll starts and the gap between later pages.
     */
    private static final int SCROLL_INTERVAL_MS = 5000;
    RecyclerView recyclerView;
    LooperAdapter adapter;
    private List<AudioPlayListBean> items = new ArrayList<>();

    /**
     * Adapter position of the current page, which can run far past items.size(); readers reduce it
     * with position % items.size().
     */
    private int position;

    private Handler handler = new Handler();
    /**
     * Advances one page and posts itself again, so a single post keeps the loop going until the
     * handler's queue is cleared.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            recyclerView.smoothScrollToPosition(++position);
            handler.postDelayed(this, SCROLL_INTERVAL_MS);
        }
    };
    /**
     * Guards setPlaying so a second start cannot post a second loop, which would double the paging
     * rate.
     */
    boolean playing;

    public RecyclerBanner(Context context) {
        this(context, null);
    }

    public RecyclerBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(recyclerView, params);
        final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        // Runs once scrolling stops, after both auto-scroll and a swipe, so position always names
        // the page that is actually shown.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A swipe moves the page too: position follows the page that settles.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                View page = pagerSnapHelper.findSnapView(recyclerView.getLayoutManager());
                if (page != null) position = recyclerView.getChildAdapterPosition(page);
            }
        });
        // With this manager, each smoothScrollToPosition from the runnable glides slowly instead
        // of jumping.
        recyclerView.setLayoutManager(new ScrollSpeedLinearLayoutManger(context));
        adapter = new LooperAdapter(items, context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 自动巡播
     */
    synchronized public void setPlaying(boolean play) {
        // Starts only when not already playing and the adapter reports more than two items.
        // Stopping clears every pending post on this handler, including the runnable.
        if (!playing && play && adapter != null && adapter.getItemCount() > 2) {
            handler.postDelayed(scrollRunnable, SCROLL_INTERVAL_MS);
            playing = true;
        } else if (playing && !play) {
            handler.removeCallbacksAndMessages(null);
            playing = false;
        }
    }

    /**
     * Replaces the shown items and returns their new count; an empty or null list leaves the
     * banner empty with position 0.
     */
    public int setItems(List<AudioPlayListBean> list) {
        // Stops first so the runnable cannot advance position while the list is being swapped.
        setPlaying(false);
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        if (items.size() > 1) {
            // A multiple of the size keeps position % size at 0: with 3 items position becomes 300
            // and 300 % 3 = 0, so the first item shows and the confirm key reports index 0.
            position = items.size() * 100;
            adapter.notifyDataSetChanged();
            // Jumps without animation; the smooth scroller is used only for automatic paging.
            recyclerView.scrollToPosition(position);
            setPlaying(true);
        } else {
            position = 0;
            adapter.notifyDataSetChanged();
        }
        return items.size();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pauses paging while a finger is down or moving and resumes on release or cancel; the
        // event is still passed on unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setPlaying(false);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setPlaying(true);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, @Nullable Rect prev) {
        super.onFocusChanged(focused, direction, prev);
        // No auto-scroll while focused, so the page a remote user is looking at stays put.
        setPlaying(!focused);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPlaying(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setPlaying(false);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // INVISIBLE falls through both branches and leaves the playing state as it is.
        if (visibility == GONE) {
            setPlaying(false);
        } else if (visibility == VISIBLE) {
            setPlaying(true);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * 支持遥控器确认键的响应
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the centre and enter keys, then always passes the key to super and returns its
        // result.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (downListener != null && items != null && !items.isEmpty()) {
                // position follows setItems, the auto-scroll runnable and the page a swipe
                // settles on.
                downListener.onItemClicked(position % items.size());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private OnKeyDownListener downListener;

    public void setDownListener(OnKeyDownListener downListener) {
        this.downListener = downListener;
    }

    public interface OnKeyDownListener {
        void onItemClicked(int position);
    }
}
