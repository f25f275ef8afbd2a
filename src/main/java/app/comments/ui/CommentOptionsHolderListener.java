/*
 * Forwards a tap to the adapter's loadReplies for its comment, taking the replies layout and arrow
 * icon from the view holder at the moment of the tap.
 */
package app.comments.ui;

import android.view.View;

import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

import java.util.Objects;

public final class CommentOptionsHolderListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final PostComment comment;
    public final CommentAdapter.CommentViewHolder holder;

    public CommentOptionsHolderListener(CommentAdapter adapter, PostComment comment, CommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        CommentAdapter adapter = this.adapter;
        PostComment comment = this.comment;
        CommentAdapter.CommentViewHolder holder = this.holder;
        // A null adapter fails here with NullPointerException before the holder's views are read.
        Objects.requireNonNull(adapter);
        adapter.loadReplies(comment, holder.repliesLayout, holder.arrowIcon);
    }
}
