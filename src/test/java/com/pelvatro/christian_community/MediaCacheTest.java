package com.pelvatro.christian_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.core.StorageManager;
import app.posts.SocialFragment;
import app.social.feed.MediaCache;

/** C13: the menu's clear-cache empties the media cache; a translated post switches to its original text. */
@RunWith(RobolectricTestRunner.class)
public class MediaCacheTest extends CommunitySupport {

    @Test
    public void clearCacheEmptiesTheMediaFolder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        app.core.PrefsManager.getInstance(RuntimeEnvironment.getApplication()).putBoolean2("allow_media_caching", true);
        ChristianComMainActivity community = openCommunity();
        SocialFragment feed = community.communityFragment;
        waitFor(() -> post(feed.adapter, "P-0002") != null);
        String picture = post(feed.adapter, "P-0002").getPicture_url();
        waitFor(() -> MediaCache.findPostFile(community, picture) != null);
        waitFor(() -> community.statusFragment.adapter != null && community.statusFragment.adapter.statusResponses != null);
        for (StatusResponseData group : community.statusFragment.adapter.statusResponses) // the Status tab's prefetch too
            for (StatusItem status : group.getStatuses())
                if (status.getMedia_type() == 2) waitFor(() -> MediaCache.findStatusFile(community, status.getPicture_url()) != null);

        community.onOptionsItemSelected(new RoboMenuItem(R.id.clear_cache));
        assertEquals("App media cache cleared", ShadowToast.getTextOfLatestToast());
        File medias = new File(StorageManager.getInstance(community).getMediaPath());
        waitFor(() -> medias.listFiles().length == 0);
        assertTrue(medias.isDirectory());
    }

    @Test
    public void translatedPostTogglesToItsOriginalText() {
        ChristianComMainActivity community = openCommunity();
        SocialFragment feed = community.communityFragment;
        waitFor(() -> post(feed.adapter, "P-0001") != null);
        // a page as the server would send it for a reader of another language
        SocialPost post = new com.google.gson.Gson().fromJson("{post_uid:'P-TR', post_type:1, media_type:1, item_view_type:1,"
                + " user_uid:'U-0002', text:'Give thanks to the Lord!', original_text:'Dankt dem Herrn, denn er ist freundlich!',"
                + " translation_msg:'Translated. <u>See original</u>', comments:[]}", SocialPost.class);
        feed.adapter.addPosts(new java.util.ArrayList<>(java.util.List.of(post)));
        int index = feed.adapter.posts.indexOf(post);
        View row = row(feed.postList, index);
        TextView toggle = row.findViewById(R.id.translation_msg_and_btn), text = row.findViewById(R.id.text_caption);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals("Translated. See original", toggle.getText().toString());
        toggle.performClick();
        assertEquals("Dankt dem Herrn, denn er ist freundlich!", text.getText().toString());
        toggle.performClick();
        assertEquals(post.getText(), text.getText().toString());
    }
}
