// Stand-in for ExoPlayer 2 (2.11 API), which no registry here serves. Not the vendor's code: written
// from this app's calls only. Playback runs through android.media.MediaPlayer (see SimpleExoPlayer).
package com.google.android.exoplayer2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the flattened playlist of the prepared source item by item with one MediaPlayer each:
 * BUFFERING while an item prepares, READY while it plays or waits, the next item on completion
 * (reported as a track change and a period transition), ENDED after the last one, or from the first
 * again when the source loops without end. Listeners are called on the player's looper.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private final Context context;
    private final Handler handler;
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Uri> playlist = new ArrayList<>();
    private boolean loopForever;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private int windowIndex;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private boolean released;
    private long pendingSeekMs;
    private AudioAttributes audioAttributes = AudioAttributes.DEFAULT;
    private SurfaceHolder surfaceHolder;
    private float volume = 1f;

    SimpleExoPlayer(Builder builder) {
        this.context = builder.context;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.handler = new Handler(looper);
    }

    public static final class Builder {
        final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTrackSelector(TrackSelector trackSelector) {
            return this;
        }

        public Builder setLoadControl(LoadControl loadControl) {
            return this;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(this);
        }
    }

    @Override
    public void addListener(Player.EventListener listener) {
        if (!released) listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void setAudioAttributes(AudioAttributes attributes, boolean handleAudioFocus) {
        this.audioAttributes = attributes;
        if (mediaPlayer != null) applyAudioAttributes(mediaPlayer);
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) mediaPlayer.setVolume(volume, volume);
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDisplay(holder);
            } catch (RuntimeException ignored) {
                // a holder without a surface yet: video shows once the next item starts
            }
        }
    }

    public void clearVideoSurfaceHolder(SurfaceHolder holder) {
        if (surfaceHolder == holder) setVideoSurfaceHolder(null);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        if (released) return;
        releaseMediaPlayer();
        playlist.clear();
        mediaSource.collectUris(playlist);
        loopForever = mediaSource instanceof LoopingMediaSource && ((LoopingMediaSource) mediaSource).isEndless();
        windowIndex = 0;
        pendingSeekMs = 0;
        final Timeline timeline = new Timeline(playlist.size());
        for (Player.EventListener l : listeners) l.onTimelineChanged(timeline, TIMELINE_CHANGE_REASON_PREPARED);
        if (playlist.isEmpty()) {
            setState(STATE_ENDED);
        } else {
            startItem(true);
        }
    }

    /** Opens the item at windowIndex in a new MediaPlayer. */
    private void startItem(boolean reportTracks) {
        releaseMediaPlayer();
        setState(STATE_BUFFERING);
        for (Player.EventListener l : listeners) l.onLoadingChanged(true);
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        prepared = false;
        try {
            applyAudioAttributes(mp);
            setDataSource(mp, playlist.get(windowIndex));
            if (surfaceHolder != null) {
                try {
                    mp.setDisplay(surfaceHolder);
                } catch (RuntimeException ignored) {
                    // no surface yet
                }
            }
            mp.setVolume(volume, volume);
            mp.setOnPreparedListener(p -> {
                if (p != mediaPlayer) return;
                prepared = true;
                for (Player.EventListener l : listeners) l.onLoadingChanged(false);
                if (pendingSeekMs > 0) p.seekTo((int) pendingSeekMs);
                pendingSeekMs = 0;
                if (playWhenReady) p.start();
                setState(STATE_READY);
            });
            mp.setOnCompletionListener(p -> {
                if (p == mediaPlayer) onItemCompleted();
            });
            mp.setOnErrorListener((p, what, extra) -> {
                if (p == mediaPlayer) fail(new IOException("MediaPlayer error " + what + "/" + extra + " for " + playlist.get(windowIndex)));
                return true;
            });
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            handler.post(() -> {
                if (mp == mediaPlayer) fail(e instanceof IOException ? (IOException) e : new IOException(e));
            });
        }
        if (reportTracks) reportTrackChange();
    }

    private void setDataSource(MediaPlayer mp, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (RawResourceDataSource.RAW_RESOURCE_SCHEME.equals(scheme)) {
            int id = RawResourceDataSource.resourceId(uri);
            try (AssetFileDescriptor fd = context.getResources().openRawResourceFd(id)) {
                mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            }
        } else if (scheme == null) {
            mp.setDataSource(uri.toString());
        } else {
            mp.setDataSource(context, uri);
        }
    }

    private void applyAudioAttributes(MediaPlayer mp) {
        mp.setAudioAttributes(audioAttributes.getAudioAttributesV21());
    }

    private void reportTrackChange() {
        for (Player.EventListener l : listeners) l.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray());
    }

    private void onItemCompleted() {
        if (repeatMode == REPEAT_MODE_ONE) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            for (Player.EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            return;
        }
        int next = windowIndex + 1;
        if (next >= playlist.size()) {
            if (loopForever || repeatMode == REPEAT_MODE_ALL) {
                next = 0;
            } else {
                setState(STATE_ENDED);
                return;
            }
        }
        windowIndex = next;
        for (Player.EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
        startItem(true);
    }

    private void fail(IOException cause) {
        releaseMediaPlayer();
        ExoPlaybackException error = ExoPlaybackException.createForSource(cause);
        setState(STATE_IDLE);
        for (Player.EventListener l : listeners) l.onPlayerError(error);
    }

    private void setState(int newState) {
        boolean wasPlaying = isPlaying();
        state = newState;
        for (Player.EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
        if (wasPlaying != isPlaying()) for (Player.EventListener l : listeners) l.onIsPlayingChanged(isPlaying());
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean play) {
        if (released || playWhenReady == play) return;
        boolean wasPlaying = isPlaying();
        playWhenReady = play;
        if (mediaPlayer != null && prepared && state == STATE_READY) {
            if (play) mediaPlayer.start();
            else mediaPlayer.pause();
        }
        for (Player.EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
        if (wasPlaying != isPlaying()) for (Player.EventListener l : listeners) l.onIsPlayingChanged(isPlaying());
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public boolean isPlaying() {
        return playWhenReady && state == STATE_READY;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode == repeatMode) return;
        this.repeatMode = repeatMode;
        for (Player.EventListener l : listeners) l.onRepeatModeChanged(repeatMode);
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int index, long positionMs) {
        if (released || playlist.isEmpty()) return;
        if (index < 0 || index >= playlist.size()) throw new IllegalArgumentException("window index " + index);
        long position = Math.max(0, positionMs);
        if (index == windowIndex && mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) position);
            if (state == STATE_ENDED) setState(STATE_READY);
        } else if (state != STATE_IDLE || index != windowIndex) {
            windowIndex = index;
            pendingSeekMs = position;
            startItem(true);
        } else {
            pendingSeekMs = position;
        }
        for (Player.EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        for (Player.EventListener l : listeners) l.onSeekProcessed();
    }

    @Override
    public void stop() {
        stop(false);
    }

    @Override
    public void stop(boolean reset) {
        if (released) return;
        releaseMediaPlayer();
        if (reset) {
            playlist.clear();
            windowIndex = 0;
            for (Player.EventListener l : listeners) l.onTimelineChanged(Timeline.EMPTY, TIMELINE_CHANGE_REASON_RESET);
        }
        if (state != STATE_IDLE) setState(STATE_IDLE);
    }

    @Override
    public void release() {
        if (released) return;
        releaseMediaPlayer();
        released = true;
        listeners.clear();
        state = STATE_IDLE;
        playWhenReady = false;
    }

    private void releaseMediaPlayer() {
        MediaPlayer mp = mediaPlayer;
        mediaPlayer = null;
        prepared = false;
        if (mp != null) {
            try {
                mp.release();
            } catch (RuntimeException ignored) {
                // already released
            }
        }
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public long getDuration() {
        if (mediaPlayer == null || !prepared) return C.TIME_UNSET;
        int d = mediaPlayer.getDuration();
        return d < 0 ? C.TIME_UNSET : d;
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer == null || !prepared) return pendingSeekMs;
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public Timeline getCurrentTimeline() {
        return new Timeline(playlist.size());
    }

    /** The item URIs of the prepared source, in play order. */
    public List<Uri> getPlaylist() {
        return new ArrayList<>(playlist);
    }

    /** The MediaPlayer of the current item (null when none is open). */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
