/*
 * On a tap, hands its post to onPostClicked on the adapter's listener, and that one call is its
 * whole effect. The adapter and post are fixed when the listener is created.
 */
package app.comments.ui;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

public final class SocialPostShareListener implements View.OnClickListener {
    public final SocialPostsAdapter adapter;
    public final SocialPost post;

    public SocialPostShareListener(SocialPostsAdapter adapter, SocialPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        SocialPostsAdapter adapter = this.adapter;
        SocialPost post = this.post;
        adapter.listener.onPostClicked(post);
    }

}
