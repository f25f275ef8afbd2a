/*
 * Lets a player create or update a quiz account, prefilling the form from an update record, the
 * stored session user or third-party sign-in data passed in the intent. onCreate wires the views
 * and requests the list of titles, and it launches a Google account picker only when no user or
 * sign-in data is present. onActivityResult feeds back the chosen church, the account e-mail or a
 * picked photo. onClick validates the form and posts one users@registerUser request whose callback
 * is expected to call showRegistrationSuccess. The photo travels as the Base64 string in
 * photoData, which only a successful Glide load fills.
 */
package com.pelvatro.quiz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.network.ApiClient;
import app.bible.core.BibleUtils;
import app.bible.core.PrefsManager;
import app.dialog.LoadingDialog;
import app.game.ChurchPickerClickListener;
import app.game.CameraPermissionClickListener;
import app.game.ImagePreviewClickListener;
import app.game.PhotoRevealRunnable;
import app.game.PrivacyPolicyClickListener;
import app.game.RegistrationResetDialogListener;
import app.game.RegistrationResponseCallback;
import app.game.RegistrationSpinnerCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.ListSpinnerModel;
import com.pelvatro.dataModels.SignInDataModel;
import com.pelvatro.quiz.components.CustomButton;
import com.pelvatro.quiz.components.TabSelectComponent;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Church;
import com.pelvatro.quiz.models.Country;
import com.pelvatro.quiz.models.TabSelectModel;
import com.pelvatro.quiz.models.User;
import com.pelvatro.superenglishandhindibible.R;
import com.google.android.gms.common.AccountPicker;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.hdodenhof.circleimageview.CircleImageView;

