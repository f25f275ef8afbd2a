/*
 * A click listener that dismisses MainActivity's feedback dialog when one exists.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.MainActivity;

public final class DismissDialogClick implements View.OnClickListener {
    public final MainActivity mainActivity;

    @Override
    public final void onClick(View v) {
        MainActivity mainActivity = this.mainActivity;

        // The field is left set after dismiss, so later clicks call dismiss again on the same
        // dialog object.
        if (mainActivity.feedbackDialog != null) {
            mainActivity.feedbackDialog.dismiss();
        }
    }

    public DismissDialogClick(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
