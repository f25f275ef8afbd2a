package app.bible;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelvatro.AppUpdateActivity;

/**
 * Opens the app's store page, in the store app when one handles market links, else in the browser.
 */
public final class UpdateNowClickListener implements View.OnClickListener {
    public final AppUpdateActivity activity;

    public UpdateNowClickListener(AppUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final String appPackageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
