/*
 * Switches a comment's displayed text between its original text and its comment text on each tap,
 * and writes the choice back into the comment model.
 */
package app.comments.ui;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentTextHolderToggleListener implements View.OnClickListener {
    public final PostComment comment;
    public final CommentAdapter.CommentViewHolder holder;

    public CommentTextHolderToggleListener(PostComment comment, CommentAdapter.CommentViewHolder holder) {
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        PostComment comment = this.comment;
        CommentAdapter.CommentViewHolder holder = this.holder;
        // The flag is flipped before it is read. From false, a first tap shows the original text
        // and a second tap shows the comment again.
        comment.setShow_original_text(!comment.isShow_original_text());
        holder.commentText.setText(String.valueOf(comment.isShow_original_text() ? comment.getOriginal_text() : comment.getComment()));
    }
}
