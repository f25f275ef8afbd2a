/*
 * Forwards a click to the owning SocialPostsAdapter's listener as an add-post request.
 */
package app.comments.ui;

import android.view.View;

public final class OwnerActionListener implements View.OnClickListener {

    public final SocialPostsAdapter owner;

    public OwnerActionListener(SocialPostsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.listener.onAddPostClicked();
    }
}
