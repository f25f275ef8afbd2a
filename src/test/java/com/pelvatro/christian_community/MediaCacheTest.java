package com.pelvatro.christian_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.core.StorageManager;
import app.posts.SocialFragment;
import app.social.feed.MediaCache;

/** The menu's clear-cache empties the media cache; a translated post switches to its original text. */
@RunWith(RobolectricTestRunner.class)
public class MediaCacheTest extends CommunitySupport {

    @Test
    public void clearCacheEmptiesTheMediaFolder() {
        ChristianComMainActivity community = openCachingCommunity();
        SocialFragment feed = community.communityFragment;
        waitFor(() -> post(feed.adapter, "P-0002") != null);
        String picture = post(feed.adapter, "P-0002").getPicture_url();
        waitFor(() -> MediaCache.findPostFile(community, picture) != null);
        waitFor(() -> community.statusFragment.adapter != null && community.statusFragment.adapter.statusResponses != null);
        for (StatusResponseData group : community.statusFragment.adapter.statusResponses) // the Status tab's prefetch too
            for (StatusItem status : group.getStatuses())
                if (status.getMedia_type() == 2) waitFor(() -> MediaCache.findStatusFile(community, status.getPicture_url()) != null);

        File medias = new File(StorageManager.getInstance(community).getMediaPath());
        File[] cached = medias.listFiles(); // media of posts other tests uploaded may still come in after the clear

        community.onOptionsItemSelected(new RoboMenuItem(R.id.clear_cache));
        assertEquals("App media cache cleared", ShadowToast.getTextOfLatestToast());
        waitFor(() -> java.util.Arrays.stream(cached).noneMatch(File::exists));
        assertTrue(medias.isDirectory());
    }

    @Test
    public void translatedPostAndCommentToggleToTheirOriginalText() {
        ChristianComMainActivity community = openCommunity();
        SocialFragment feed = community.communityFragment;
        waitFor(() -> post(feed.adapter, "P-0001") != null);
        View row = row(feed.postList, feed.adapter.posts.indexOf(post(feed.adapter, "P-0001")));
        toggles(row.findViewById(R.id.translation_msg_and_btn), row.findViewById(R.id.text_caption),
                "यहोवा का धन्यवाद करो, क्योंकि वह भला है! सब का सप्ताह मंगलमय हो।");

        row.findViewById(R.id.comment_cnt).performClick();
        CommentsActivity comments = follow(community, CommentsActivity.class);
        waitFor(() -> comments.commentsAdapter.getItemCount() > 0);
        View comment = row(comments.recyclerView, 0);
        toggles(comment.findViewById(R.id.translation_msg_and_btn), comment.findViewById(R.id.comment_tv), "आमीन! आपका सप्ताह भी मंगलमय हो।");
    }

    /** The link shows; a tap shows the original text, a second tap the translation again. */
    private static void toggles(TextView link, TextView text, String original) {
        String translation = text.getText().toString();
        assertEquals(View.VISIBLE, link.getVisibility());
        assertEquals("Translated from Hindi. See original", link.getText().toString());
        link.performClick();
        assertEquals(original, text.getText().toString());
        link.performClick();
        assertEquals(translation, text.getText().toString());
    }
}
