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
        Activity activity2 = this.activity;
        Objects.requireNonNull(activity2);
        activity2.startActivity(new Intent(activity2, GameDashboardActivity.class));
    }
}
