// Stand-in for ExoPlayer 2 (2.11 API), which no registry here serves. Not the vendor's code: written
// from this app's calls only. Playback runs through android.media.MediaPlayer (see SimpleExoPlayer).
package com.google.android.exoplayer2.extractor;

/** MediaPlayer picks the container format by itself; the option is only kept. */
public final class DefaultExtractorsFactory implements ExtractorsFactory {
    private boolean constantBitrateSeekingEnabled;

    public synchronized DefaultExtractorsFactory setConstantBitrateSeekingEnabled(boolean enabled) {
        this.constantBitrateSeekingEnabled = enabled;
        return this;
    }
}
