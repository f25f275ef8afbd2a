/*
 * On each tap, toggles a post between its original text and its current text. The result is shown
 * in one of two views, chosen by the post's media type.
 */
package app.comments.ui;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

public final class SocialPostTextToggleListener implements View.OnClickListener {
    public final SocialPost post;
    public final SocialPostsAdapter.PostViewHolder holder;

    public SocialPostTextToggleListener(SocialPost post, SocialPostsAdapter.PostViewHolder holder) {
        this.post = post;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        SocialPost post = this.post;
        SocialPostsAdapter.PostViewHolder holder = this.holder;
        post.setShow_original_text(!post.isShow_original_text());
        // Text-only posts show their text in a different view than media posts
        if (post.getMedia_type() == 1) {
            holder.textCaption.setText(String.valueOf(post.isShow_original_text() ? post.getOriginal_text() : post.getText()));
            holder.captionLabel.setText("");
        } else {
            holder.captionLabel.setText(String.valueOf(post.isShow_original_text() ? post.getOriginal_text() : post.getText()));
            holder.textCaption.setText("");
        }
    }
}
