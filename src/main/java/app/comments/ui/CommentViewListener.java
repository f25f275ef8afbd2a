/*
 * Opens the report dialog for its comment when tapped, by casting the adapter's listener to
 * CommentsActivity and calling showReportDialog. It behaves exactly like CommentDetailsListener.
 * The cast throws ClassCastException for any other listener type.
 */
package app.comments.ui;

import android.view.View;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentViewListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final PostComment comment;

    public CommentViewListener(CommentAdapter adapter, PostComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View it) {
        CommentAdapter adapter = this.adapter;
        PostComment comment = this.comment;
        CommentAdapter.CommentActions listener = adapter.listener;
        ((CommentsActivity)listener).showReportDialog(comment);
    }

}
