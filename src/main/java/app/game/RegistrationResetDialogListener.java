/*
 * Dialog confirm handler on the registration screen that deletes the stored sample questions and
 * answers, then restarts the app at the main screen.
 */
package app.game;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import app.bible.core.PrefsManager;

import com.pelvatro.MainActivity;
import com.pelvatro.quiz.RegistrationActivity;

public final class RegistrationResetDialogListener implements DialogInterface.OnClickListener {

    public final RegistrationActivity activity;

    public RegistrationResetDialogListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = PrefsManager.prefs.edit();
        editor.remove("sample_questions");
        editor.remove("sample_answers");
        // apply writes to disk in the background, but the in-memory preferences already lack both
        // keys when MainActivity starts.
        editor.apply();
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back cannot return to the
        // registration screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        dialog.cancel();
    }

}
