/*
 * Does the same optimistic like toggle as CommentLikeClickListener, but reads the count text and
 * like icon from a view holder at tap time instead of storing them. It writes the expected new
 * count and tint first, then calls CommentsActivity.toggleCommentLike with the comment and the
 * holder's views.
 */
package app.comments.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;
import com.pelvatro.superenglishandhindibible.R;

import java.util.Objects;

public final class CommentLikeHolderListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final CommentAdapter.CommentViewHolder holder;
    public final PostComment comment;

    public CommentLikeHolderListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder, PostComment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        CommentAdapter adapter = this.adapter;
        CommentAdapter.CommentViewHolder holder = this.holder;
        PostComment comment = this.comment;
        Objects.requireNonNull(adapter);
        TextView likesCount = holder.likesCount;
        StringBuilder builder = new StringBuilder("");
        int likes;
        // Show the count as it will be after toggling the like
        if (comment.isUser_liked()) {
            likes = comment.getNumber_of_likes() + -1;
        } else {
            // Example: an unliked comment with 0 likes shows 1, and the icon turns blue.
            likes = comment.getNumber_of_likes() + 1;
        }

        // Appending the int to an empty StringBuilder yields its plain decimal form, such as "12".
        likesCount.setText(builder.append(likes).toString());
        ImageView icon = holder.likeIcon;
        if (comment.isUser_liked()) {
            icon.setColorFilter(adapter.resources.getColor(R.color.comment_like_icon_default_color));
        } else {
            icon.setColorFilter(adapter.resources.getColor(R.color.blue));
        }

        // The adapter's listener must be a CommentsActivity for this cast to succeed.
        CommentAdapter.CommentActions listener = adapter.listener;
        ((CommentsActivity)listener).toggleCommentLike(comment, holder.likeIcon, holder.likesCount);
    }
}
