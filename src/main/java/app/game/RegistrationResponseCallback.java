/*
 * Handles the registration result for RegistrationActivity. Both outcomes dismiss the progress
 * dialog. When status is true, it logs a registration event, stores the "data" object as a JSON
 * string under "user_data_key" and shows the success screen. When status is false, it shows the
 * server's error_message as a toast.
 */
package app.game;

import android.content.SharedPreferences;

import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.RegistrationActivity;
import app.bible.core.PrefsManager;
import app.bible.core.ResponseCallback;
import app.network.ApiClient;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.VolleyError;

public class RegistrationResponseCallback
implements ResponseCallback {
    public final RegistrationActivity activity;

    public RegistrationResponseCallback(RegistrationActivity registrationActivity) {
        this.activity = registrationActivity;
    }

    @Override
    public void onFailure(VolleyError response) {
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        Object object;
        this.activity.progressDialog.dismiss();
        // Both keys must be present even for a failure, so {"status":false,"error_message":"x"}
        // without "data" shows no toast.
        if (jSONObject.has("status") && jSONObject.has("data")) {
            try {
                if (jSONObject.getBoolean("status")) {
                    Config.logFBEvent(this.activity, "Account Registration");
                    object = this.activity.userSession;
                    String string = jSONObject.getJSONObject("data").toString();
                    Objects.requireNonNull((PrefsManager)object);
                    SharedPreferences.Editor editor = PrefsManager.prefs.edit();
                    editor.putString("user_data_key", string);
                    editor.apply();
                    RegistrationActivity.showRegistrationSuccess(this.activity);
                    return;
                }
                ApiClient.showToast(this.activity, jSONObject.getString("error_message"));
            }
            catch (JSONException jSONException) {
                // Malformed fields, such as a non-boolean status or a missing error_message, end
                // here with only a printed stack trace.
                jSONException.printStackTrace();
            }
        }
    }
}
