package app.main;

import android.view.View;

import com.pelvatro.MainActivity;

/**
 * The header's share button: shares the app's store link.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.shareApp();
    }
}
