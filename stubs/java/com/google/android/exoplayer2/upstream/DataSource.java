// Stand-in for ExoPlayer 2.11 (not served): MediaPlayer does the loading, so a data source factory
// only hands over the request headers its items are opened with.
package com.google.android.exoplayer2.upstream;

import java.util.Map;

public interface DataSource {

    interface Factory {
        /** Stand-in hook (not the library's shape): headers for MediaPlayer.setDataSource. */
        Map<String, String> getRequestHeaders();
    }
}
