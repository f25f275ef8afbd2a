/*
 * Forwards a tap to the adapter's loadReplies, passing the comment with the replies container and
 * arrow icon captured when this listener was made. These views are fixed at construction, unlike
 * CommentOptionsHolderListener, which reads them from the holder on each tap.
 */
package app.comments.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

public final class CommentOptionsClickListener implements View.OnClickListener {

    public final CommentAdapter adapter;
    public final PostComment comment;
    public final LinearLayout container;
    public final ImageView icon;

    @Override
    public final void onClick(View v) {
        adapter.loadReplies(this.comment, this.container, this.icon);
    }

    public CommentOptionsClickListener(CommentAdapter adapter, PostComment comment, LinearLayout container, ImageView icon) {
        this.adapter = adapter;
        this.comment = comment;
        this.container = container;
        this.icon = icon;
    }
}
