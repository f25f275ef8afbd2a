/*
 * Shows a non-cancelable message dialog and keeps it in the static current field, replacing any
 * earlier one, so the shared OK button listeners can find and dismiss it. Mode 0 gives the red
 * error style.
 */
package app.dialog;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.pelvatro.superenglishandhindibible.R;

public class MessagePopup {
    public static  MessageDialogFragment current;

    public static void show(Context context, FragmentManager fragmentManager, String message, int mode) {

        current = MessageDialogFragment.create(R.layout.message_popup_dialog, new MessageDialogBinder(message, mode, context), R.style.MessagePopup);
        current.setCancelable(false);
        current.show(fragmentManager, "dialog");
    }




}
