/*
 * A click listener that returns from the book download screen to MainActivity as the start of a
 * fresh task.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.pelvatro.DownloadBooksActivity;
import com.pelvatro.MainActivity;

public final class HomeNavClick implements View.OnClickListener {
    public final DownloadBooksActivity activity;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so Back from MainActivity
        // no longer returns to the download screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public HomeNavClick(DownloadBooksActivity activity) {
        this.activity = activity;
    }
}
