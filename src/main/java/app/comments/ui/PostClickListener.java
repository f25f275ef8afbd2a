/*
 * Forwards a click on a post's like control to the owning adapter's listener as onLikeClicked,
 * handing over the post plus the holder's like icon and like count views, read at click time. The
 * field named comment holds the post's view holder.
 */
package app.comments.ui;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

public final class PostClickListener implements View.OnClickListener {

    public final SocialPostsAdapter owner;
    public final SocialPost post;
    public final SocialPostsAdapter.PostViewHolder comment;

    public PostClickListener(SocialPostsAdapter owner, SocialPost post, SocialPostsAdapter.PostViewHolder comment) {
        this.owner = owner;
        this.post = post;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        SocialPostsAdapter owner = this.owner;
        SocialPost post = this.post;
        SocialPostsAdapter.PostViewHolder holder = this.comment;
        owner.listener.onLikeClicked(post, holder.likeIcon, holder.likesCount);
    }
}
