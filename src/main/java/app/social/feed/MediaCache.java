/*
 * Manages a local media cache for feed posts and statuses: it downloads a URL's file in the
 * background, finds a file already cached for a URL, and schedules removal of stale entries.
 * Cached files live in StorageManager's media path and are named by kind, a date field from the
 * AdController and the id ApiClient.getFileId derives from the URL. A lookup therefore hits only a
 * file written under the same day (status) or month (post). Writing goes through
 * MediaDownloadFunction and pruning through StaleFilesCleaner, both on the io scheduler.
 */
package app.social.feed;

import android.content.pm.PackageManager;
import app.network.ApiClient;
import android.content.Context;

import app.core.PrefsManager;
import app.core.StorageManager;

import com.pelvatro.core.models.AdController;

import java.io.File;

public class MediaCache {
   /**
    * Holds the cleanup subscription. ClearDisposablesAction disposes it on completion, and a
    * disposed CompositeDisposable disposes anything added later, so it is replaced before reuse.
    */
   public static io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

   public static void scheduleStaleFileCleanup(Context context) {
      if (disposables.isDisposed()) {
         disposables = new io.reactivex.disposables.CompositeDisposable();
      }

      StaleFilesCleaner cleaner = new StaleFilesCleaner(context);
      io.reactivex.Observable task = io.reactivex.Observable.create(cleaner);

      // Runs the cleaner off the main thread; its completion disposes this container through
      // ClearDisposablesAction.
      io.reactivex.disposables.Disposable d = task
              .subscribeOn(io.reactivex.schedulers.Schedulers.io())
              .subscribe(EmptyConsumer.INSTANCE, CleanupErrorConsumer.INSTANCE, ClearDisposablesAction.INSTANCE);

      disposables.add(d);
   }

   /**
    * Returns the cached post file for url, or null when the url yields no file id or no such file
    * exists. Example: month 7 and file id abc give <mediaPath>/post_7_abc. With no AdController
    * the month defaults to 1.
    */
   public static File findPostFile(Context context, String url) {
      String fileId = ApiClient.getFileId(url);
      if (fileId != null) {
         String path = StorageManager.getInstance(context)
                 .createDirectories()
                 .getMediaPath() + File.separator + "post_";

         AdController controller = PrefsManager.getAdController(context);
         int month = (controller != null) ? controller.getMonth_of_the_year() : 1;

         path += month + "_" + fileId;

         File file = new File(path);
         return file.exists() ? file : null;
      }
      return null;
   }

   /**
    * Same lookup as findPostFile but with the status_ prefix and the day of the month, for example
    * status_15_abc.
    */
   public static File findStatusFile(Context context, String url) {
      String fileId = ApiClient.getFileId(url);

      if (fileId != null) {
         String path = StorageManager.getInstance(context)
                 .createDirectories()
                 .getMediaPath() + File.separator + "status_";

         AdController controller = PrefsManager.getAdController(context);
         int day = (controller != null) ? controller.getDay_of_the_month() : 1;

         path += day + "_" + fileId;

         File file = new File(path);
         return file.exists() ? file : null;
      }

      return null;
   }

   public void downloadMedia(Context context, String url, boolean isStatus) {
      try {
         // Skips the download unless both storage permissions are granted and the
         // allow_media_caching preference is true; any exception while checking also skips it.
         if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED ||
                 androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            return;
         }

         if (!PrefsManager.getInstance(context).getBoolean("allow_media_caching")) {
            return;
         }
      } catch (Exception ignored) {
         return;
      }

      // The response is mapped by MediaDownloadFunction, which writes the body under the same name
      // the find methods build.
      io.reactivex.Observable source = ApiClient.getService(context).downloadFile(url);
      MediaDownloadFunction fn = new MediaDownloadFunction(context, isStatus, url);

      // The observer ignores the Boolean result and any error, and the subscription is not stored
      // anywhere.
      source.map(fn)
              .subscribeOn(io.reactivex.schedulers.Schedulers.io())
              .subscribe(new io.reactivex.Observer(){
                 @Override
                 public void onNext(Object value) {
                    Boolean result = (Boolean) value;
                 }

                 @Override
                 public void onComplete() {
                 }

                 @Override
                 public void onError(Throwable error) {
                 }

                 @Override
                 public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                 }
              });
   }
}
