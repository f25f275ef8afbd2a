/*
 * Handles the confirm button of a dialog that sends the user to a quiz screen. It cancels the
 * dialog, then opens CountryPicker when the session has no user, or RegistrationActivity with
 * "is_update" set when one exists.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.bible.core.PrefsManager;

import com.pelvatro.NotesLists;
import com.pelvatro.quiz.CountryPicker;
import com.pelvatro.quiz.RegistrationActivity;

public final class CountryPickerDialogClick implements DialogInterface.OnClickListener {
    public final PrefsManager userSession;
    public final Context context;

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        PrefsManager userSession = this.userSession;
        Context context = this.context;
        int requestCode = NotesLists.requestCode;

        Intent intent;
        // The dialog is cancelled before the intent is built, so it closes even if starting the
        // activity fails.
        dialog.cancel();
        if (userSession.getUser() == null) {
            intent = new Intent(context, CountryPicker.class);
        } else {
            intent = new Intent(context, RegistrationActivity.class);
            // The "is_update" extra is set only on this path, which lets RegistrationActivity tell
            // editing apart from first sign-up.
            intent.putExtra("is_update", true);
        }

        context.startActivity(intent);
    }

    public CountryPickerDialogClick(PrefsManager userSession, Context context) {
        this.userSession = userSession;
        this.context = context;
    }
}
