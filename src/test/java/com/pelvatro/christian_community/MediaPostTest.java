package com.pelvatro.christian_community;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;
import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;
import com.pelvatro.christian_community.editor_lib.video_libs.ui.ActVideoTrimmer;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.posts.SocialFragment;

/** A picture post: disclosure, camera capture, crop, upload, seen in the feed. */
@RunWith(RobolectricTestRunner.class)
public class MediaPostTest extends CommunitySupport {

    @Test
    public void capturedCroppedPictureIsUploadedAndSeenInTheFeed() throws Exception {
        signIn("U-0003", "Priya Thomas");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        ChristianComMainActivity community = openCommunity();
        SocialFragment feed = community.communityFragment;
        waitFor(() -> feed.adapter.getItemCount() > 1);
        createFromFeed(feed, R.id.create_media_post);
        assertEquals(View.VISIBLE, community.findViewById(R.id.disclosure).getVisibility());
        community.findViewById(R.id.agree_disclosure).performClick();
        assertTrue(app.core.PrefsManager.getInstance(community).getBoolean("ch_com_media_disc_shown"));
        CreateMediaPostActivity editor = follow(community, CreateMediaPostActivity.class);

        takeCroppedPhoto(editor);
        assertEquals(View.VISIBLE, editor.zoomImageView.getVisibility());
        assertEquals(2, editor.getMediaType());
        assertEquals("image.jpg", editor.mediaFile.getName());

        editor.captionInput.setText("Sunrise over the chapel");
        editor.findViewById(R.id.btn_send).performClick();
        waitFor(editor::isFinishing);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        List<JsonObject> uploads = server.received("postmedia");
        JsonObject upload = uploads.get(uploads.size() - 1);
        assertEquals("2", upload.get("media_type").getAsString());
        assertEquals("1", upload.get("post_type").getAsString());

        feed.onRefresh();
        waitFor(() -> !feed.loading && feed.adapter.getItemCount() > 1);
        assertEquals("Sunrise over the chapel", ((TextView) row(feed.postList, 1).findViewById(R.id.image_or_video_caption)).getText().toString());
    }

    @Test
    public void aSharedVideoIsPostedAsTheChosenTypeUnlessItIsTooLong() throws Exception {
        signIn("U-0002", "Samuel Okoro");
        CreateMediaPostActivity editor = shareVideo("clip.mp4", 20000);
        waitFor(() -> editor.getVideoDurationSeconds() == 20);
        assertEquals(View.VISIBLE, editor.videoLayout.getVisibility());
        editor.findViewById(R.id.btn_send).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(2, (int) editor.postType);
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.crop)); // a shared video is trimmed as a picked one is
        assertEquals(MediaPicker.class.getName(), shadowOf(editor).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        editor.findViewById(R.id.btn_send).performClick();
        waitFor(editor::isFinishing);
        List<JsonObject> uploads = server.received("postmedia");
        JsonObject upload = uploads.get(uploads.size() - 1);
        assertEquals("3", upload.get("media_type").getAsString());
        assertEquals("2", upload.get("post_type").getAsString());
        assertEquals("20", upload.get("video_length").getAsString());

        CreateMediaPostActivity tooLong = shareVideo("long.mp4", 40000);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        String title = shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString();
        assertTrue(title, title.endsWith(" 30sec")); // a shared video is held to the status limit
        assertTrue(!tooLong.exoPlayer.getPlayWhenReady());
    }

    @Test
    public void aVideoCroppedFromTheEditorIsTrimmedOnTheTrimmerScreen() throws Exception {
        signIn("U-0002", "Samuel Okoro");
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) { out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}); }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(20000, 0));
        Intent post = new Intent().putExtra("post_type", 1).putExtra("video_max_length", 60);
        CreateMediaPostActivity editor = Robolectric.buildActivity(CreateMediaPostActivity.class, post).setup().get();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent; // the picker's gallery choice
        shadowOf(editor).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putCharSequenceArrayListExtra("selected_medias_key", new java.util.ArrayList<>(List.of(video.getPath()))));
        String clip = editor.mediaFile.getAbsolutePath();
        for (String source : new String[]{clip, Uri.fromFile(editor.mediaFile).toString()}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip), MediaFormat.createVideoFormat("video/avc", 640, 360), new byte[]{7, 7, 7});
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.crop));
        MediaPicker picker = forResult(editor, MediaPicker.class);
        ActVideoTrimmer trimmer = forResult(picker, ActVideoTrimmer.class);
        ((CrystalRangeSeekbar) trimmer.findViewById(R.id.range_seek_bar)).setSelectedMax(12);
        assertEquals("00:12", ((TextView) trimmer.findViewById(R.id.txt_selected_duration)).getText().toString());
        trimmer.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        giveResult(picker, trimmer);
        giveResult(editor, picker);
        assertEquals("video_trim.mp4", editor.mediaFile.getName());
        assertArrayEquals(new byte[]{7, 7, 7}, java.nio.file.Files.readAllBytes(editor.mediaFile.toPath()));

        // trimmed again, the trimmed video is the source and stays until the new one replaces it
        String trimmed = editor.mediaFile.getAbsolutePath();
        for (String source : new String[]{trimmed, Uri.fromFile(editor.mediaFile).toString()}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(trimmed), MediaFormat.createVideoFormat("video/avc", 640, 360), new byte[]{7, 7});
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.crop));
        MediaPicker again = forResult(editor, MediaPicker.class);
        assertTrue(editor.mediaFile.exists());
        ActVideoTrimmer retrim = forResult(again, ActVideoTrimmer.class);
        retrim.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        giveResult(again, retrim);
        giveResult(editor, again);
        assertArrayEquals(new byte[]{7, 7}, java.nio.file.Files.readAllBytes(editor.mediaFile.toPath()));
    }

    /** A video shared to the app from another one, as the manifest's SEND filter lets in. */
    static CreateMediaPostActivity shareVideo(String name, int millis) throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(clip)) { out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}); }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(millis, 0));
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(clip));
        return Robolectric.buildActivity(CreateMediaPostActivity.class, share).setup().get();
    }
}
