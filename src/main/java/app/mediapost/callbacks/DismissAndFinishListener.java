/*
 * A dialog button listener that dismisses the dialog and then closes the media post screen.
 */
package app.mediapost.callbacks;

import android.content.DialogInterface;

import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;

public final class DismissAndFinishListener implements DialogInterface.OnClickListener {

    private final CreateMediaPostActivity activity;

    public DismissAndFinishListener(final CreateMediaPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before finishing, so it is closed before the activity goes away.
        dialog.dismiss();
        activity.finish();
    }
}
