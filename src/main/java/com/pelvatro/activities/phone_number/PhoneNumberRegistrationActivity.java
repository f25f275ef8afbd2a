/*
 * Collects a phone number, optionally with a Google or Facebook identity, asks the server to send
 * a PIN, and forwards the reply to the next registration step. A country passed under country_key
 * sets the input's calling-code prefix and the flag image. A successful Google sign-in comes back
 * through onActivityResult, which stores the account details, switches loginType to GOOGLE and
 * calls requestPin. Every activity result is also forwarded to callbackManager, which the Facebook
 * login button is registered with. requestPin posts users@requestForPin with this activity as
 * ResponseCallback; both replies dismiss the loading dialog, and onSuccess picks the next screen.
 */
package com.pelvatro.activities.phone_number;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.bible.core.PrefsManager;
import app.bible.core.ResponseCallback;
import app.dialog.LoadingDialog;
import app.registration.phone.ConfirmNumberClickListener;
import app.registration.phone.FacebookLoginCallback;
import app.registration.phone.PrivacyLinkListener;
import app.registration.phone.SignInClickListener;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.pelvatro.activities.sms_verification.SMSVerificationActivity;
import com.pelvatro.dataModels.SignInDataModel;
import com.pelvatro.quiz.RegistrationActivity;
import com.pelvatro.quiz.components.FormInputWithIcon;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Country;
import com.pelvatro.quiz.models.User;
import com.pelvatro.superenglishandhindibible.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import app.network.ApiClient;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;
import com.bumptech.glide.Glide;

public class PhoneNumberRegistrationActivity extends BaseView implements ResponseCallback {
    public CallbackManager callbackManager;
    public ImageView flagView;
    public PrefsManager userSession;
    public Resources resources;
    public Country country;
    public LoadingDialog progressDialog;

