/*
 * Starts a reply to a comment through CommentsActivity.startReply. It passes the comment, the
 * holder's current adapter position, and the holder's replies layout and arrow icon. The adapter's
 * listener must be a CommentsActivity, or the cast throws ClassCastException.
 */
package app.comments.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentReplyClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final PostComment comment;
    public final CommentAdapter.CommentViewHolder holder;

    public CommentReplyClickListener(CommentAdapter adapter, PostComment comment, CommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        CommentAdapter adapter = this.adapter;
        PostComment comment = this.comment;
        CommentAdapter.CommentViewHolder holder = this.holder;
        CommentAdapter.CommentActions listener = adapter.listener;
        // The position is read at tap time, so it follows moves in the list. RecyclerView returns
        // NO_POSITION, which is -1, when the holder has no current position.
        int pos = holder.getAdapterPosition();
        LinearLayout repliesLayout = holder.repliesLayout;
        ImageView arrowIcon = holder.arrowIcon;

        ((CommentsActivity)listener).startReply(comment, pos,  repliesLayout, arrowIcon);
    }
}
