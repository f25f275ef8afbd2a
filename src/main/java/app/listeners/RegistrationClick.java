/*
 * Closes the floating action menu and, when MainActivity.checkRegistered allows it, opens
 * RegistrationActivity with the is_update extra set to true.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.pelvatro.MainActivity;
import com.pelvatro.quiz.RegistrationActivity;

public final class RegistrationClick implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity.fabMenu.close(true);
        // The menu closes on every click, even when registration is not opened.
        if (MainActivity.checkRegistered(activity, "MainActivity")) {
            Intent intent = new Intent(activity, RegistrationActivity.class);
            intent.putExtra("is_update", true);
            activity.startActivity(intent);
        }
    }

    public RegistrationClick(MainActivity activity) {
        this.activity = activity;
    }
}
