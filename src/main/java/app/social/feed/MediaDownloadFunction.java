/*
 * Mapping step of MediaCache.downloadMedia: takes a Retrofit Response, streams its body into the
 * media directory under the name MediaCache's find methods look for, and yields a Boolean. The
 * name is built from the kind (status or post), the AdController's day of month or month of year
 * (1 when no controller exists) and the file id ApiClient derives from the stored URL. It returns
 * false when copying throws an IOException, after deleting the partial file. An empty body or a
 * URL with no id still yields true.
 */
package app.social.feed;

import app.network.ApiClient;
import android.content.Context;

import app.core.PrefsManager;
import app.core.StorageManager;

import com.pelvatro.core.models.AdController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class MediaDownloadFunction implements io.reactivex.functions.Function {
   public final Context context;
   public final boolean isStatus;
   /**
    * The download URL; it supplies the file id used in the cached file name.
    */
   public final String mediaKey;

   @Override
   public final Object apply(Object response) {
      Response result = (Response)response;
      Context context = this.context;
      boolean isStatus = this.isStatus;
      String mediaKey = this.mediaKey;
      Object bodyObject = result.body();
      // A null body skips writing and still yields true.
      if (bodyObject != null) {
         ResponseBody body = (ResponseBody)bodyObject;

         try {
            String file_url = ApiClient.getFileId(mediaKey);
            // No file id means nothing is written, and the result is still true.
            if (file_url != null) {
               // Cached files are named "<status|post>_<day or month>_<name>"
               String fileName;
               if (isStatus) {
                  StringBuilder builder = (new StringBuilder()).append("status_");
                  AdController controller = PrefsManager.getAdController(context);
                  int dayOfMonth;
                  if (controller != null) {
                     dayOfMonth = controller.getDay_of_the_month();
                  } else {
                     dayOfMonth = 1;
                  }

                  fileName = builder.append(dayOfMonth).append("_").append(file_url).toString();
               } else {
                  StringBuilder builder = (new StringBuilder()).append("post_");
                  AdController controller = PrefsManager.getAdController(context);
                  int monthOfYear;
                  if (controller != null) {
                     monthOfYear = controller.getMonth_of_the_year();
                  } else {
                     monthOfYear = 1;
                  }

                  fileName = builder.append(monthOfYear).append("_").append(file_url).toString();
               }

               // createDirectories runs before getMediaPath so the target folder exists;
               // FileOutputStream overwrites an existing file of the same name.
               File fileObj = new File(StorageManager.getInstance(context).createDirectories().getMediaPath() + File.separator + fileName);
               InputStream inputStream = null;
               OutputStream outputStream = null;

               try {
                  try {
                     inputStream = body.byteStream();
                     outputStream = new FileOutputStream(fileObj);
                     byte[] buffer = new byte[4096];

                     int length;
                     // Copies in 4096-byte chunks until read returns -1 at end of stream; the last
                     // read may fill less than the buffer.
                     while((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                     }

                     outputStream.flush();
                  } catch (IOException error) {
                     error.printStackTrace();
                     // A partly written file would later be taken for the cached media.
                     fileObj.delete();
                     return false;
                  }
               } finally {
                  // Closes both streams whether the copy finished or returned false. An
                  // IOException from close propagates to the outer catch, which logs it and falls
                  // through to return true.
                  if (inputStream != null) {
                     inputStream.close();
                  }

                  if (outputStream != null) {
                     outputStream.close();
                  }

               }
            }
         } catch (IOException ex) {
            ex.printStackTrace();
         }
      }

      return true;
   }

   public MediaDownloadFunction(Context context, boolean isStatus, String mediaKey) {
      super();
      this.context = context;
      this.isStatus = isStatus;
      this.mediaKey = mediaKey;
   }
}
