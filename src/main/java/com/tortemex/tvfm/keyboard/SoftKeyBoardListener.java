/*
 * SkbContainer calls these; onDelete and onBack may receive null when no key is selected.
 */
package com.tortemex.tvfm.keyboard;

/**
 * Hears the keyboard: ENTER on a key commits it, the remote's DEL and BACK keys report the
 * selected key.
 */
public interface SoftKeyBoardListener {
    void onCommitText(SoftKey key);

    void onDelete(SoftKey key);

    void onBack(SoftKey key);
}
