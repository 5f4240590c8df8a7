// Stand-in for the Dangbei ad SDK (not served): an ad slot the app opens.
package com.dangbei.euthenia.ui;

import android.view.ViewGroup;

import com.dangbei.euthenia.manager.OnAdDisplayListener;

public interface IAdContainer {
    void setOnAdDisplayListener(OnAdDisplayListener listener);

    /** The view the ad would be shown in. */
    void setParentView(ViewGroup parentView);

    /** Fetches and shows the ad, reporting to the listener later on the main thread. */
    void open();
}