import com.github.dhaval2404.imagepicker.ImagePicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends BaseView implements View.OnClickListener {


    /**
     * Every field is public so the listener and callback classes constructed with this activity
     * can read and change the form state.
     */
    public EditText fullNameInput, churchInput, emailInput, assemblyInput;
    public CustomButton registerButton;
    public TabSelectComponent genderTabs;
    public PrefsManager userSession;
    public LoadingDialog progressDialog;
    public Country country;
    public Spinner titleSpinner;
    public List<ListSpinnerModel> spinnerModels = new ArrayList<>();
    /**
     * Spinner selection or the stored user sets this; onClick falls back to Brother or Sister from
     * the gender tab when it is still empty.
     */
    public String title = "";
    /**
     * Sent to the server as is_update and used to choose between the SIGN_UP and LOGIN analytics
     * events; the success dialog text instead depends on whether user is set.
     */
    public boolean isUpdate = false;
    public User user;
    public String phoneNumber, pin;
    public SignInDataModel signInData;
    /**
     * Must be non-null before registering; only its code is sent, so a church rebuilt from the
     * stored user needs no more than name and code.
     */
    public Church church;
    public CircleImageView profilePicture;
    /**
     * Base64 of the last bitmap Glide delivered; it stays empty when no picture has loaded, and an
     * empty photo is sent in that case.
     */
    public String photoData = "";
    public ProgressBar imageProgressBar;
    public Resources resources;

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_layout);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        userSession = PrefsManager.getInstance();
        progressDialog = new LoadingDialog(this);
        titleSpinner = findViewById(R.id.title);
        imageProgressBar = findViewById(R.id.img_progress_bar);

        resources = getResources();

        TextView privacyText = findViewById(R.id.privacy_policy);
        privacyText.setText(Html.fromHtml(resources.getString(R.string.reg_policy)));
        privacyText.setOnClickListener(new PrivacyPolicyClickListener(this));

        fullNameInput = findViewById(R.id.full_name);
        emailInput = findViewById(R.id.email_address);
        assemblyInput = findViewById(R.id.church_assembly);
        registerButton = findViewById(R.id.register);
        churchInput = findViewById(R.id.church);
        profilePicture = findViewById(R.id.profile_picture);
        CircleImageView takePhoto = findViewById(R.id.take_photo);

        takePhoto.setOnClickListener(new CameraPermissionClickListener(this));
        churchInput.setOnClickListener(new ChurchPickerClickListener(this));

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("country_key")){
            country = extras.getParcelable("country_key");
        }
        // Set to false once the stored user's own picture is loading, so the sign-in picture
        // cannot overwrite it.
        boolean showPicture = true;
        if (extras != null && extras.containsKey("from")){
            extras.getString("from");
        }
        if (extras != null){
            if (extras.containsKey("sign_in_client_data")){
                signInData = extras.getParcelable("sign_in_client_data");
            }

            phoneNumber = extras.getString("phone_number_key");
            pin = extras.getString("pin_key");

            // An explicit update record wins; otherwise the session user is used, and the country
            // is rebuilt from its saved uid, name and calling code with the remaining fields
            // blank.
            user = extras.getParcelable("user_rocv_data");
            if (user == null){
                user = userSession.getUser();
                if (user != null){
                    country = new Country(user.getCountryUid(), user.getCountryName(), "", user.getCountryCallingCode(), "", "", "");
                }
            }

            if (extras.containsKey("is_update")){
                isUpdate = extras.getBoolean("is_update");
            }

            if (user != null){
                fullNameInput.setText(user.getName());
                emailInput.setText(user.getEmail());
                assemblyInput.setText(user.getAssembly());
                churchInput.setText(user.getChurch());
                title = user.getTitle();

                church = new Church();
                church.setName(user.getChurch());
                church.setCode(user.getChurchCode());

                if (user.getPicture() != null && !user.getPicture().equals("")){
                    showPicture = false;
                    loadProfilePicture(user.getPicture());
                }
                registerButton.setText(resources.getString(R.string.update_account));

            } else if (signInData != null){
                fullNameInput.setText(signInData.getName() != null ? signInData.getName() : "");
                emailInput.setText(signInData.getEmail() != null ? signInData.getEmail() : "");
                // The e-mail stays editable unless the sign-in provider supplied a non-empty
                // address.
                emailInput.setEnabled(signInData.getEmail() == null || signInData.getEmail().isEmpty());
            }
        }

        if (showPicture){
            if (signInData != null){
                if (signInData.getPicture() != null && !signInData.getPicture().isEmpty()){
                    loadProfilePicture(signInData.getPicture());
                }
            }
        }

        // The chosen position indexes spinnerModels directly, so that list must hold the entries
        // in the same order the spinner's adapter shows them.
        titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                title = spinnerModels.get(position).getTitle();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        genderTabs = findViewById(R.id.gender);
        registerButton.setOnClickListener(this);

        TabSelectModel[] models = new TabSelectModel[]{
                new TabSelectModel("", "01", resources.getString(R.string.male)),
                new TabSelectModel("", "02", resources.getString(R.string.female))
        };

        // Tab uids 01 and 02 are what onClick compares against to derive a default title.
        genderTabs.setTabSelectModels(models).initializeComponent();

        // Any gender other than male, case-insensitive, including null, selects tab 02.
        if (user != null){
            if (user.getGender() != null && user.getGender().equalsIgnoreCase("male")){
                genderTabs.selectTab("01");
            } else {
                genderTabs.selectTab("02");
            }
        }

        try {
            JSONObject data = new JSONObject("{\n" +
                    "\t\"action\":\"churches@getTitles\",\n" +
                    "\t\"data\":{}\n" +
                    "}");
            // The response is handled by RegistrationSpinnerCallback, which receives this activity
            // and can reach spinnerModels and titleSpinner.
            ApiClient.sendRequest(data, new RegistrationSpinnerCallback(this));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only a blank form with nothing prefilled asks for a Google account; onActivityResult
        // handles request code 9 by writing the chosen name into the e-mail field.
        if (user == null && signInData == null){
            try {
                // Let the user pick a Google account to fill in the e-mail address
                Intent intent = AccountPicker.newChooseAccountIntent(new AccountPicker.AccountChooserOptions.Builder()
                        .setAllowableAccountsTypes(Collections.singletonList("com.google"))
                        .build());

                // Devices with no activity for this intent throw ActivityNotFoundException, which
                // is only logged, so the form still works with manual entry.
                intent.putExtra("overrideTheme", 1);
                startActivityForResult(intent, 9);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Both the memory and the disk cache are skipped, so every call fetches the picture again. The
     * user_profile drawable shows while loading and on error. Each listener returns false so Glide
     * still places the bitmap or the error drawable into profilePicture.
     */
    public final void loadProfilePicture(String url){
        imageProgressBar.setVisibility(View.VISIBLE);
        Glide.with(this).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(Uri.parse(String.valueOf(url)))
                .placeholder(R.drawable.user_profile).error(R.drawable.user_profile)
                .listener(new PictureHolder() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        imageProgressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        imageProgressBar.setVisibility(View.GONE);
                        // The preview click is attached only after a successful load, so a failed
                        // picture cannot be opened.
                        profilePicture.setOnClickListener(new ImagePreviewClickListener(this));
                        photoData = BibleUtils.bitmapToBase64(resource);
                        return false;
                    }
                }).into(profilePicture);
    }

    /**
     * The profile picture's load listener; the preview click reads the activity through it.
     */
    public abstract class PictureHolder implements RequestListener<Bitmap> {
        /**
         * Captures the enclosing activity when the listener is created, which gives
         * ImagePreviewClickListener, built from the listener, access to the registration screen.
         */
        public final RegistrationActivity registration = RegistrationActivity.this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 4 is the camera permission request; the picker opens only when the first
        // result equals PERMISSION_GRANTED (0), so an empty result array from a cancelled request
        // does nothing.
        if (requestCode == 4){
            if (grantResults.length > 0 && grantResults[0] == 0){
                openImagePicker();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 does not check resultCode, and church is replaced by whatever the
        // "church" extra holds, so a result without it leaves church null and blocks registration
        // until another church is chosen.
        if (requestCode ==  1){
            if (data != null){
                Bundle extra = data.getExtras();
                if (extra != null){
                    church = extra.getParcelable("church");
                    if (church != null){
                        churchInput.setText(church.getName());
                    }
                }
            }
        } else if (requestCode == 9){
            if (resultCode == RESULT_OK) {
                if (data != null){
                    final String accountName = data.getStringExtra(android.accounts.AccountManager.KEY_ACCOUNT_NAME);
                    emailInput.setText(accountName);
                }
            }
        } else if (resultCode == RESULT_OK & data != null){
            Uri uri = data.getData();
            if (uri != null){
                profilePicture.setImageURI(uri);
                // The picked URI is shown at once, and PhotoRevealRunnable runs on this thread
                // 2000 ms later.
                new Handler().postDelayed(new PhotoRevealRunnable(this), 2000);
            }
        }
    }

    public final void openImagePicker(){
        // Square crop, images at most 1080x1080 and 1 MB. The picker offers camera or gallery
        // and returns with request code 2404.
        ImagePicker.with(this)
                .cropSquare()
                .compress(1024)
                .galleryMimeTypes(new String[]{
                        "image/png",
                        "image/jpg",
                        "image/jpeg"
                })
                .maxResultSize(1080, 1080)
                .start(2404);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.register){
            // Name and assembly are trimmed before the emptiness test, but e-mail is not, so an
            // e-mail of only spaces passes here and is rejected by the pattern check below.
            if (!fullNameInput.getText().toString().trim().isEmpty() && churchInput != null &&
                    !assemblyInput.getText().toString().trim().isEmpty() && !emailInput.getText().toString().isEmpty() &&
                    church != null && country != null){
                // Splitting on single spaces after trimming means "Ada Lovelace" gives two parts
                // and passes, while "Ada" gives one and shows the full-name toast.
                String[] names = fullNameInput.getText().toString().trim().split(" ");
                if (names.length < 2){
                    ApiClient.showToast(this, resources.getString(R.string.feedback_enter_your_full_name));
                } else if (!emailInput.getText().toString().matches("^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$")){
                    ApiClient.showToast(this, resources.getString(R.string.invalid_email));
                } else {
                    // The dialog is not dismissed here, so RegistrationResponseCallback is
                    // responsible for closing it.
                    progressDialog.showMessage((user == null ? resources.getString(R.string.registering) :
                            resources.getString(R.string.updating_account)) + "...");
                    JSONObject object = new JSONObject();

                    // With no title from the spinner or the stored user, tab 01 gives Brother and
                    // any other tab gives Sister.
                    if (title.equals("")){
                        title = genderTabs.getSelectedTab().getUid().equalsIgnoreCase("01") ? "Brother" : "Sister";
                    }

                    try {
                        object.put("action", "users@registerUser");
                        JSONObject data = new JSONObject();
                        data.put("name", fullNameInput.getText().toString().trim());
                        data.put("email", emailInput.getText().toString());
                        // phoneNumber and pin come straight from the intent extras; JSONObject.put
                        // with a null value removes the key, so these fields are left out when
                        // those extras are absent.
                        data.put("mobile", phoneNumber);
                        data.put("is_update", isUpdate);
                        // country is checked before this point, so it is non-null here.
                        data.put("calling_code", country.getCallingCode());
                        data.put("church", church.getCode());
                        data.put("title", title);
                        data.put("assembly", assemblyInput.getText().toString());
                        data.put("country", country.getUid());
                        data.put("gender", genderTabs.getSelectedTab().getTitle());
                        data.put("player_id", Config.getPlayerId());
                        data.put("photo", photoData);
                        data.put("environment", "release");
                        // Without sign-in data both sign-in fields are sent as empty strings.
                        data.put("sign_in_client", signInData != null ? signInData.getSignInClient() : "");
                        data.put("sign_user_uid", signInData != null ? signInData.getUserUid() : "");
                        data.put("pin", pin);

                        object.put("data", data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e){
                        e.printStackTrace();
                    }
                    // The request is sent even if building the body threw, in which case it
                    // carries whatever keys were added before the failure.
                    ApiClient.sendRequest(object, new RegistrationResponseCallback(this));
                }
            } else {
                ApiClient.showToast(this, resources.getString(R.string.fill_all_forms));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static and given the activity explicitly so the response callback can call it. The analytics
     * event is SIGN_UP for a new account and LOGIN for an update, while the message depends on
     * whether a user record was loaded. The OK button is handled by
     * RegistrationResetDialogListener.
     */
    public static void showRegistrationSuccess(final RegistrationActivity activity){

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "RegistrationActivity");
        if (!activity.isUpdate){
            MyApplication.logFirebaseEvent(activity, FirebaseAnalytics.Event.SIGN_UP, bundle);
        } else {
            MyApplication.logFirebaseEvent(activity, FirebaseAnalytics.Event.LOGIN, bundle);
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                String successMessage = activity.resources.getString(R.string.registration_success_message);
                alert.setMessage(activity.user != null ? activity.resources.getString(R.string.account_successfully_updated) :
                            successMessage)
                        .setPositiveButton(activity.resources.getString(R.string.ok), new RegistrationResetDialogListener(activity));
        AlertDialog dialog = alert.create();
        dialog.setTitle(activity.resources.getString(R.string.registration));
        dialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so that a language change made elsewhere takes effect when the
        // user returns.
        Config.setLanguageForApp(this);
    }
}
