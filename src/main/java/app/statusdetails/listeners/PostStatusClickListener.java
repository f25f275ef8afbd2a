/*
 * Opens the post options sheet for an entry in the status details list by presenting that status
 * as a SocialPost.
 */
package app.statusdetails.listeners;

import android.view.View;

import com.pelvatro.christian_community.fragments.status.statusdetails.StatusDetailsActivity.StatusAdapter;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.core.models.User;

import app.core.PrefsManager;

import post.options.PostOptionsSheet;

public final class PostStatusClickListener implements View.OnClickListener {
  public final StatusAdapter adapter;

  public final StatusItem status;

  public PostStatusClickListener(StatusAdapter adapter, StatusItem status) {
    this.adapter = adapter;
    this.status = status;
  }

  @Override
  public final void onClick(final View view) {
    final StatusAdapter statusAdapter = adapter;
    final StatusItem item = status;
    final SocialPost post = new SocialPost();
    post.setPost_uid(item.getStatus_uid());
    // The status uid becomes the post uid and the type is fixed at 2, because PostOptionsSheet
    // takes a SocialPost.
    post.setPost_type(2);
    final User user = PrefsManager.getInstance(statusAdapter.activity).getUser();
    // user_uid is the user stored in preferences, not the status author, and it is empty when no
    // user is stored.
    post.setUser_uid(user != null ? user.getUid() : "");
    PostOptionsSheet.show(statusAdapter.activity, post, statusAdapter);
  }
}
