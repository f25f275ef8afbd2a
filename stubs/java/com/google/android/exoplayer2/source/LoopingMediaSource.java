// Stand-in for ExoPlayer 2 (2.11 API), which no registry here serves. Not the vendor's code: written
// from this app's calls only. Playback runs through android.media.MediaPlayer (see SimpleExoPlayer).
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.List;

/** Repeats its source loopCount times, or without end when none is given. */
public final class LoopingMediaSource implements MediaSource {
    private final MediaSource child;
    private final int loopCount;

    public LoopingMediaSource(MediaSource child) {
        this(child, Integer.MAX_VALUE);
    }

    public LoopingMediaSource(MediaSource child, int loopCount) {
        if (loopCount <= 0) throw new IllegalArgumentException("loopCount");
        this.child = child;
        this.loopCount = loopCount;
    }

    public boolean isEndless() {
        return loopCount == Integer.MAX_VALUE;
    }

    /** An endless loop gives one pass: the player repeats it (see SimpleExoPlayer.prepare). */
    @Override
    public void collectUris(List<Uri> out) {
        int passes = isEndless() ? 1 : loopCount;
        for (int i = 0; i < passes; i++) child.collectUris(out);
    }
}
