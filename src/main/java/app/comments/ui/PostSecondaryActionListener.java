package app.comments.ui;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

public final class PostSecondaryActionListener implements View.OnClickListener {

    public final SocialFeedAdapter owner;
    public final SocialPost post;

    public PostSecondaryActionListener(SocialFeedAdapter owner, SocialPost post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        SocialFeedAdapter owner = this.owner;
        // Does the same as PostPrimaryActionListener; both buttons report onPostShared for the
        // captured post.
        owner.listener.onPostShared(post);
    }
}
