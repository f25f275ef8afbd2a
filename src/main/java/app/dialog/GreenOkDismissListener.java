/*
 * One shared click listener for the green OK button. It dismisses the popup that MessagePopup
 * currently holds, if any, and then clears that reference.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public final class GreenOkDismissListener implements View.OnClickListener
{
    public static final GreenOkDismissListener instance = new GreenOkDismissListener();

    @Override
    public final void onClick(View it) {
        DialogFragment dialog = MessagePopup.current;
        if (dialog != null) {
            dialog.dismiss();
        }

        MessagePopup.current = null;
    }
}
