/*
 * Opens the church picker from the registration screen and waits for its result.
 */
package app.game;

import android.content.Intent;
import android.view.View;

import com.pelvatro.quiz.ChurchPickerActivity;
import com.pelvatro.quiz.RegistrationActivity;

public final class ChurchPickerClickListener implements View.OnClickListener {

    public final RegistrationActivity activity;

    public ChurchPickerClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Request code 1 is sent both as the request_code extra and as the startActivityForResult
        // code.
        activity.startActivityForResult(new Intent(activity, ChurchPickerActivity.class)
                .putExtra("request_code", 1), 1);
    }

}
