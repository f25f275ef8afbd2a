package app.comments.ui;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import post.options.PostOptionsSheet;

/**
 * Final, with static methods only; it keeps no state of its own.
 */
public final class PostActionHelpers {

    /** Opens the options sheet (report, close, delete); the listener is the hosting activity. */
    public static void reportPost(SocialPostsAdapter.PostActionListener listener, SocialPost post) {
        new PostOptionsSheet(post, (PostOptionsSheet.PostOptionsListener) listener).show(((FragmentActivity) listener).getSupportFragmentManager(), "dialog");
    }

    /** Opens the author's posts of the post's type; the listener is a fragment or an activity. */
    public static void sharePost(SocialPostsAdapter.PostActionListener listener, SocialPost post) {
        Context context = listener instanceof Fragment ? ((Fragment) listener).getActivity() : (Context) listener;
        Intent intent = new Intent(context, UserPostsActivity.class);
        intent.putExtra("user_uid_key", post.getUser_uid());
        intent.putExtra("user_name_key", post.getUser_name());
        intent.putExtra("post_type", post.getPost_type());
        context.startActivity(intent);
    }
}
