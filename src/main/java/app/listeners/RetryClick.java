/*
 * A retry click listener for the download screen that hides the button and starts the audio
 * download again.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.DownloadBooksActivity;

public final class RetryClick implements View.OnClickListener {
    public final DownloadBooksActivity activity;

    @Override
    public final void onClick(View v) {
        activity.goBackButton.setVisibility(View.GONE);
        // The payload is rebuilt on each retry rather than reused, so it reflects the activity's
        // state at click time.
        activity.downloadAudio(activity.buildDownloadPayload());
    }

    public RetryClick(DownloadBooksActivity activity) {
        this.activity = activity;
    }
}
