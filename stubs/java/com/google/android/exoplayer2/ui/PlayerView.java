// Stand-in for ExoPlayer 2 (2.11 API), which no registry here serves. Not the vendor's code: written
// from this app's calls only. Playback runs through android.media.MediaPlayer (see SimpleExoPlayer).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/** A plain FrameLayout with a SurfaceView that the player draws video on. */
public class PlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private Player player;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
    private boolean controllerHideOnTouch = true;
    private int controllerShowTimeoutMs = 5000;
    private boolean useController = true;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(Player player) {
        if (this.player == player) return;
        if (this.player instanceof SimpleExoPlayer) ((SimpleExoPlayer) this.player).clearVideoSurfaceHolder(surfaceView.getHolder());
        this.player = player;
        if (player instanceof SimpleExoPlayer) ((SimpleExoPlayer) player).setVideoSurfaceHolder(surfaceView.getHolder());
    }

    public Player getPlayer() {
        return player;
    }

    public SurfaceView getVideoSurfaceView() {
        return surfaceView;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setControllerHideOnTouch(boolean hide) {
        this.controllerHideOnTouch = hide;
    }

    public boolean getControllerHideOnTouch() {
        return controllerHideOnTouch;
    }

    public void setControllerShowTimeoutMs(int ms) {
        this.controllerShowTimeoutMs = ms;
    }

    public int getControllerShowTimeoutMs() {
        return controllerShowTimeoutMs;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public boolean getUseController() {
        return useController;
    }
}
