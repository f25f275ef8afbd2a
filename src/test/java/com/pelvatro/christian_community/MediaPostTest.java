package com.pelvatro.christian_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;
import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;
import com.pelvatro.image_crop_library.ImageCropper;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.posts.SocialFragment;

/** C9: a picture post: disclosure, camera capture, crop, upload, seen in the feed. */
@RunWith(RobolectricTestRunner.class)
public class MediaPostTest extends CommunitySupport {

    @Test
    public void capturedCroppedPictureIsUploadedAndSeenInTheFeed() throws Exception {
        signIn("U-0003", "Priya Thomas");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        ChristianComMainActivity community = openCommunity();
        SocialFragment feed = community.communityFragment;
        waitFor(() -> feed.adapter.getItemCount() > 1);
        row(feed.postList, 0).findViewById(R.id.root).performClick();
        waitFor(() -> feed.getChildFragmentManager().findFragmentByTag("dialog") != null
                && feed.getChildFragmentManager().findFragmentByTag("dialog").getView() != null);
        feed.getChildFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.create_media_post).performClick();
        assertEquals(View.VISIBLE, community.findViewById(R.id.disclosure).getVisibility());
        community.findViewById(R.id.agree_disclosure).performClick();
        assertTrue(app.core.PrefsManager.getInstance(community).getBoolean("ch_com_media_disc_shown"));
        CreateMediaPostActivity editor = follow(community, CreateMediaPostActivity.class);

        MediaPicker camera = forResult(editor, MediaPicker.class);
        camera.findViewById(R.id.snapButton).performClick();
        giveResult(editor, camera);
        assertEquals(View.VISIBLE, editor.zoomImageView.getVisibility());
        assertEquals(2, editor.getMediaType());

        editor.onOptionsItemSelected(new RoboMenuItem(R.id.crop));
        MediaPicker picker = forResult(editor, MediaPicker.class);
        ImageCropper cropper = forResult(picker, ImageCropper.class);
        cropper.findViewById(R.id.done).performClick();
        giveResult(picker, cropper);
        giveResult(editor, picker);
        assertTrue(editor.mediaFile.getName(), editor.mediaFile.getName().equals("image.jpg"));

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
}
