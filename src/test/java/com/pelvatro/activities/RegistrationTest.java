package com.pelvatro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvatro.MainActivity;
import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;
import com.pelvatro.activities.sms_verification.SMSVerificationActivity;
import com.pelvatro.quiz.ChurchPickerActivity;
import com.pelvatro.quiz.CountryPicker;
import com.pelvatro.quiz.GameDashboardActivity;
import com.pelvatro.quiz.QuizAreaSupport;
import com.pelvatro.quiz.RegistrationActivity;
import com.pelvatro.quiz.models.User;
import com.pelvatro.superenglishandhindibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.bible.core.PrefsManager;

/** Q2 and Q3: registering for the quiz from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends QuizAreaSupport {

    static void typePin(SMSVerificationActivity sms, String pin) {
        for (int i = 0; i < 6; i++) ((EditText) sms.smsInputComponent.getChildAt(i)).setText(pin.substring(i, i + 1));
    }

    @Test
    public void guestRegistersThroughCountryPhonePinAndFormAndIsShownOnTheDashboard() {
        MainActivity main = startApp();
        main.findViewById(R.id.update_profile).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RegistrationOverview overview = follow(main, RegistrationOverview.class);
        overview.findViewById(R.id.get_started).performClick();
        CountryPicker picker = follow(overview, CountryPicker.class);
        waitFor(() -> picker.countryAdapter != null);
        picker.searchField.setText("gha");
        assertEquals(1, picker.countryAdapter.getItemCount());
        tapRow(picker.countriesRecyclerView, 0);

        PhoneNumberRegistrationActivity phone = follow(picker, PhoneNumberRegistrationActivity.class);
        assertEquals("Ghana", phone.country.getName());
        phone.phoneInput.getInputField().setText("0244555666");
        phone.findViewById(R.id.next_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SMSVerificationActivity sms = next(phone, SMSVerificationActivity.class);

        int verified = server.received("users@verifyUserPin").size();
        typePin(sms, sms.pin.equals("000000") ? "111111" : "000000");
        assertEquals(sms.getString(R.string.incorrect_pin_entered), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sms).peekNextStartedActivity());
        assertEquals(verified, server.received("users@verifyUserPin").size());
        typePin(sms, sms.pin);
        RegistrationActivity form = next(sms, RegistrationActivity.class);

        waitFor(() -> form.spinnerModels.size() > 0);
        form.fullNameInput.setText("Grace Mensah");
        form.emailInput.setText("grace@example.com");
        form.assemblyInput.setText("Osu");
        ((TextView) form.genderTabs.getChildAt(1)).performClick();
        shadowOf(form).getNextStartedActivity(); // the e-mail account chooser, left unanswered
        form.churchInput.performClick();
        Intent asked = shadowOf(form).peekNextStartedActivity();
        ChurchPickerActivity churches = follow(form, ChurchPickerActivity.class);
        waitFor(() -> churches.adapter != null);
        String churchName = churches.churches.get(0).getName();
        tapRow(churches.recyclerView, 0);
        returnResult(form, asked, churches);
        assertEquals(churchName, form.churchInput.getText().toString());

        form.registerButton.performClick();
        waitFor(() -> PrefsManager.getInstance().getUser() != null);
        User user = PrefsManager.getInstance().getUser();
        assertEquals("Grace Mensah", user.getName());
        assertEquals("0244555666", user.getMobile());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainActivity restarted = follow(form, MainActivity.class);
        restarted.findViewById(R.id.play_quiz).performClick();
        GameDashboardActivity dash = follow(restarted, GameDashboardActivity.class);
        assertEquals("Grace Mensah", dash.userNameText.getText().toString());
        assertEquals("Sister", dash.userTitleText.getText().toString());
        assertEquals("Osu, Ghana", dash.userDetailsText.getText().toString());
    }
}
