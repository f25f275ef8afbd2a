/*
 * Handles the positive button of the number confirmation dialog. It asks the activity to request a
 * PIN and then cancels the dialog, so the request starts before the dialog closes.
 */
package app.registration.phone;

import android.content.DialogInterface;

import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;

public class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener {

    public final PhoneNumberRegistrationActivity activity;

    public ConfirmDialogListener(PhoneNumberRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.requestPin();
        dialog.cancel();
    }
}
