/*
 * The fields are package-private so that SkbContainer can read a key's grid position and fill its
 * bounds in layoutKeys. The position is fixed at construction, while the bounds change on every
 * layout; keys are compared by identity.
 */
package com.tortemex.tvfm.keyboard;

import android.graphics.Rect;

/**
 * One key of the on-screen keyboard: its label, where it sits in the key grid (row, first column,
 * columns it spans) and, once laid out, its bounds.
 */
public class SoftKey {
    private final String keyLabel;
    final int row;
    final int column;
    final int span;
    final Rect bounds = new Rect();

    SoftKey(String keyLabel, int row, int column, int span) {
        this.keyLabel = keyLabel;
        this.row = row;
        this.column = column;
        this.span = span;
    }

    public String getKeyLabel() {
        return keyLabel;
    }
}
