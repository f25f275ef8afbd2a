package app.social.feed;

import android.content.Context;

import app.core.PrefsManager;
import app.core.StorageManager;

import com.pelvatro.core.models.AdController;

import java.io.File;

public class MediaCache {
   public static j.a.m.a disposables = new j.a.m.a();

   public static void scheduleStaleFileCleanup(Context context) {
      if (disposables.g) {
         disposables = new j.a.m.a();
      }

      StaleFilesCleaner cleaner = new StaleFilesCleaner(context);
      j.a.p.e.b.b task = new j.a.p.e.b.b(cleaner);

      j.a.m.b d = task
              .e(j.a.r.a.b)
              .b(EmptyConsumer.INSTANCE, CleanupErrorConsumer.INSTANCE, ClearDisposablesAction.INSTANCE);

      disposables.c(d);
   }

   public static File findPostFile(Context context, String url) {
      String fileId = f.f0.h_2.r(url);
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

   public static File findStatusFile(Context context, String url) {
      String fileId = f.f0.h_2.r(url);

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
         if (f.j.d.a.a(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 ||
                 f.j.d.a.a(context, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            return;
         }

         if (!PrefsManager.getInstance(context).getBoolean("allow_media_caching")) {
            return;
         }
      } catch (Exception ignored) {
         return;
      }

      j.a.d source = f.f0.h_2.j(context).r(url);
      MediaDownloadFunction fn = new MediaDownloadFunction(context, isStatus, url);

      new j.a.p.e.b.h_2<>(source, fn)
              .e(j.a.r.a.b)
              .c(new j.a.h_2(){
                 @Override
                 public void b(Object value) {
                    Boolean result = (Boolean) value;
                 }

                 @Override
                 public void onComplete() {
                 }

                 @Override
                 public void onError(Throwable error) {
                 }

                 @Override
                 public void onSubscribe(j.a.m.b disposable) {
                 }
              });
   }
}
