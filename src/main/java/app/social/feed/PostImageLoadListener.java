/*
 * Glide listener for a post picture loaded from its URL: on success and on failure it hides the
 * PostView's progress bar. Both callbacks return false, so Glide still delivers the bitmap, or its
 * failure handling, to the target itself.
 */
package app.social.feed;

import android.view.View;
import android.graphics.Bitmap;

public class PostImageLoadListener implements com.bumptech.glide.request.RequestListener {
   public final PostView postView;

   public PostImageLoadListener(PostView postView) {
      super();
      this.postView = postView;
   }

   @Override
   public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException error, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
      this.postView.progressBar.setVisibility(View.GONE);
      return false;
   }

   @Override
   public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
      Bitmap bmp = (Bitmap)resource;
      this.postView.progressBar.setVisibility(View.GONE);
      return false;
   }
}
