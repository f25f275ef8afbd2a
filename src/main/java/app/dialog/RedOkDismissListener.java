package app.dialog;

import android.view.View;

import f.r.c.k_2;

/**
 * Shared, stateless listener that dismisses whichever popup MessagePopup last showed, then forgets
 * it.
 */
public final class RedOkDismissListener implements View.OnClickListener
{
    public static final RedOkDismissListener instance = new RedOkDismissListener();

    @Override
    public final void onClick(View it) {
        k_2 dialog = MessagePopup.current;
        if (dialog != null) {
            dialog.dismiss();
        }

        // Cleared even when nothing was showing, so a later show starts from an empty slot.
        MessagePopup.current = null;
    }
}
