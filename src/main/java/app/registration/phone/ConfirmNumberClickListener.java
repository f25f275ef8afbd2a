/*
 * When clicked, checks the typed phone number and either warns that it is empty or asks the user
 * to confirm it in a dialog. The Yes button goes to ConfirmDialogListener, which requests the PIN,
 * and the No button goes to the shared CancelDialogListener, which only closes the dialog.
 */
package app.registration.phone;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;
import com.pelvatro.superenglishandhindibible.R;

public class ConfirmNumberClickListener implements android.view.View.OnClickListener {

    public final PhoneNumberRegistrationActivity activity;

    public ConfirmNumberClickListener(PhoneNumberRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The text is trimmed first, so input made only of spaces counts as empty and shows the
        // toast instead of the dialog.
        if (!activity.phoneInput.getTextWithTrim().isEmpty()) {
            String phoneNumber = activity.phoneInput.getTextWithTrim();
            // The message is HTML built from two string resources around a coloured span. Inside
            // the span the calling code and the number are joined with no separator, so a code of
            // 44 and a number of 7700 show as 447700.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            //Setting Dialog Message
            builder.setMessage(Html.fromHtml(activity.resources.getString(R.string.confirm_number_msg_first_part) +
                " <span style='color:#0055ff;'>" + activity.country.getCallingCode() + phoneNumber +"</span>" +
                ". " + activity.resources.getString(R.string.confirm_number_msg_last_part)))
                .setPositiveButton(activity.resources.getString(R.string.yes), new ConfirmDialogListener(activity))
                .setNegativeButton(activity.resources.getString(R.string.no), CancelDialogListener.instance);
            //Creating dialog box
            AlertDialog alert = builder.create();
            //Setting the Title of the Dialog window
            alert.setTitle(activity.resources.getString(R.string.confirm_number));
            //Showing the alert dialog box
            alert.show();
        } else {
            // A long toast asks for the number, and no dialog opens.
            Toast.makeText(activity, activity.resources.getString(R.string.enter_phone_number), Toast.LENGTH_LONG).show();
        }
    }



}
