package com.pelvatro.christian_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.posts.SocialFragment;
import app.social.feed.PostView;

/** A feed post opened full screen: text, picture, then a video that plays until back is pressed and is let go with the screen. */
@RunWith(RobolectricTestRunner.class)
public class PostFullScreenTest extends CommunitySupport {

    @Test
    public void textPictureAndVideoOpenInTheSheet() throws Exception {
        String clip = uploadByOther("U-0004", 1, 3, "Choir practice");
        ActivityController<ChristianComMainActivity> shown = communityController();
        ChristianComMainActivity community = shown.get();
        SocialFragment feed = community.communityFragment;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(community, Uri.parse(clip)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        waitFor(() -> post(feed.adapter, "P-0002") != null && video(feed) != null);
        PostView sheet = community.socialPostController;

        row(feed.postList, feed.adapter.posts.indexOf(post(feed.adapter, "P-0001"))).findViewById(R.id.text_caption).performClick();
        settle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, community.socialVideoSheet.getState());
        assertEquals(View.VISIBLE, sheet.textContainer.getVisibility());
        assertEquals(post(feed.adapter, "P-0001").getText(), sheet.bodyText.getText().toString());

        row(feed.postList, feed.adapter.posts.indexOf(post(feed.adapter, "P-0002"))).findViewById(R.id.post_image_view).performClick();
        assertEquals(View.VISIBLE, sheet.zoomImageView.getVisibility());
        assertEquals(View.GONE, sheet.textContainer.getVisibility());
        assertEquals("Our new chapel cross (sample picture).", sheet.pictureCaption.getText().toString());

        row(feed.postList, feed.adapter.posts.indexOf(video(feed))).findViewById(R.id.post_image_view).performClick();
        assertEquals(View.VISIBLE, sheet.playerView.getVisibility());
        assertEquals("Choir practice", sheet.pictureCaption.getText().toString());
        waitFor(() -> sheet.player.isPlaying() && sheet.progressBar.getVisibility() == View.GONE);

        row(feed.postList, 0); // the list at its top, so back goes to the sheet
        community.onBackPressed();
        settle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, community.socialVideoSheet.getState());
        assertFalse(sheet.player.getPlayWhenReady());
        assertFalse(community.isFinishing());

        // leaving the community lets the sheet's player go
        MediaPlayer played = sheet.player.getMediaPlayer();
        shown.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
    }

    static SocialPost video(SocialFragment feed) {
        for (SocialPost p : feed.adapter.posts) if (p.getMedia_type() == 3) return p;
        return null;
    }
}
