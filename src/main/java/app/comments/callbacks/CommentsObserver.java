/*
 * Applies each page of comments from the view model to the comments screen. It clears the loading
 * flag, sets the visibility of the message text from hasMore and the page size, hides the loader
 * bar, and merges the page into the adapter.
 */
package app.comments.callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;

import app.comments.ui.CommentAdapter;

import java.util.List;

public final class CommentsObserver implements Observer<List<PostComment>> {

    private final CommentsActivity activity;

    public CommentsObserver(final CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(List<PostComment> comments) {
        activity.loading = false;

        // Only an empty or null page while hasMore is true shows the message; any other page sets
        // hasMore to false and hides it.
        if (activity.hasMore && (comments == null || comments.size() == 0)) {
            activity.messageText.setVisibility(View.VISIBLE);
        }
        else {
            activity.hasMore = false;
            activity.messageText.setVisibility(View.GONE);
        }

        activity.loaderBar.setVisibility(View.GONE);
        CommentAdapter adapter = activity.commentsAdapter;
        // The first page becomes the adapter's list object itself and later pages are appended to
        // it; a null page leaves the list unchanged.
        if (adapter.comments == null) {
            adapter.comments = comments;
        }
        else if (comments != null) {
            adapter.comments.addAll(comments);
        }
        adapter.notifyDataSetChanged();
    }
}
