package app.social.feed;

import android.graphics.Bitmap;

public class PostImageLoadListener implements h.b.a.q.e_2 {
   public final PostView postView;

   public PostImageLoadListener(PostView postView) {
      super();
      this.postView = postView;
   }

   @Override
   public boolean onLoadFailed(h.b.a.m.s.r error, Object model, h.b.a.q.j.i_2 target, boolean isFirstResource) {
      this.postView.progressBar.setVisibility(8);
      return false;
   }

   @Override
   public boolean onResourceReady(Object resource, Object model, h.b.a.q.j.i_2 target, h.b.a.m.a dataSource, boolean isFirstResource) {
      Bitmap bmp = (Bitmap)resource;
      this.postView.progressBar.setVisibility(8);
      return false;
   }
}
