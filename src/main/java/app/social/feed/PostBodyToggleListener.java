/*
 * Click listener PostView attaches to its player view; each click flips the picture caption
 * between VISIBLE (0) and GONE (8).
 */
package app.social.feed;

import android.view.View;

public final class PostBodyToggleListener implements View.OnClickListener {
   public final PostView post;

   @Override
   public final void onClick(View view) {
      PostView postView = this.post;
      postView.pictureCaption.setVisibility(postView.pictureCaption.getVisibility() == 0 ? 8 : 0);
   }

   public PostBodyToggleListener(PostView post) {
      super();
      this.post = post;
   }
}
