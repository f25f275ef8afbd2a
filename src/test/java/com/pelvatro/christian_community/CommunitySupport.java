package com.pelvatro.christian_community;

import android.content.Context;
import android.content.Intent;

import com.pelvatro.MainActivity;
import com.pelvatro.ReaderSupport;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.superenglishandhindibible.R;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.comments.ui.SocialPostsAdapter;
import app.posts.SocialFragment;

/** Shared steps for the community tests: a signed-in seeded user, the way in from the main screen. */
public abstract class CommunitySupport extends ReaderSupport {

    public static String me;

    /** One process holds one Application, but each test has its own: the view-model factory keeps the first one. */
    @Before
    public void freshViewModelFactory() throws Exception {
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        me = null;
    }

    /** Stores a registered user of the server stand-in's seed, as registration would. */
    public static void signIn(String uid, String name) throws Exception {
        me = uid;
        Context ctx = RuntimeEnvironment.getApplication();
        app.core.PrefsManager.getInstance(ctx).putString("user_data_key", new JSONObject().put("name", name)
                .put("email", "e@x").put("mobile", "1").put("title", "Sister").put("country", "C-GH").put("assembly", "A")
                .put("gender", "Female").put("user_uid", uid).put("church", "CH04").put("photo", "").put("player_id", "p").toString());
    }

    /** Another member's upload straight to the server stand-in (postmedia/); answers the served file's URL. */
    public static String uploadByOther(String uid, int postType, int mediaType, String caption) throws Exception {
        okhttp3.MultipartBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("picture", mediaType == 3 ? "clip.mp4" : "pic.jpg", okhttp3.RequestBody.create(new byte[]{1, 2, 3, 4}))
                .addFormDataPart("user_uid", uid).addFormDataPart("caption", caption).addFormDataPart("video_length", "3")
                .addFormDataPart("media_type", "" + mediaType).addFormDataPart("post_type", "" + postType).build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.url() + "postmedia/").post(body).build()).execute()) {
            return new JSONObject(r.body().string()).getString("data");
        }
    }

    /** Lets sheets and animations settle, as a second of the user's time would. */
    public static void settle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    public static SocialPost post(SocialPostsAdapter adapter, String uid) {
        for (SocialPost p : adapter.posts) if (uid.equals(p.getPost_uid())) return p;
        return null;
    }

    /** The values under key of what the signed-in user sent the server stand-in for an action. */
    public static List<String> sent(String action, String key) {
        List<String> uids = new ArrayList<>();
        for (com.google.gson.JsonObject o : server.received(action))
            if (o.has(key) && o.has("user_uid") && o.get("user_uid").getAsString().equals(me)) uids.add(o.get(key).getAsString());
        return uids;
    }

    /** The options sheet the activity shows ("dialog"), with its views created. */
    public static post.options.PostOptionsSheet optionsSheet(androidx.fragment.app.FragmentActivity activity) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof post.options.PostOptionsSheet
                && activity.getSupportFragmentManager().findFragmentByTag("dialog").getView() != null);
        return (post.options.PostOptionsSheet) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** Starts the activity the parent asked a result of, as the system would. */
    public static <T extends android.app.Activity> T forResult(android.app.Activity parent, Class<T> expected) {
        Intent next = org.robolectric.Shadows.shadowOf(parent).peekNextStartedActivityForResult().intent;
        T child = follow(parent, expected);
        results.put(child, next);
        return child;
    }

    /** Hands the finished child's result to the parent that asked for it. */
    public static void giveResult(android.app.Activity parent, android.app.Activity child) {
        waitFor(child::isFinishing);
        org.robolectric.shadows.ShadowActivity c = org.robolectric.Shadows.shadowOf(child);
        org.robolectric.Shadows.shadowOf(parent).receiveResult(results.remove(child), c.getResultCode(), c.getResultIntent());
    }

    static final java.util.Map<android.app.Activity, Intent> results = new java.util.HashMap<>();

    /** The picker the media editor opens at its start: the gallery closed, a photo taken with the camera. */
    public static void takePhoto(android.app.Activity editor) {
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker camera =
                forResult(editor, com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker.class);
        camera.findViewById(R.id.show_gal_cnt).performClick(); // closes the gallery over the camera
        camera.findViewById(R.id.snapButton).performClick();
        giveResult(editor, camera);
    }

    /** A photo taken, then cut in the cropper from the editor's crop menu (the stand-in camera's photo is empty). */
    public static void takeCroppedPhoto(android.app.Activity editor) {
        takePhoto(editor);
        editor.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.crop));
        com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker picker =
                forResult(editor, com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker.class);
        com.pelvatro.image_crop_library.ImageCropper cropper = forResult(picker, com.pelvatro.image_crop_library.ImageCropper.class);
        cropper.findViewById(R.id.done).performClick();
        giveResult(picker, cropper);
        giveResult(editor, picker);
    }

    /** The feed's editor row, then the text or media choice of its sheet. */
    public static void createFromFeed(SocialFragment feed, int choice) {
        row(feed.postList, 0).findViewById(R.id.root).performClick();
        waitFor(() -> feed.getChildFragmentManager().findFragmentByTag("dialog") != null
                && feed.getChildFragmentManager().findFragmentByTag("dialog").getView() != null);
        feed.getChildFragmentManager().findFragmentByTag("dialog").getView().findViewById(choice).performClick();
    }

    /** From the app's start: the main screen's community icon, with the terms accepted before. */
    public static ChristianComMainActivity openCommunity() {
        return communityController().get();
    }

    /** The same way in, keeping the controller for tests that take the screen through its lifecycle. */
    public static ActivityController<ChristianComMainActivity> communityController() {
        app.bible.core.PrefsManager.getInstance().putFlag("com_policy_acceptance", true);
        MainActivity main = startApp();
        main.findViewById(R.id.social_icon_cnt).performClick();
        return Robolectric.buildActivity(ChristianComMainActivity.class, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup();
    }

    /** The community opened with storage granted and media caching allowed, so the feed caches its media. */
    public static ChristianComMainActivity openCachingCommunity() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        app.core.PrefsManager.getInstance(RuntimeEnvironment.getApplication()).putBoolean("allow_media_caching", true);
        return openCommunity();
    }
}
