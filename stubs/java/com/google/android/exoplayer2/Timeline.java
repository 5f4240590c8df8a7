// Stand-in for ExoPlayer 2.11 (not served): the player's list as its listeners see it, one window
// (and one period) per media source.
package com.google.android.exoplayer2;

/**
 * Only the window count is kept, unlike the library's Timeline, which also describes each window
 * and period.
 */
public final class Timeline {
    public static final Timeline EMPTY = new Timeline(0);

    private final int windowCount;

    Timeline(int windowCount) {
        this.windowCount = windowCount;
    }

    public int getWindowCount() {
        return windowCount;
    }

    public boolean isEmpty() {
        return windowCount == 0;
    }
}
