package app.comments.ui;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

/**
 * Final, with static methods only; it keeps no state of its own.
 */
public final class PostActionHelpers {

    public static void reportPost(SocialFeedAdapter.PostActionListener listener, SocialPost post) {
    }

    public static void sharePost(SocialFeedAdapter.PostActionListener listener, SocialPost post) {
    }
}
