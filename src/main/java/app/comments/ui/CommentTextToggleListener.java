/*
 * Does the same toggle between original text and comment text as CommentTextHolderToggleListener,
 * but writes into a TextView given at construction. The flipped flag stays on the comment, so
 * anything that later reads isShow_original_text sees the new choice.
 */
package app.comments.ui;

import android.view.View;
import android.widget.TextView;

import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentTextToggleListener implements View.OnClickListener {
    public final PostComment comment;
    public final TextView text;

    public CommentTextToggleListener(PostComment comment, TextView text) {
        this.comment = comment;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        PostComment comment = this.comment;
        TextView text = this.text;
        comment.setShow_original_text(!comment.isShow_original_text());
        text.setText(String.valueOf(comment.isShow_original_text() ? comment.getOriginal_text() : comment.getComment()));
    }
}
