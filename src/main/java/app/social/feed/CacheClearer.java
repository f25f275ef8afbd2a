package app.social.feed;

import android.content.Context;

import app.core.StorageManager;

import java.io.File;

public final class CacheClearer implements j.a.f_2 {
   public final Context context;

   @Override
   public final void a(j.a.e_2 emitter) {
      try {
         File parent = new File(StorageManager.getInstance(this.context).getMediaPath());
         File[] children = parent.listFiles();

         for (File file : children) {
            if (file != null && file.exists()) {
               file.delete();
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
      }

      ((j.a.p.e.b.b.a) emitter).d();
   }

   public CacheClearer(Context context) {
      super();
      this.context = context;
   }
}
