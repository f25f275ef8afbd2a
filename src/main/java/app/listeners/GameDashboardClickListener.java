/*
 * Opens GameDashboardActivity from the main screen after first closing the floating action menu.
 */
package app.listeners;

import com.pelvatro.MainActivity;
import com.pelvatro.quiz.GameDashboardActivity;

import java.util.Objects;

public final class GameDashboardClickListener implements android.view.View.OnClickListener {

    public final MainActivity activity;

    public GameDashboardClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View clickedView) {
        MainActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // fabMenu is static on MainActivity, so it is closed through the class rather than through
        // the held instance, and this happens before the new screen starts.
        MainActivity.fabMenu.close(true);
        android.content.Intent gameIntent = new android.content.Intent(activity, GameDashboardActivity.class);
        activity.startActivity(gameIntent);
    }
}
