// Stand-in for the Dangbei ad SDK (not served): only the members this app calls. There are no ads
// here: every container shows nothing, and open() reports onFailed on the main thread, later, as a
// failed fetch would.
package com.dangbei.euthenia.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.dangbei.euthenia.ui.IAdContainer;

public final class DangbeiAdManager {
    private static final DangbeiAdManager INSTANCE = new DangbeiAdManager();

    private DangbeiAdManager() {
    }

    public static DangbeiAdManager getInstance() {
        return INSTANCE;
    }

    public IAdContainer createSplashAdContainer(Context context) {
        return new NoAdContainer("splash");
    }

    /** backgroundColor would fill the screen around the exit ad. */
    public IAdContainer createExitAdFullContainer(Context context, int backgroundColor) {
        return new NoAdContainer("exit");
    }

    private static final class NoAdContainer implements IAdContainer {
        private final String slot;
        private OnAdDisplayListener listener;

        NoAdContainer(String slot) {
            this.slot = slot;
        }

        @Override
        public void setOnAdDisplayListener(OnAdDisplayListener listener) {
            this.listener = listener;
        }

        @Override
        public void setParentView(ViewGroup parentView) {
            // nothing is ever shown in it
        }

        @Override
        public void open() {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onFailed(new Throwable("no " + slot + " ad"));
                }
            });
        }
    }
}
