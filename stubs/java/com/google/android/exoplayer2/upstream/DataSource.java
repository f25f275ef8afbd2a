// Stand-in for ExoPlayer 2 (2.11 API), which no registry here serves. Not the vendor's code: written
// from this app's calls only. Playback runs through android.media.MediaPlayer (see SimpleExoPlayer).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }

    /** Opens the data; returns its length in bytes, or -1 when unknown. */
    long open(DataSpec dataSpec) throws IOException;

    Uri getUri();

    void close() throws IOException;
}
