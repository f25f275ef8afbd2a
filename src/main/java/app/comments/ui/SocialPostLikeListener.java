/*
 * Passes its post to onPostReported on the adapter's listener when tapped. Nothing in this class
 * reads or changes the post's fields. The listener is read from the adapter on each tap.
 */
package app.comments.ui;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

public final class SocialPostLikeListener implements View.OnClickListener {
    public final SocialPostsAdapter adapter;
    public final SocialPost post;

    public SocialPostLikeListener(SocialPostsAdapter adapter, SocialPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        SocialPostsAdapter adapter = this.adapter;
        SocialPost post = this.post;
        adapter.listener.onPostReported(post);
    }

}
