/*
 * A dialog button listener that closes the media post screen without dismissing the dialog itself
 * first.
 */
package app.mediapost.callbacks;

import android.content.DialogInterface;

import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {

    private final CreateMediaPostActivity activity;

    public FinishOnClickListener(final CreateMediaPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
