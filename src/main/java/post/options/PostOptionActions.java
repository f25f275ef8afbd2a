/*
 * Declares static report, close and delete hooks over a listener and a post. None of them calls
 * the listener or touches the post.
 */
package post.options;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

/** No-op actions taking a post option listener and a post. */
public final class PostOptionActions {

    public static void reportPost(final PostOptionsSheet.PostOptionsListener listener, final SocialPost post) {
    }

    public static void closePost(final PostOptionsSheet.PostOptionsListener listener, final SocialPost post) {
    }

    public static void deletePost(final PostOptionsSheet.PostOptionsListener listener, final SocialPost post) {
    }
}
