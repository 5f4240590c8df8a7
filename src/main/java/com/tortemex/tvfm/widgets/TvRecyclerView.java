/*
 * A global focus watcher, added on attach, maps every focus change to the item holding it. It
 * records that item's adapter position as the selection, animates its scale, optionally centres it
 * and tells the listener. setItemSelected scrolls and leaves the focus request to the next layout,
 * and onLayout also restores focus when a layout dropped it. moveBorder places the overlay border
 * view around the current item after each layout, scroll and focus change, and the drawing order
 * puts the focused item last.
 */
package com.tortemex.tvfm.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tortemex.tvfm.utils.KeyEventUtils;

import java.util.ArrayList;

/**
 * RecyclerView for the remote: the D-pad moves focus from item to item, the focused item is
 * scaled, framed by the focus border and scrolled into view, and it stays the selected item, which
 * takes the focus again when the list is entered. Focus changes and ENTER go to the
 * OnItemStateListener; the list's own OnFocusChangeListener hears when focus enters or leaves it.
 */
public class TvRecyclerView extends RecyclerView {
    /** scroll mode: 0 scrolls just enough to show the focused item, 1 keeps it in the middle */
    public static final int SCROLL_CENTER = 1;
    private OnItemStateListener itemStateListener;
    /**
     * Adapter position of the item last given focus; it outlives focus leaving the list, which is
     * how re-entry finds the item.
     */
    private int selectedPosition = NO_POSITION;
    private float selectedScale = 1.1f;
    private int scrollMode;
    private boolean isMain;
    /**
     * The focus state last reported to the list's OnFocusChangeListener, so that only changes are
     * reported.
     */
    private boolean rowFocused;
    /**
     * Position still waiting for its view to exist before it can take focus; NO_POSITION when
     * there is none.
     */
    private int pendingSelect = NO_POSITION;
    private final View mFocusBorderView;
    /**
     * The focus drawable's own padding, by which the border extends past the item on each side.
     */
    private final Rect borderPadding = new Rect();

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Without this, getChildDrawingOrder is never consulted.
        setChildrenDrawingOrderEnabled(true);
        // The border is drawn over the items from the list's overlay
        mFocusBorderView = new View(context);
        getOverlay().add(mFocusBorderView);
    }

    /** A list of the main screen's content: focus stays in it at its far end while pages load. */
    public void setMain(boolean isMain) {
        this.isMain = isMain;
    }

    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }

    public void setSelectedScale(float selectedScale) {
        this.selectedScale = selectedScale;
    }

    public void setFocusDrawable(Drawable drawable) {
        mFocusBorderView.setBackground(drawable);
        if (drawable != null) drawable.getPadding(borderPadding);
        moveBorder();
    }

    public View getmFocusBorderView() {
        return mFocusBorderView;
    }

    /** Scrolls to the item at position and gives it the focus. */
    public void setItemSelected(int position) {
        selectedPosition = position;
        // The item may not be laid out yet, so focus is requested in onLayout once a view holder
        // exists.
        pendingSelect = position;
        scrollToPosition(position);
        requestLayout();
    }

    public void setmSelectedItem(View item) {
        // Only records the position; no scroll or focus follows.
        selectedPosition = item == null ? NO_POSITION : getChildAdapterPosition(item);
    }

    public View getSelectedView() {
        // null when nothing is selected or when the selected item has no view holder, for example
        // after it is scrolled out.
        ViewHolder holder = selectedPosition == NO_POSITION ? null : findViewHolderForAdapterPosition(selectedPosition);
        return holder == null ? null : holder.itemView;
    }

    public void setOnItemStateListener(OnItemStateListener listener) {
        this.itemStateListener = listener;
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        // Makes every bound item a target for the D-pad focus search.
        child.setFocusable(true);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean hadFocus = hasFocus();
        super.onLayout(changed, l, t, r, b);
        // A layout while the focused item is still scrolling in drops it: the selected item takes the focus again
        if (hadFocus && !hasFocus() && selectedPosition != NO_POSITION) {
            // Copied for the posted task, which runs after this layout; it is posted because
            // setItemSelected asks for another layout.
            int position = selectedPosition;
            post(() -> setItemSelected(position));
        }
        if (pendingSelect != NO_POSITION) {
            ViewHolder holder = findViewHolderForAdapterPosition(pendingSelect);
            // If the view is still missing, pendingSelect stays set and the next layout tries
            // again.
            if (holder != null) {
                pendingSelect = NO_POSITION;
                holder.itemView.requestFocus();
            }
        }
        moveBorder();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Keeps the border on its item while the content scrolls under the overlay.
        moveBorder();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed so that the shared view tree stops calling a detached list.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusWatcher);
        super.onDetachedFromWindow();
    }

    private final ViewTreeObserver.OnGlobalFocusChangeListener focusWatcher = (oldFocus, newFocus) -> {
        View oldItem = oldFocus == null ? null : findContainingItemView(oldFocus);
        View newItem = newFocus == null ? null : findContainingItemView(newFocus);
        // Focus moving between views inside the same item changes nothing, since the old and new
        // item are the same.
        if (oldItem != null && oldItem != newItem) {
            onItemFocus(false, oldItem);
        }
        if (newItem != null && newItem != oldItem) {
            selectedPosition = getChildAdapterPosition(newItem);
            onItemFocus(true, newItem);
        }
        boolean focused = hasFocus();
        // The list's own listener is called here when focus enters or leaves the list as a whole,
        // not on every move between items.
        if (focused != rowFocused) {
            rowFocused = focused;
            if (getOnFocusChangeListener() != null) getOnFocusChangeListener().onFocusChange(this, focused);
        }
    };

    private void onItemFocus(boolean hasFocus, View item) {
        float scale = hasFocus ? selectedScale : 1f;
        // An item returns to scale 1 when it loses focus; each change animates over 150 ms.
        item.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
        // For example, an item from 300 to 500 in a 1000-wide list scrolls by (800 - 1000) / 2 =
        // -100, which brings its middle to 500.
        if (hasFocus && scrollMode == SCROLL_CENTER) {
            // only the axis the layout scrolls along is used
            smoothScrollBy((item.getLeft() + item.getRight() - getWidth()) / 2, (item.getTop() + item.getBottom() - getHeight()) / 2);
        }
        invalidate();
        moveBorder();
        if (itemStateListener != null) {
            itemStateListener.onItemViewFocusChanged(hasFocus, item, getChildAdapterPosition(item));
        }
    }

    /** Lays the border around the focused (else the selected) item, grown by the item's scale. */
    private void moveBorder() {
        // While nothing in the list has focus, the border stays on the selected item at unscaled
        // size.
        View item = getFocusedChild() != null ? getFocusedChild() : getSelectedView();
        if (item == null || mFocusBorderView.getBackground() == null) return;
        float grow = item.hasFocus() ? selectedScale : 1f;
        // A 200 px wide item at scale 1.1 grows by 10 px on each side, and the border follows it.
        int dw = (int) (item.getWidth() * (grow - 1) / 2), dh = (int) (item.getHeight() * (grow - 1) / 2);
        mFocusBorderView.layout(item.getLeft() - dw - borderPadding.left, item.getTop() - dh - borderPadding.top,
                item.getRight() + dw + borderPadding.right, item.getBottom() + dh + borderPadding.bottom);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View item = getFocusedChild();
        // Key releases, and keys pressed while no item has focus, get the default handling.
        if (item == null || event.getAction() != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(event);
        // ENTER is consumed only when a listener exists to receive the click.
        if (KeyEventUtils.isEnterKeyPress(event.getKeyCode(), event) && itemStateListener != null) {
            itemStateListener.onItemViewClick(item, getChildAdapterPosition(item));
            return true;
        }
        // The default handling comes first; the search below runs only when the default left the
        // key unhandled.
        if (super.dispatchKeyEvent(event)) return true;
        int direction = focusDirection(event.getKeyCode());
        if (direction == 0) return false;
        View next = focusSearch(findFocus(), direction);
        // A target outside this list's items is not taken here, so the key falls through to the
        // return below.
        if (next != null && findContainingItemView(next) != null) {
            next.requestFocus(direction);
            return true;
        }
        // At its far end a main list keeps the focus: its next page is on the way
        return isMain && direction == (getLayoutManager().canScrollHorizontally() ? FOCUS_RIGHT : FOCUS_DOWN);
    }

    private static int focusDirection(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_UP:
                return FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return FOCUS_DOWN;
            default:
                return 0;
        }
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // Entering the list from outside lands on the selected item
        View selected = getSelectedView();
        // The isShown check keeps a hidden selected view from trapping the focus search.
        if (!hasFocus() && selected != null && selected.isShown()) {
            views.add(selected);
            return;
        }
        super.addFocusables(views, direction, focusableMode);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View selected = getSelectedView();
        // When the selected item cannot take focus, the default descendant order is used.
        if (selected != null && selected.requestFocus()) return true;
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The focused item is drawn last, so its scaled size shows over its neighbours
        int focused = indexOfChild(getFocusedChild());
        if (focused < 0) return i;
        // With 5 children and the focused one at index 1, the drawing order is 0, 2, 3, 4, 1.
        return i == childCount - 1 ? focused : i >= focused ? i + 1 : i;
    }

    /**
     * Receives ENTER clicks and per-item focus changes, each with the item's adapter position.
     */
    public interface OnItemStateListener {
        void onItemViewClick(View view, int position);

        void onItemViewFocusChanged(boolean hasFocus, View view, int position);
    }
}
