package com.pelvatro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.bible.core.PrefsManager;

/** Q2 and Q3: registering for the quiz from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends QuizAreaSupport {

    static void typePin(SMSVerificationActivity sms, String pin) {
        for (int i = 0; i < 6; i++) ((EditText) sms.smsInputComponent.getChildAt(i)).setText(pin.substring(i, i + 1));
    }

    /** From the main screen as a guest: the registration prompt, overview and country picker, to the phone screen for Ghana. */
    static PhoneNumberRegistrationActivity phoneScreen() {
        MainActivity main = startApp();
        main.findViewById(R.id.update_profile).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RegistrationOverview overview = next(main, RegistrationOverview.class);
        overview.findViewById(R.id.get_started).performClick();
        CountryPicker picker = follow(overview, CountryPicker.class);
        waitFor(() -> picker.countryAdapter != null);
        picker.searchField.setText("gha");
        assertEquals(1, picker.countryAdapter.getItemCount());
        tapRow(picker.countriesRecyclerView, 0);
        PhoneNumberRegistrationActivity phone = follow(picker, PhoneNumberRegistrationActivity.class);
        assertEquals("Ghana", phone.country.getName());
        return phone;
    }

    /** The phone screen's next button and the confirm dialog: the pin is requested and the SMS screen opens. */
    static SMSVerificationActivity confirmNumber(PhoneNumberRegistrationActivity phone) {
        phone.findViewById(R.id.next_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return next(phone, SMSVerificationActivity.class);
    }

    @Test
    public void guestRegistersThroughCountryPhonePinAndFormAndIsShownOnTheDashboard() {
        PhoneNumberRegistrationActivity phone = phoneScreen();
        phone.phoneInput.getInputField().setText("244555666");
        SMSVerificationActivity sms = confirmNumber(phone);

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
        form.titleSpinner.setSelection(2);
        waitFor(() -> "Pastor".equals(form.title));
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
        assertEquals("244555666", user.getMobile());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainActivity restarted = next(form, MainActivity.class);
        restarted.findViewById(R.id.play_quiz).performClick();
        GameDashboardActivity dash = follow(restarted, GameDashboardActivity.class);
        assertEquals("Grace Mensah", dash.userNameText.getText().toString());
        assertEquals("Pastor", dash.userTitleText.getText().toString());
        assertEquals("Osu, Ghana", dash.userDetailsText.getText().toString());
    }

    @Test
    public void afterTheCountdownAResentPinArrivesBySmsAndFillsTheBoxes() {
        PhoneNumberRegistrationActivity phone = phoneScreen();
        phone.phoneInput.getInputField().setText("244555777");
        SMSVerificationActivity sms = confirmNumber(phone);
        String first = sms.pin;
        assertEquals(View.GONE, sms.resendButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertEquals(View.VISIBLE, sms.resendButton.getVisibility());
        sms.resendButton.performClick();
        waitFor(() -> !first.equals(sms.pin));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your Super Bible code is " + sms.pin + "\nFA+9qCX9VSu"));
        RegistrationActivity form = next(sms, RegistrationActivity.class);
        assertEquals(sms.pin, form.pin);
    }

    @Test
    public void aKnownPhoneNumberRecoversItsAccountThroughTheForm() {
        PhoneNumberRegistrationActivity phone = phoneScreen();
        phone.phoneInput.getInputField().setText("201000001");
        SMSVerificationActivity sms = confirmNumber(phone);
        typePin(sms, sms.pin);
        RegistrationActivity form = next(sms, RegistrationActivity.class);
        assertEquals("Grace Mensah", form.fullNameInput.getText().toString());
        assertEquals("grace@example.org", form.emailInput.getText().toString());
        assertEquals(form.getString(R.string.update_account), form.registerButton.getText().toString());
        form.registerButton.performClick();
        waitFor(() -> PrefsManager.getInstance().getUser() != null);
        assertEquals("U-0001", PrefsManager.getInstance().getUser().getUid());
        assertEquals(form.getString(R.string.account_successfully_updated),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aRegisteredUserUpdatesTheProfileFromTheMainScreen() throws Exception {
        String uid = registerPlayer("244100011", "Ekow Mensah", true);
        MainActivity main = startApp();
        main.findViewById(R.id.update_profile).performClick();
        RegistrationActivity form = follow(main, RegistrationActivity.class);
        assertEquals("Ekow Mensah", form.fullNameInput.getText().toString());
        assertEquals(form.getString(R.string.update_account), form.registerButton.getText().toString());
        waitFor(() -> form.spinnerModels.size() > 0);
        form.assemblyInput.setText("Cape Coast");
        form.registerButton.performClick();
        waitFor(() -> "Cape Coast".equals(PrefsManager.getInstance().getUser().getAssembly()));
        assertEquals(uid, PrefsManager.getInstance().getUser().getUid());
        assertEquals("Ekow Mensah", PrefsManager.getInstance().getUser().getName());
        assertEquals("Sister", PrefsManager.getInstance().getUser().getTitle());
    }

    @Test
    public void googleAndFacebookSignInSkipTheSmsAndPrefillTheForm() throws Exception {
        PhoneNumberRegistrationActivity phone = phoneScreen();
        phone.phoneInput.getInputField().setText("244777888");
        phone.findViewById(R.id.google_sign_in_btn).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(phone).getNextStartedActivityForResult();
        assertEquals(signIn.intent, shadowOf(phone).getNextStartedActivity()); // Google's sign-in screen
        shadowOf(phone).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(phone).peekNextStartedActivity());
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"g-77\",\"email\":\"ruth@example.com\","
                + "\"displayName\":\"Ruth Owusu\",\"photoUrl\":\"https://pics.example/ruth.png\",\"expirationTime\":4102444800,"
                + "\"obfuscatedIdentifier\":\"ruth\",\"grantedScopes\":[]}");
        shadowOf(phone).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account));
        RegistrationActivity form = next(phone, RegistrationActivity.class);
        assertEquals("Ruth Owusu", form.fullNameInput.getText().toString());
        assertEquals("ruth@example.com", form.emailInput.getText().toString());
        assertFalse(form.emailInput.isEnabled());
        assertEquals("https://pics.example/ruth.png", form.signInData.getPicture());
        assertEquals("GOOGLE", form.signInData.getSignInClient());

        LoginButton.handResult(new LoginResult(new AccessToken("token", "appId", "fb-9")));
        GraphRequest.handMe(new JSONObject("{\"id\":\"fb-9\",\"name\":\"Kwame Asante\",\"email\":\"kwame@example.com\"}"));
        phone.findViewById(R.id.login_button).performClick();
        RegistrationActivity fbForm = next(phone, RegistrationActivity.class);
        assertEquals("Kwame Asante", fbForm.fullNameInput.getText().toString());
        assertEquals("https://graph.facebook.com/fb-9/picture?type=large", fbForm.signInData.getPicture());
        assertEquals(2, server.received("users@requestForPin").stream().filter(d -> d.toString().contains("244777888")).count());
    }
}
