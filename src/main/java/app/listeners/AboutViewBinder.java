/*
 * Fills in the about dialog once MessageDialogFragment reports its view is ready. It sets the
 * version label and a description read from prefs, then wires two buttons to the rating and share
 * listeners, each built around the same MainActivity.
 */
package app.listeners;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.dialog.MessageDialogFragment;

import com.pelvatro.MainActivity;
import com.pelvatro.superenglishandhindibible.R;

public final class AboutViewBinder implements MessageDialogFragment.ViewReadyCallback {
    public final MainActivity mainActivity;

    @Override
    public final void onViewReady(View view, Bundle bundle) {
        MainActivity mainActivity = this.mainActivity;
        Button openPlayStore = view.findViewById(R.id.openPlayStore);
        Button appShare = view.findViewById(R.id.appShare);
        TextView version = view.findViewById(R.id.version_name);
        // The number is appended after a space to the localized label, so a label "Version" shows
        // as "Version 0.0.37".
        version.setText(mainActivity.resources.getString(R.string.app_version_text) + " 0.0.37");
        TextView desc = view.findViewById(R.id.description);
        String descStr = mainActivity.prefs.readString("about_us");
        // The "about_us" preference is treated as HTML, so any tags stored in it are rendered as
        // styled text rather than shown literally.
        desc.setText(Html.fromHtml(descStr));
        // Both listeners receive the MainActivity rather than the dialog view, so they act through
        // the activity after the dialog is shown.
        openPlayStore.setOnClickListener(new RatingYesClickListener(mainActivity));
        appShare.setOnClickListener(new ShareAppClickListener(mainActivity));
    }

    public AboutViewBinder(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
