package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelvatro.NotificationDetailsActivity;

import java.util.Objects;

public final class PlayStoreClickListener implements View.OnClickListener {
    public final NotificationDetailsActivity activity;

    public PlayStoreClickListener(NotificationDetailsActivity notificationDetailsActivity) {
        this.activity = notificationDetailsActivity;
    }

    /**
     * Opens the notification's Play Store URL.
     */
    public final void onClick(View view) {
        NotificationDetailsActivity notificationDetailsActivity = this.activity;
        Objects.requireNonNull(notificationDetailsActivity);
        try {
            // The URL is parsed as given.
            notificationDetailsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(notificationDetailsActivity.notification.getPlaystoreurl())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
