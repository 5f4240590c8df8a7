// Stand-in for ExoPlayer 2.11 (not served): the HTTP kind of DataSource and of its factory.
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {
    }
}
