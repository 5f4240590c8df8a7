// Stand-in for ExoPlayer 2.11 (not served): only the type of DefaultHttpDataSourceFactory's
// listener argument (this app passes null); MediaPlayer reports no transfers.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
