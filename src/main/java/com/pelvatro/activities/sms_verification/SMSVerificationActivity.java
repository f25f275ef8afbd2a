/*
 * Verifies a phone number by having the user enter a six-digit code that matches the pin passed in
 * from the previous screen. onCreate reads the country, number and pin, starts SmsRetriever so an
 * incoming SMS can fill in the code, and starts a 300-second countdown that reveals the resend
 * button when it runs out. Resending goes from onClick to the server and back to onSuccess or
 * onFailure here; a successful resend replaces pin and restarts the countdown. When every digit
 * box is filled, onAllFilled compares the entry with pin and sends the verify request, whose reply
 * goes to a VerificationResponseHandler rather than to this activity. goToRegistration passes the
 * collected data on to RegistrationActivity and stops the countdown.
 */
package com.pelvatro.activities.sms_verification;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelvatro.dataModels.SignInDataModel;
import com.pelvatro.quiz.RegistrationActivity;
import com.pelvatro.quiz.components.SMSVerificationInputComponent;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Country;
import com.pelvatro.quiz.models.User;
import com.pelvatro.receivers.SMSBroadCastReceiver;
import com.pelvatro.superenglishandhindibible.R;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;

import app.network.ApiClient;

import com.android.volley.VolleyError;
import app.verification.VerificationReceiverCallback;
import app.verification.VerificationResponseHandler;
import app.verification.VerificationSuccessListener;
import app.verification.VerificationFailureListener;
import app.bible.core.ResponseCallback;
import app.bible.core.PrefsManager;
import app.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSVerificationActivity extends BaseView implements ResponseCallback, SMSVerificationInputComponent.OnAllGroupEditTextAllFilledListener, View.OnClickListener {

    /**
     * Lower bound of the countdown: the timer stops once secondsLeft reaches it.
     */
    public static final int INITIAL_VALUE = 0;

    public LoadingDialog progressDialog;

    public Country country;
    public Resources resources;
    public Button resendButton;
    public TextView timerView;
    public String phoneNumber;
    public String pin;
    public User user;
    public SignInDataModel signInData;
    public Button nextButton;
    /**
     * Drives timerRunnable with one-second delays; it is shared by onCreate, onSuccess, onDestroy
     * and goToRegistration.
     */
    public Handler handler = new Handler();
    /**
     * Seconds remaining before resend is offered; 300 is five minutes, and it is reset to 300 at
     * each restart.
     */
    public int secondsLeft = 300;

    public SMSVerificationInputComponent smsInputComponent;

    public Runnable timerRunnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            //decrease timer by 1 each time this is called which is every second
            secondsLeft--;
            // Formatting the seconds as a date in UTC keeps the local time offset out of the
            // minutes: 299 becomes new Date(299000), shown as "04:59 sec".
            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            timerView.setText(format.format(new Date(secondsLeft * 1000L)) + " sec");
            // At zero the count resets to 300 and the runnable does not repost itself, so the
            // timer stays stopped until onCreate or a successful resend posts it again.
            if (secondsLeft <= INITIAL_VALUE) {
                secondsLeft = 300;
                resendButton.setVisibility(View.VISIBLE);
            } else {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }



    /**
     * requireNonNull fails fast on a null activity. The extras use the same keys this screen
     * reads, and the user extra is added only when present. Removing the pending tick stops the
     * countdown from running behind the next screen, and clearing the boxes leaves them empty if
     * the user comes back.
     */
    public static void goToRegistration(SMSVerificationActivity smsVerificationActivity) {
        Objects.requireNonNull(smsVerificationActivity);
        Intent intent = new Intent(smsVerificationActivity, RegistrationActivity.class);
        intent.putExtra("country_key", smsVerificationActivity.country);
        intent.putExtra("phone_number_key", smsVerificationActivity.phoneNumber);
        intent.putExtra("pin_key", smsVerificationActivity.pin);
        intent.putExtra("sign_in_client_data", smsVerificationActivity.signInData);
        if (smsVerificationActivity.user != null) {
            intent.putExtra("user_rocv_data", smsVerificationActivity.user);
        }
        smsVerificationActivity.handler.removeCallbacks(smsVerificationActivity.timerRunnable);
        smsVerificationActivity.smsInputComponent.clearAllValues();
        smsVerificationActivity.startActivity(intent);

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sms_verification_layout);

        resources = getResources();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }



        timerView = findViewById(R.id.timer_tv);

        resendButton = findViewById(R.id.resend_btn);
        resendButton.setOnClickListener(this);

        smsInputComponent = findViewById(R.id.sms_ver);
        TextView countryTextView = findViewById(R.id.title);
        nextButton = findViewById(R.id.next_btn);
        nextButton.setEnabled(false);
        PrefsManager.getInstance();

        Bundle bundle = getIntent().getExtras();
        // pin_key is not part of this condition, but a missing pin is still caught by the null
        // check below.
        if (bundle != null && bundle.containsKey("phone_number_key") && bundle.containsKey("country_key") && bundle.containsKey("phone_number_key")) {
            this.country = bundle.getParcelable("country_key");
            this.phoneNumber = bundle.getString("phone_number_key");
            this.pin = bundle.getString("pin_key");
            if (bundle.containsKey("user_rocv_data")) {
                this.user = bundle.getParcelable("user_rocv_data");
            }
            if (bundle.containsKey("sign_in_client_data")) {
                this.signInData = bundle.getParcelable("sign_in_client_data");
            }
        }
        // Without a country, number and pin, the screen closes and none of the dialog, SMS
        // listening or timer setup happens.
        if (this.country == null || this.phoneNumber == null || this.pin == null) {
            finish();
        } else {
            this.progressDialog = new LoadingDialog(this);
            this.smsInputComponent.setOnAllGroupEditTextAllFilledListener(this);
            // The receiver holds the callback in a static field, so the callback set here, which
            // wraps this activity, is the one any later incoming SMS reaches.
            SMSBroadCastReceiver.listener = new VerificationReceiverCallback(this);
            // Starts listening for an incoming SMS; the success and failure listeners are shared
            // singleton instances.
            Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
            task.addOnSuccessListener(VerificationSuccessListener.instance);
            task.addOnFailureListener(VerificationFailureListener.instance);
            this.secondsLeft = 300;
            // The first tick runs one second after setup, so the display starts at 299.
            this.handler.postDelayed(this.timerRunnable, 1000L);

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the runnable cannot update views after the activity is
        // destroyed.
        this.handler.removeCallbacks(this.timerRunnable);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; the other conditions also require request code 1 and non-null
        // data.
        if (requestCode == 1 && resultCode == -1 && data != null) {
            String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
            // Only messages that contain the fixed marker phrase are searched for a code.
            if (message != null && message.contains("Super Bible")) {
                fillPinFromSms(message);
            }
        }
    }

    public final void fillPinFromSms(String message) {
        // Takes the first run of six digits: "code 123456 for login" gives "123456", and
        // "12345678" gives "123456".
        Pattern pattern = Pattern.compile("(\\d{6})");
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            String otp = matcher.group(0);
            smsInputComponent.autoFillValues(otp);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        progressDialog.dismiss();
        ApiClient.showToast(this, resources.getString(R.string.error_has_occured));
        resendButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(JSONObject response) {
        progressDialog.dismiss();
        try {
            // Handles only the resend reply. On success the server's new pin replaces the old one
            // and the countdown restarts. A missing data object or pin throws, is logged, and
            // falls through to show the resend button, as does a false status.
            if (response.has("status") && response.getBoolean("status")) {
                JSONObject data = response.getJSONObject("data");
                this.pin = data.getString("pin");
                this.secondsLeft = 300;
                this.handler.postDelayed(this.timerRunnable, 1000L);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resendButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAllFilled(String text) {
        // The entry must equal the pin held here, either from the intent or from the latest
        // resend. On a mismatch the user sees a toast and no request is sent.
        if (this.pin == null || !this.pin.equals(text)) {
            ApiClient.showToast(this, resources.getString(R.string.incorrect_pin_entered));
            return;
        }
        // Any exception while showing the dialog is logged so that the verify request below is
        // still sent.
        try {
            this.progressDialog.setMessage(resources.getString(R.string.please_wait));
            this.progressDialog.setCancelable(true);
            this.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "users@verifyUserPin");

            JSONObject data = new JSONObject();
            data.put("calling_code", this.country.getCallingCode());
            data.put("pin", this.pin);
            data.put("phone", this.phoneNumber);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply goes to the handler wrapping this activity, not to this activity's onSuccess,
        // which handles resend replies only.
        ApiClient.sendRequest(jsonObject, new VerificationResponseHandler(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.resend_btn) {
            // Hidden while the request is in flight so it cannot be sent twice; onFailure, or a
            // resend reply without a true status, shows it again.
            resendButton.setVisibility(View.GONE);
            progressDialog.showMessage(resources.getString(R.string.sending_sms) + "...");
            JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "users@requestForPin");
                    JSONObject data = new JSONObject();
                    data.put("phone", phoneNumber);
                    data.put("calling_code", country.getCallingCode());
                    data.put("country_uid", country.getUid());


                    jsonObject.put("data", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The reply arrives in this activity's onSuccess or onFailure.
                ApiClient.sendRequest(jsonObject, this);


        }
    }
}
