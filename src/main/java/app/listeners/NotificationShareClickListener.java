/*
 * Shares one notification as plain text through the system chooser and logs a share event. The
 * message is the title wrapped in asterisks, then a blank line, then the description with its HTML
 * turned into plain text, followed by a download line for the app.
 */
package app.listeners;

import android.os.Bundle;
import android.text.Html;

import com.pelvatro.NotificationsActivity;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Notification;

import java.util.Objects;

public final class NotificationShareClickListener implements android.view.View.OnClickListener {

    public final NotificationsActivity.NotificationsAdapter adapter;
    public final Notification notification;

    public NotificationShareClickListener(NotificationsActivity.NotificationsAdapter adapter, Notification notification) {
        this.adapter = adapter;
        this.notification = notification;
    }

    @Override
    public final void onClick(android.view.View shareButton) {
        final NotificationsActivity.NotificationsAdapter adapter = this.adapter;
        final Notification notification = this.notification;
        Objects.requireNonNull(adapter);

        // For example, the title Hello and the description <b>Hi</b> give *Hello*, a space, two
        // newlines and then Hi. Html.fromHtml drops the tags.
        String shareMessage = "*" + notification.getTitle() + "* \n\n" + Html.fromHtml(notification.getDescription()).toString();

        // Any exception is caught and ignored. Because logging comes after startActivity inside
        // the same try, a failure to start the chooser also means no event is logged.
        try {
            android.content.Intent shareIntent = new android.content.Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.SUBJECT", "Super Bible Messages");
            shareIntent.putExtra("android.intent.extra.TEXT",
                shareMessage + "\n\n"
                    + "Download Super Bible below. \n\n https://play.google.com/store/apps/details?id=com.example.superbible" + "\n\n");
            adapter.activity.startActivity(android.content.Intent.createChooser(shareIntent, "Choose App To Share"));

            Bundle bundle = new Bundle();
            bundle.putString("item_name", "NOTIFICATION");
            MyApplication.logFirebaseEvent(adapter.activity, "share", bundle);
        } catch (Exception ignored) {
        }
    }
}
