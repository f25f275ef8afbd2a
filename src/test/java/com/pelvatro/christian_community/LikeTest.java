package com.pelvatro.christian_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.recyclerview.widget.RecyclerView;
import app.comments.ui.SocialPostsAdapter;

/** Likes on a post, a question and an advice; others' posts are marked viewed, one's own are not. */
@RunWith(RobolectricTestRunner.class)
public class LikeTest extends CommunitySupport {

    @Test
    public void likesOnEachTabAndViewsOfOthersPosts() throws Exception {
        signIn("U-0004", "David Kamau"); // the only test that marks posts viewed as him
        ChristianComMainActivity community = openCommunity();
        like(community.communityFragment.postList, community.communityFragment.adapter, "P-0001", "christiancommunity@likeDislikePost");
        waitFor(() -> sent("christiancommunity@markPostAsWatched", "post_uid").contains("P-0001"));
        waitFor(() -> sent("christiancommunity@markPostAsWatched", "post_uid").contains("P-0002"));

        community.appPager.setCurrentItem(2);
        settle();
        like(community.questionsFragment.questionList, community.questionsFragment.adapter, "P-0003", "christiancommunity@likeDislikeQuestion");
        waitFor(() -> sent("christiancommunity@markQuestionAsWatched", "post_uid").contains("P-0004"));
        assertFalse(sent("christiancommunity@markQuestionAsWatched", "post_uid").contains("P-0003")); // his own question

        community.appPager.setCurrentItem(3);
        settle();
        like(community.adviceFragment.recyclerView, community.adviceFragment.adapter, "P-0006", "christiancommunity@likeDislikeAdvice");
        waitFor(() -> sent("christiancommunity@markAdviceAsWatched", "post_uid").contains("P-0005"));
    }

    /** Taps the heart on the post's row: the count moves at once, the model when the server agrees. */
    static void like(RecyclerView list, SocialPostsAdapter adapter, String uid, String action) {
        waitFor(() -> post(adapter, uid) != null);
        SocialPost post = post(adapter, uid);
        boolean liked = post.isUser_liked();
        int likes = post.getNumber_of_likes(), requests = server.received(action).size();
        View row = row(list, adapter.posts.indexOf(post));
        row.findViewById(R.id.like_icon).performClick();
        int expected = liked ? likes - 1 : likes + 1;
        assertEquals("" + expected, ((TextView) row.findViewById(R.id.likes_count)).getText().toString());
        waitFor(() -> post.isUser_liked() != liked);
        assertEquals(expected, post.getNumber_of_likes());
        assertEquals(uid, server.received(action).get(requests).get("post_uid").getAsString());
        assertTrue(server.received(action).get(requests).get("user_liked").getAsBoolean() == liked);
    }
}