    // google login
    public GoogleSignInClient googleSignInClient;
    /**
     * Social identity fields stay null for a plain phone login. onSuccess treats email,
     * displayName and socialId all being non-null as a social sign-in, and photoUrl starts as an
     * empty string.
     */
    public String email, displayName, photoUrl = "", socialId;
    /**
     * Starts as PHONE_NUMBER and becomes GOOGLE after a Google sign-in here. onSuccess compares it
     * case-insensitively with FACEBOOK to choose the picture address.
     */
    public String loginType = "PHONE_NUMBER";
    /**
     * Google sign-in results are recognised by this code in onActivityResult, so the sign-in
     * intent must be started with the same value.
     */
    public int requestCode = 2;
    public static final int DEFAULT_FLAG = 0;
    public FormInputWithIcon phoneInput;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Google sign-in result
        if (requestCode == this.requestCode) {
            // getResult throws ApiException when sign-in failed or was cancelled. Both catches
            // swallow the error, so the user just stays on this screen and no PIN is requested.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // sign-in successful, request a PIN with the user data
                try {
                    email = account.getEmail();
                    displayName = account.getDisplayName();
                    socialId = account.getId();
                    // A missing photo becomes an empty string, so onSuccess passes "" rather than
                    // null as the client picture.
                    photoUrl = (account.getPhotoUrl() != null) ?  account.getPhotoUrl().toString() : "" ;
                    loginType = "GOOGLE";
                    requestPin();
                } catch (NullPointerException e) {
                    // ignore failed sign-in
                }
            } catch (ApiException e) {
                // ignore failed sign-in
            }
        }

        // Called for every result, including the Google one, so the Facebook SDK receives results
        // for its own requests.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_number_registration_layout);
        userSession = PrefsManager.getInstance();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Initialize sign in
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // The client is built from options asking for an ID token for default_web_client_id and
        // the account's email.
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        // initialize facebook
        callbackManager = CallbackManager.Factory.create();
        LoginButton loginButton = findViewById(R.id.login_button);
        // Only the email and public_profile permissions are requested from Facebook.
        loginButton.setReadPermissions("email", "public_profile");
        loginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));

        resources = getResources();
        phoneInput = findViewById(R.id.phone_number);

        // Pre-fills the input with a stored mobile number when a saved user has one.
        if (userSession.getUser() != null && userSession.getUser().getMobile() != null) {
            phoneInput.getInputField().setText(userSession.getUser().getMobile());
        }

        flagView =  findViewById(R.id.flag);
        findViewById(R.id.next_btn).setOnClickListener(new ConfirmNumberClickListener(this));
        progressDialog = new LoadingDialog(this);

        // check if country was selected
        Bundle bundle = getIntent().getExtras();

        if (bundle != null && bundle.containsKey("country_key")) {
            country = bundle.getParcelable("country_key");
        }

        // Without a country the prefix and flag are left unset.
        if (country != null) {
            phoneInput.setPhonePrefix(country.getCallingCode());

            Glide.with(this).asBitmap()
                    .load(Uri.parse(country.getFlag()))
                    .into(flagView);
        }

        findViewById(R.id.google_sign_in_btn).setOnClickListener(new SignInClickListener(this));
        TextView policy = findViewById(R.id.privacy_policy);
        // The policy string is rendered as HTML, and the whole text view is the click target for
        // PrivacyLinkListener.
        policy.setText(Html.fromHtml(resources.getString(R.string.reg_policy_phone)));
        policy.setOnClickListener(new PrivacyLinkListener(this));

    }

    @Override
    public void onFailure(VolleyError error) {
        // A network failure only closes the dialog; no message is shown.
        progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(JSONObject result) {
        progressDialog.dismiss();

        try {

            // status must exist and be true. Otherwise the server's msg is shown, and if msg is
            // missing the outer catch shows the generic error instead.
            if (result.has("status") && result.getBoolean("status")) {
                try {
                    // For FACEBOOK with socialId 42 this becomes the Graph picture address for id
                    // 42 with type=large. Any other login type uses photoUrl, which is "" when
                    // Google supplied no photo.
                    String clientData = loginType.equalsIgnoreCase("FACEBOOK") ?
                            "https://graph.facebook.com/" + socialId + "/picture?type=large" :
                             photoUrl;

                    Intent smsIntent;
                    SignInDataModel signInUser;

                    // check if we have our social data
                    if (email != null && displayName != null && socialId != null) {

                        smsIntent = new Intent(this, RegistrationActivity.class);
                         signInUser =
                                new SignInDataModel(socialId, displayName, email, clientData, loginType);
                    } else {
                        // create empty social data
                        signInUser = new SignInDataModel("", "", "", "", loginType);
                        smsIntent = new Intent(this, SMSVerificationActivity.class);
                    }

                    smsIntent.putExtra("sign_in_client_data", signInUser);
                    smsIntent.putExtra("country_key", country);
                    smsIntent.putExtra("phone_number_key", phoneInput.getTextWithTrim());

                    // recovery_data is optional. A missing or JSON-null value is skipped, as is
                    // one that PrefsManager.parseUser cannot turn into a User.
                    if (result.has("data") && result.getJSONObject("data").has("recovery_data") && !result.getJSONObject("data").isNull("recovery_data")) {
                        User user = PrefsManager.parseUser(result.getJSONObject("data").getJSONObject("recovery_data").toString());
                        if (user != null) {
                            smsIntent.putExtra("user_rocv_data", user);
                        }
                    }

                    // If data or pin is missing here, the inner catch shows the generic error and
                    // no screen is started.
                    smsIntent.putExtra("pin_key", result.getJSONObject("data").getString("pin"));
                    startActivity(smsIntent);

                } catch (JSONException e){
                    e.printStackTrace();
                    ApiClient.showToast(this, resources.getString(R.string.error_has_occured));
                }
            } else {
                // there was error
                ApiClient.showToast(this, result.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ApiClient.showToast(this, resources.getString(R.string.error_has_occured));
        }
    }

    public final void requestPin() {
        // With an email from a social sign-in the dialog says please_wait; a plain phone login
        // shows sending_sms followed by an ellipsis.
        progressDialog.showMessage((email != null) ?
                resources.getString(R.string.please_wait) :
                resources.getString(R.string.sending_sms) + "..."
        );

        JSONObject data = new JSONObject();

        try {
            // Payload shape is action plus a data object holding phone, calling_code,
            // email_address, country_uid and use_sms_hash_key set to true. With org.json, putting
            // a null email removes that key rather than sending null.
            data.put("action", "users@requestForPin");
            JSONObject requestData = new JSONObject();
            requestData.put("phone", phoneInput.getTextWithTrim());
            requestData.put("calling_code", country.getCallingCode());
            requestData.put("email_address", email);
            requestData.put("country_uid", country.getUid());
            requestData.put("use_sms_hash_key", true);
            data.put("data", requestData);

        } catch (JSONException e) {
            // A JSONException is only logged, and the request is still sent with whatever fields
            // were added.
            e.printStackTrace();
        }

        // The reply arrives in onSuccess or onFailure above, since this activity is the
        // ResponseCallback.
        ApiClient.sendRequest(data, this);

    }
}
