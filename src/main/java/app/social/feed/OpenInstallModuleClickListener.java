/*
 * Positive-button listener of the module-install dialog: it opens VideoAndPictureInstallActivity
 * with a moduleNames extra listing the single module media_editing_ondemand_module, then cancels
 * the dialog.
 */
package app.social.feed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelvatro.christian_community.video_and_picture_downloader.VideoAndPictureInstallActivity;

import java.util.ArrayList;

public final class OpenInstallModuleClickListener implements DialogInterface.OnClickListener {
   public final Context context;

   @Override
   public final void onClick(DialogInterface dialog, int id) {
      Context context = this.context;
      Intent intent = new Intent(context, VideoAndPictureInstallActivity.class);
      ArrayList moduleNames = new ArrayList();
      moduleNames.add("media_editing_ondemand_module");
      // A raw ArrayList resolves to the putExtra(String, Serializable) overload, because ArrayList
      // implements Serializable.
      intent.putExtra("moduleNames", moduleNames);
      context.startActivity(intent);
      dialog.cancel();
   }

   public OpenInstallModuleClickListener(Context context) {
      super();
      this.context = context;
   }
}
