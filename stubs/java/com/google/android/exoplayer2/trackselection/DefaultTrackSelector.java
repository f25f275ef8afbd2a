// Stand-in for ExoPlayer 2 (2.11 API), which no registry here serves. Not the vendor's code: written
// from this app's calls only. Playback runs through android.media.MediaPlayer (see SimpleExoPlayer).
package com.google.android.exoplayer2.trackselection;

/** MediaPlayer plays the one track each item has; the factory is only kept. */
public class DefaultTrackSelector extends TrackSelector {
    private final TrackSelection.Factory factory;

    public DefaultTrackSelector() {
        this(new AdaptiveTrackSelection.Factory());
    }

    public DefaultTrackSelector(TrackSelection.Factory factory) {
        this.factory = factory;
    }

    public TrackSelection.Factory getTrackSelectionFactory() {
        return factory;
    }
}
