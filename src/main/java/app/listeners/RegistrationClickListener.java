/*
 * Dialog button handler that opens the registration overview screen. It passes the caller-supplied
 * "from" string as an extra. The dialog itself is not dismissed here.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelvatro.activities.RegistrationOverview;

public final class RegistrationClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final String from;

    public RegistrationClickListener(Context context, String from) {
        this.context = context;
        this.from = from;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.context;
        String from = this.from;
        Intent intent = new Intent(context, RegistrationOverview.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }
}
