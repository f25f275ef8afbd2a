/*
 * Positive-button listener of the registration prompt: it starts the RegistrationOverview activity
 * by class name within the app's own package, taken from getPackageName.
 */
package app.social.feed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public final class RegistrationClickListener implements DialogInterface.OnClickListener {
   public final Context context;

   @Override
   public final void onClick(DialogInterface dialog, int id) {
      this.context.startActivity((new Intent()).setClassName(this.context.getPackageName(), "com.pelvatro.activities.RegistrationOverview"));
   }

   public RegistrationClickListener(Context context) {
      super();
      this.context = context;
   }
}
