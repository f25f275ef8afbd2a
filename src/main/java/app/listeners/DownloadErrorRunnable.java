/*
 * Puts the download screen into an error state: red error text, hidden progress bar, and the
 * go-back button turned into a visible retry button.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.DownloadBooksActivity;
import com.pelvatro.superenglishandhindibible.R;

public final class DownloadErrorRunnable implements Runnable {
    public final DownloadBooksActivity activity;

    @Override
    public final void run() {
        DownloadBooksActivity activity = this.activity;

        activity.percentageText.setTextColor(activity.getResources().getColor(R.color.colorRed));
        activity.progressBar.setVisibility(View.GONE);
        activity.percentageText.setText(activity.resources.getString(R.string.error_has_occured));
        activity.goBackButton.setText(activity.resources.getString(R.string.retry));
        activity.goBackButton.setVisibility(View.VISIBLE);
        // Setting a listener replaces whatever goBackButton did before, so after an error it only
        // retries until another listener is set.
        activity.goBackButton.setOnClickListener(new RetryClick(activity));
    }

    public DownloadErrorRunnable(DownloadBooksActivity activity) {
        this.activity = activity;
    }
}
