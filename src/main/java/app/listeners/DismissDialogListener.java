/*
 * Shared, stateless click handler for dialog buttons that cancels the dialog; every button index
 * leads to the same result.
 */
package app.listeners;

import android.content.DialogInterface;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.ShareModel;

import java.util.List;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        List<ShareModel> selectedVerses = BibleReader.selectedVerses;
        // cancel() also fires any cancel listener set on the dialog.
        dialog.cancel();
    }
}
