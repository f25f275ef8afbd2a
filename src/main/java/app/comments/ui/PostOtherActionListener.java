/*
 * Forwards a click to the owning SocialPostsAdapter's listener as onCommentsClicked for the post
 * captured when the listener was built.
 */
package app.comments.ui;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

public final class PostOtherActionListener implements View.OnClickListener {

    public final SocialPostsAdapter owner;
    public final SocialPost post;

    public PostOtherActionListener(SocialPostsAdapter owner, SocialPost post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        SocialPostsAdapter owner = this.owner;
        SocialPost post = this.post;
        owner.listener.onCommentsClicked(post);
    }
}
