/*
 * Opens the main community screen from the comments screen when the view is clicked. It passes
 * along the post's uid and a navigation index derived from the post type.
 */
package app.comments.callbacks;

import android.content.Intent;
import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.activities.comments.CommentsActivity;

public final class OpenMainOnClickListener implements View.OnClickListener {

    private final CommentsActivity activity;

    public OpenMainOnClickListener(final CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CommentsActivity activity = this.activity;
        Intent intent = new Intent(activity, ChristianComMainActivity.class);
        // The uid identifies which post the main screen is opened for.
        intent.putExtra("post_uid_key", activity.postUid);
        // The main screen gets the post type minus one, e.g. 3 becomes 2.
        intent.putExtra("navigation_index", activity.postType - 1);
        activity.startActivity(intent);
    }

}
