package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvatro.MainActivity;
import com.pelvatro.quiz.GameDashboardActivity;

import java.util.Objects;

public final class OpenGameDashboardListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenGameDashboardListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Opens the game dashboard from this activity.
     */
    public final void onClick(View view) {
        Activity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        mainActivity.startActivity(new Intent(mainActivity, GameDashboardActivity.class));
    }
}
