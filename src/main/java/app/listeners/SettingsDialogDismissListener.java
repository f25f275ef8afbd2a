/*
 * Shared, stateless dialog button handler for the settings screen that only cancels the dialog,
 * whichever button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.pelvatro.Settings;

public final class SettingsDialogDismissListener implements DialogInterface.OnClickListener {
    public static final SettingsDialogDismissListener instance = new SettingsDialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultValue = Settings.defaultValue;
        dialogInterface.cancel();
    }
}
