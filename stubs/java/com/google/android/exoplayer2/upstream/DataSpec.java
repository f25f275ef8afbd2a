// Stand-in for ExoPlayer 2 (2.11 API), which no registry here serves. Not the vendor's code: written
// from this app's calls only. Playback runs through android.media.MediaPlayer (see SimpleExoPlayer).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;
    public final long position;

    public DataSpec(Uri uri) {
        this(uri, 0);
    }

    public DataSpec(Uri uri, long position) {
        this.uri = uri;
        this.position = position;
    }
}
