/*
 * Moves on from the country picker to phone-number registration when a country row is tapped. It
 * casts the adapter's listener to CountryPicker, then starts PhoneNumberRegistrationActivity. The
 * chosen country and the picker's fromScreen value travel in the Intent.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;
import com.pelvatro.quiz.CountryPicker;
import com.pelvatro.quiz.models.Country;

import java.util.Objects;

public final class CountryPickClickListener implements View.OnClickListener {
    public final Country country;
    public final CountryAdapter owner;

    public CountryPickClickListener(CountryAdapter owner, Country country) {
        this.owner = owner;
        this.country = country;
    }

    @Override
    public final void onClick(View view) {
        CountryAdapter owner = this.owner;
        Country country = this.country;
        // the adapter's click listener is the picker activity itself
        CountryPicker picker = (CountryPicker) owner.listener;

        Objects.requireNonNull(picker);

        // The picker starts the next screen but does not finish, so it stays on the back stack
        // behind the registration screen.
        Intent intent = new Intent(picker, PhoneNumberRegistrationActivity.class);
        intent.putExtra("country_key", country);
        // fromScreen is passed on unchanged, so the registration screen sees the same origin the
        // picker received.
        intent.putExtra("from", picker.fromScreen);
        picker.startActivity(intent);
    }
}
