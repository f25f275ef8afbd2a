/*
 * Observable source MediaCache schedules to prune the media cache, comparing each file's date part
 * with the AdController's current values. Without a controller no file is deleted. It completes
 * the emitter in every case, even when listing or parsing throws.
 */
package app.social.feed;

import android.content.Context;

import app.core.PrefsManager;
import app.core.StorageManager;

import com.pelvatro.core.models.AdController;

import java.io.File;

public final class StaleFilesCleaner implements io.reactivex.ObservableOnSubscribe {
   public final Context context;

   // Deletes cached status files of another day of the month and post files of another month.
   @Override
   public final void subscribe(io.reactivex.ObservableEmitter emitter) {
      AdController controller = PrefsManager.getAdController(this.context);

      try {
         for (File file : (new File(StorageManager.getInstance(this.context).getMediaPath())).listFiles()) {
            if (file != null && file.exists()) {
               String path = file.getAbsolutePath();
               if (path.contains("status")) {
                  // The whole absolute path is split on underscores, so index 1 is the date part
                  // only when the directory path holds no underscore; for example
                  // /media/status_15_abc gives 15.
                  String[] statusParts = path.split("_");
                  // A non-numeric part throws NumberFormatException; the catch below logs it and
                  // stops the scan of the remaining files.
                  if (statusParts.length >= 2 && controller != null && controller.getDay_of_the_month() != Integer.parseInt(statusParts[1])) {
                     file.delete();
                  }
               } else if (path.contains("post")) {
                  String[] postParts = path.split("_");
                  if (postParts.length >= 2 && controller != null && controller.getMonth_of_the_year() != Integer.parseInt(postParts[1])) {
                     file.delete();
                  }
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      emitter.onComplete();
   }

   public StaleFilesCleaner(Context context) {
      super();
      this.context = context;
   }
}
