/*
 * Opens the CountryPicker screen with a from extra set to RegisterationOverview, spelled as it
 * stands. It uses startActivity rather than startActivityForResult, so no chosen country comes
 * back through this listener.
 */
package app.registration.ui;

import android.content.Intent;
import android.view.View;

import com.pelvatro.activities.RegistrationOverview;
import com.pelvatro.quiz.CountryPicker;

public class OpenCountryPickerListener implements android.view.View.OnClickListener {

    public final RegistrationOverview activity;

    public OpenCountryPickerListener(RegistrationOverview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CountryPicker.class);
        intent.putExtra("from", "RegisterationOverview");
        activity.startActivity(intent);
    }
}
