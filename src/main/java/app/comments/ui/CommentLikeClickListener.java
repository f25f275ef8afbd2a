/*
 * Gives instant feedback when a comment's like button is tapped, then lets the activity do the
 * real toggle. The count text and icon tint are set from the comment's current liked flag,
 * matching how they should look once the toggle takes effect. Then the same comment and views are
 * handed to CommentsActivity.toggleCommentLike.
 */
package app.comments.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;
import com.pelvatro.superenglishandhindibible.R;

import java.util.Objects;

public final class CommentLikeClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final TextView text;
    public final PostComment comment;
    public final ImageView icon;

    public CommentLikeClickListener(CommentAdapter adapter, TextView text, PostComment comment, ImageView icon) {
        this.adapter = adapter;
        this.text = text;
        this.comment = comment;
        this.icon = icon;
    }

    @Override
    public final void onClick(View view) {
        CommentAdapter adapter = this.adapter;
        TextView text = this.text;
        PostComment comment = this.comment;
        ImageView icon = this.icon;
        Objects.requireNonNull(adapter);
        StringBuilder builder = new StringBuilder("");
        int likes;
        // Show the count as it will be after toggling the like
        if (comment.isUser_liked()) {
            // Example: a liked comment with 7 likes shows 6 here. This method does not change the
            // liked flag itself.
            likes = comment.getNumber_of_likes() + -1;
        } else {
            likes = comment.getNumber_of_likes() + 1;
        }

        text.setText(builder.append(likes).toString());
        if (comment.isUser_liked()) {
            // Unliking returns the icon to its default tint and liking turns it blue. Both checks
            // read the flag before toggleCommentLike runs, so the count and the tint agree.
            icon.setColorFilter(adapter.resources.getColor(R.color.comment_like_icon_default_color));
        } else {
            icon.setColorFilter(adapter.resources.getColor(R.color.blue));
        }

        CommentAdapter.CommentActions listener = adapter.listener;
        CommentsActivity activity = (CommentsActivity)listener;
        activity.toggleCommentLike(comment, icon, text);
    }
}
