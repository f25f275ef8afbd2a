/*
 * Handles a tap on a comment by opening the report dialog for the comment it was built with. The
 * tap goes through the adapter's listener, which must be a CommentsActivity, or the cast throws
 * ClassCastException.
 */
package app.comments.ui;

import android.view.View;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentDetailsListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final PostComment comment;

    public CommentDetailsListener(CommentAdapter adapter, PostComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View ignored) {
        CommentAdapter adapter = this.adapter;
        PostComment comment = this.comment;
        CommentAdapter.CommentActions listener = adapter.listener;
        ((CommentsActivity)listener).showReportDialog(comment);
    }
}
