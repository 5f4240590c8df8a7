// Stand-in for the Dangbei ad SDK (not served): the listener an ad container reports to. The
// stand-in shows no ad, so only onFailed is ever called.
package com.dangbei.euthenia.manager;

public interface OnAdDisplayListener {
    void onFetch();

    void onDisplaying();

    void onFailed(Throwable throwable);

    void onFinished();

    void onClosed();

    void onTerminated();

    void onSkipped();

    void onTriggered();
}
