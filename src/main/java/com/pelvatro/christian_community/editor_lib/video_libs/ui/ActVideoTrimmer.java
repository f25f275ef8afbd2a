package com.pelvatro.christian_community.editor_lib.video_libs.ui;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.VideoView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.pelvatro.christian_community.editor_lib.video_libs.utils.TrimVideoOptions;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandhindibible.R;

import app.core.StorageManager;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import video.trimmer.TrimmerCloseClickListener;
import video.trimmer.TrimmerHolder;
import video.trimmer.TrimmerPlayClickListener;
import video.trimmer.TrimmerRangeListener;
import video.trimmer.TrimmerSeekListener;

/**
 * Trims the video given as "trim_video_uri" with the "trim_video_option" options and returns the
 * result path as "trimmed_video_path". Done copies the samples of the selected range
 * [lastMinValue, lastMaxValue] (seconds, from the key frame before the start) to video_trim.mp4 in
 * the picker folder, without re-encoding.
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
    public String source;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_trimmer);
        trimOptions = getIntent().getParcelableExtra("trim_video_option");
        if (trimOptions != null) {
            trimType = trimOptions.trimType;
            if (trimOptions.segments != null) maxDuration = trimOptions.segments[1];
        }
        source = Uri.parse(String.valueOf(getIntent().getStringExtra("trim_video_uri"))).getPath();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(source);
        long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        videoPlayer = findViewById(R.id.video_view);
        videoPlayer.setVideoURI(Uri.fromFile(new File(source)));
        videoPlayer.setOnClickListener(new TrimmerCloseClickListener(this));
        findViewById(R.id.image_play_pause).setOnClickListener(new TrimmerPlayClickListener(this));
        txtStartDuration = findViewById(R.id.txt_start_duration);
        txtEndDuration = findViewById(R.id.txt_end_duration);
        txtSelectedDuration = findViewById(R.id.txt_selected_duration);
        seekbar = findViewById(R.id.seekbar);
        seekbar.setMaxValue(duration).apply();
        CrystalRangeSeekbar rangeBar = findViewById(R.id.range_seek_bar);
        rangeBar.setMaxValue(duration).setMaxStartValue(Math.min(duration, maxDuration)).apply();
        rangeBar.setOnRangeSeekbarChangeListener(new TrimmerRangeListener(this));
        rangeBar.setOnRangeSeekbarFinalValueListener(new TrimmerHolder(this));
        seekbar.setOnSeekbarChangeListener(new TrimmerSeekListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_trimmer_menu, menu);
        menuDone = menu.findItem(R.id.action_done);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done && isValidVideo) trimVideo();
        return super.onOptionsItemSelected(item);
    }

    /** Copies the samples from the key frame before lastMinValue up to lastMaxValue into the output. */
    public void trimVideo() {
        File output = new File(StorageManager.getInstance(this).createDirectories().getMpPath() + File.separator + "video_trim.mp4");
        // Written aside first, as the source may be an earlier video_trim.mp4.
        File part = new File(output.getParent(), "video_trim.part");
        try {
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(source);
            MediaMuxer muxer = new MediaMuxer(part.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] tracks = new int[extractor.getTrackCount()];
            for (int i = 0; i < tracks.length; i++) {
                extractor.selectTrack(i);
                tracks[i] = muxer.addTrack(extractor.getTrackFormat(i));
            }
            muxer.start();
            extractor.seekTo(lastMinValue * 1000000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(4 * 1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() <= lastMaxValue * 1000000) {
                info.presentationTimeUs = extractor.getSampleTime();
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
            muxer.release();
            extractor.release();
            part.renameTo(output);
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
