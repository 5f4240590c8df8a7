// Stand-in for ExoPlayer 2.11 (not served): opens items over HTTP with the given user agent.
// MediaPlayer has no switch for timeouts or cross-protocol redirects, so those are not kept.
package com.google.android.exoplayer2.upstream;

import java.util.Collections;
import java.util.Map;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {
    private final Map<String, String> headers;

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener,
                                        int connectTimeoutMillis, int readTimeoutMillis,
                                        boolean allowCrossProtocolRedirects) {
        headers = Collections.singletonMap("User-Agent", userAgent);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return headers;
    }
}
