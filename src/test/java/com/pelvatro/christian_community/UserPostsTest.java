package com.pelvatro.christian_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import app.posts.SocialFragment;

/** My questions from the menu (registration first), and a member's posts from their avatar. */
@RunWith(RobolectricTestRunner.class)
public class UserPostsTest extends CommunitySupport {

    @Test
    public void myQuestionsAndAMembersPostsAreListed() throws Exception {
        ChristianComMainActivity community = openCommunity();
        community.onOptionsItemSelected(new RoboMenuItem(R.id.my_questions));
        assertNull(nextStarted(community));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // the registration prompt

        signIn("U-0001", "Grace Mensah");
        community.onOptionsItemSelected(new RoboMenuItem(R.id.my_questions));
        UserPostsActivity mine = follow(community, UserPostsActivity.class);
        assertEquals("Grace Mensah", mine.getSupportActionBar().getTitle().toString());
        waitFor(() -> post(mine.postsAdapter, "P-0004") != null);
        assertOnlyBy(mine, "U-0001", 3);

        // a member with no posts yet can pull the empty list to refresh it
        community.onOptionsItemSelected(new RoboMenuItem(R.id.my_posts));
        UserPostsActivity none = follow(community, UserPostsActivity.class);
        int asked = server.received("christiancommunity@getUserPosts").size();
        none.onRefresh();
        waitFor(() -> server.received("christiancommunity@getUserPosts").size() > asked && none.postsAdapter.getItemCount() == 0);

        SocialFragment feed = community.communityFragment;
        waitFor(() -> post(feed.adapter, "P-0002") != null);
        row(feed.postList, feed.adapter.posts.indexOf(post(feed.adapter, "P-0002"))).findViewById(R.id.profile).performClick();
        UserPostsActivity hers = follow(community, UserPostsActivity.class);
        assertEquals("Priya Thomas", hers.getSupportActionBar().getTitle().toString());
        waitFor(() -> post(hers.postsAdapter, "P-0002") != null);
        assertOnlyBy(hers, "U-0003", 1);
        assertNotNull(row(hers.postsRecyclerView, hers.postsAdapter.posts.indexOf(post(hers.postsAdapter, "P-0002"))));
    }

    static void assertOnlyBy(UserPostsActivity list, String uid, int type) {
        for (SocialPost p : list.postsAdapter.posts)
            if (p.getPost_uid() != null) {
                assertEquals(uid, p.getUser_uid());
                assertEquals(type, p.getPost_type());
            }
    }
}
