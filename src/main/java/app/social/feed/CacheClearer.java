/*
 * Observable source that empties the media directory reported by StorageManager, deleting each
 * entry directly under it, then completes the emitter even when listing or deleting threw.
 */
package app.social.feed;

import android.content.Context;

import app.core.StorageManager;

import java.io.File;

public final class CacheClearer implements io.reactivex.ObservableOnSubscribe {
   public final Context context;

   @Override
   public final void subscribe(io.reactivex.ObservableEmitter emitter) {
      try {
         File parent = new File(StorageManager.getInstance(this.context).getMediaPath());
         File[] children = parent.listFiles();

         // If listFiles returns null, this loop throws; the catch logs it and onComplete still
         // runs below.
         for (File file : children) {
            if (file != null && file.exists()) {
               file.delete();
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
      }

      emitter.onComplete();
   }

   public CacheClearer(Context context) {
      super();
      this.context = context;
   }
}
