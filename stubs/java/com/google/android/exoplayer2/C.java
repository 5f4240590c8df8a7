// Stand-in for ExoPlayer 2.11 (not served): only the constants this app and the stand-in use.
package com.google.android.exoplayer2;

public final class C {
    /** No index: before the first or after the last window. */
    public static final int INDEX_UNSET = -1;
    /** No time: a duration that is not known yet. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
