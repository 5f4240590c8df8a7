// Stand-in for the Dangbei ad SDK (not served): an OnAdDisplayListener that does nothing, for
// overriding only the events wanted.
package com.dangbei.euthenia.manager;

public class OnAdDisplayListenerAdapter implements OnAdDisplayListener {
    @Override
    public void onFetch() {
    }

    @Override
    public void onDisplaying() {
    }

    @Override
    public void onFailed(Throwable throwable) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onTerminated() {
    }

    @Override
    public void onSkipped() {
    }

    @Override
    public void onTriggered() {
    }
}
