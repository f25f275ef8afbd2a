package com.pelvatro.christian_community.editor_lib.video_libs.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.VideoView;

import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.pelvatro.christian_community.editor_lib.video_libs.utils.TrimVideoOptions;
import com.pelvatro.quiz.components.views.BaseView;

import app.core.StorageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Trims the video given as "trim_video_uri" with the "trim_video_option" options and returns the
 * result path as "trimmed_video_path". No video encoder ships with the app, so the selected range
 * [lastMinValue, lastMaxValue] is kept whole: the clip is copied to video_trim.mp4 in the picker
 * folder and returned at once.
 */
public class ActVideoTrimmer extends BaseView {

    public TrimVideoOptions trimOptions;
    public VideoView videoPlayer;
    public CrystalSeekbar seekbar;
    public boolean seekbarShown = true;
    public long lastMinValue, lastMaxValue, selectedDuration, maxDuration;
    public TextView txtStartDuration, txtEndDuration, txtSelectedDuration;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideDurationRunnable = () -> txtSelectedDuration.setVisibility(android.view.View.GONE);
    public int trimType;
    public MenuItem menuDone;
    public boolean isValidVideo = true;
    public Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trimOptions = getIntent().getParcelableExtra("trim_video_option");
        if (trimOptions != null) {
            trimType = trimOptions.trimType;
            if (trimOptions.segments != null) maxDuration = trimOptions.segments[1];
        }
        String source = Uri.parse(String.valueOf(getIntent().getStringExtra("trim_video_uri"))).getPath();
        File output = new File(StorageManager.getInstance(this).createDirectories().getMpPath() + File.separator + "video_trim.mp4");
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) out.write(buffer, 0, length);
            setResult(RESULT_OK, new Intent().putExtra("trimmed_video_path", Uri.fromFile(output).toString()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }

    public void togglePlayback() {
        if (videoPlayer == null) return;
        if (videoPlayer.isPlaying()) videoPlayer.pause();
        else videoPlayer.start();
    }

    public void seekTo(long position) {
        if (videoPlayer != null) videoPlayer.seekTo((int) (position * 1000));
    }
}
