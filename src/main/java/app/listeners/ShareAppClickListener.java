package app.listeners;

import android.view.View;

import com.pelvatro.MainActivity;

/**
 * The about dialog's share button: shares the app's store link.
 */
public final class ShareAppClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShareAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.shareApp();
    }
}
