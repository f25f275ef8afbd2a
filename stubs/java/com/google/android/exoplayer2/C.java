// Stand-in for ExoPlayer 2 (2.11 API), which no registry here serves. Not the vendor's code: written
// from this app's calls only. Playback runs through android.media.MediaPlayer (see SimpleExoPlayer).
package com.google.android.exoplayer2;

public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int INDEX_UNSET = -1;
    public static final int CONTENT_TYPE_SPEECH = 1;
    public static final int CONTENT_TYPE_MUSIC = 2;
    public static final int CONTENT_TYPE_MOVIE = 3;
    public static final int CONTENT_TYPE_SONIFICATION = 4;
    public static final int USAGE_MEDIA = 1;
    public static final int USAGE_GAME = 14;

    private C() {
    }
}
