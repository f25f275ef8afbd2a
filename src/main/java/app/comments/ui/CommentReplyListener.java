/*
 * Starts a reply to a comment through CommentsActivity.startReply, using the replies container and
 * arrow icon fixed at construction.
 */
package app.comments.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentReplyListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final PostComment comment;
    public final LinearLayout container;
    public final ImageView icon;

    public CommentReplyListener(CommentAdapter adapter, PostComment comment, LinearLayout container, ImageView icon) {
        this.adapter = adapter;
        this.comment = comment;
        this.container = container;
        this.icon = icon;
    }

    @Override
    public final void onClick(View view) {
        CommentAdapter adapter = this.adapter;
        PostComment comment = this.comment;
        // The position passed to startReply is the constant 0 rather than a list position. The
        // cast requires the adapter's listener to be a CommentsActivity.
        CommentAdapter.CommentActions listener = adapter.listener;
        ((CommentsActivity)listener).startReply(comment, 0,  this.container, this.icon);
    }

}
