/*
 * Calls onPostClicked on the adapter's listener with its post when tapped. This is the same call
 * the comment and share listeners make, so the call carries nothing that tells these taps apart.
 */
package app.comments.ui;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

public final class SocialPostMenuListener implements View.OnClickListener {
    public final SocialPostsAdapter adapter;
    public final SocialPost post;

    public SocialPostMenuListener(SocialPostsAdapter adapter, SocialPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public final void onClick(View it) {
        SocialPostsAdapter adapter = this.adapter;
        SocialPost post = this.post;
        adapter.listener.onPostClicked(post);
    }

}
