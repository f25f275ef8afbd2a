package app.bible;

import android.view.View;

import com.pelvatro.AppUpdateActivity;

/**
 * Closes the update prompt, returning to the screen that opened it.
 */
public final class NotNowClickListener implements View.OnClickListener {
    public final AppUpdateActivity activity;

    public NotNowClickListener(AppUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
