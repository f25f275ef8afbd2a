/*
 * Forwards a click to the owning adapter's listener as onPostShared for the captured post, the
 * same call PostPrimaryActionListener makes.
 */
package app.comments.ui;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

public final class PostSecondaryActionListener implements View.OnClickListener {

    public final SocialPostsAdapter owner;
    public final SocialPost post;

    public PostSecondaryActionListener(SocialPostsAdapter owner, SocialPost post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        SocialPostsAdapter owner = this.owner;
        owner.listener.onPostShared(post);
    }
}
