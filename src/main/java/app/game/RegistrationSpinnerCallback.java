/*
 * Fills RegistrationActivity's title spinner from a list response and preselects the current
 * user's title. Failure leaves the spinner untouched; success replaces spinnerModels and the
 * adapter even when the list ends up empty.
 */
package app.game;

import com.pelvatro.dataModels.ListSpinnerModel;
import com.pelvatro.quiz.RegistrationActivity;
import app.bible.core.ResponseCallback;
import app.bible.english.ListSpinnerAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.VolleyError;

public class RegistrationSpinnerCallback
implements ResponseCallback {
    public final RegistrationActivity activity;

    public RegistrationSpinnerCallback(RegistrationActivity registrationActivity) {
        this.activity = registrationActivity;
    }

    @Override
    public void onFailure(VolleyError response) {
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        ArrayList<ListSpinnerModel> list = new ArrayList<>();
        try {
            // A missing or false status yields an empty list. Each data item needs "name", while a
            // missing "code" becomes an empty string through optString.
            if (jSONObject.has("status") && jSONObject.getBoolean("status")) {
                JSONArray jsonArray = jSONObject.getJSONArray("data");
                for (int j2 = 0; j2 < jsonArray.length(); ++j2) {
                    JSONObject item = jsonArray.getJSONObject(j2);
                    list.add(new ListSpinnerModel(item.getString("name"), item.optString("code")));
                }
            }
        }
        catch (JSONException jSONException) {
            // A bad item stops the loop here, but items parsed before it are kept and still shown.
            jSONException.printStackTrace();
        }
        this.activity.spinnerModels = list;
        this.activity.titleSpinner.setAdapter(new ListSpinnerAdapter(this.activity, this.activity.spinnerModels));
        if (this.activity.user != null) {
            // The first entry whose title matches the user's title, ignoring case, is selected;
            // with no match the spinner keeps its default position.
            for (int i2 = 0; i2 < this.activity.spinnerModels.size(); ++i2) {
                if (!this.activity.spinnerModels.get((int)i2).getTitle().equalsIgnoreCase(this.activity.user.getTitle())) continue;
                this.activity.titleSpinner.setSelection(i2);
                break;
            }
        }
    }
}
