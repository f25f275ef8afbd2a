package app.comments.ui;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

public final class PostOtherActionListener implements View.OnClickListener {

    public final SocialFeedAdapter owner;
    public final SocialPost post;

    public PostOtherActionListener(SocialFeedAdapter owner, SocialPost post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public final void onClick(View view) {
        SocialFeedAdapter owner = this.owner;
        SocialPost post = this.post;
        // Requests comments for the post captured at construction, whichever view was tapped.
        owner.listener.onCommentsClicked(post);
    }
}
