/*
 * Wraps the app's private "settings" SharedPreferences behind a lazily created singleton, with
 * typed getters and setters plus JSON decoding of a stored user and ad configuration. getInstance
 * must run before any instance method, since it is what assigns the static prefs. Missing keys
 * read as "" or false, and getUser and getAdController turn parse failures into a null or partly
 * filled result instead of throwing.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvatro.core.models.AdController;
import com.pelvatro.core.models.User;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefsManager {

    public static PrefsManager instance;
    /**
     * Assigned together with instance in getInstance and shared by every caller afterwards.
     */
    public static SharedPreferences prefs;

    /**
     * Only the first call's context opens the preferences; later contexts are ignored once
     * instance exists.
     */
    public static PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager();
            prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        }

        return instance;
    }

    public String getString(String field) {
        return prefs.getString(field, "");
    }

    public void putString(String key, String value) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    public void putBoolean(String field, boolean value) {
        prefs.edit().putBoolean(field, value).apply();
    }

    public boolean getBoolean(String field) {
        return prefs.getBoolean(field, false);
    }

    public User getUser() {
        // A missing key yields "", which new JSONObject rejects, so the method returns null.
        String jsonStr = prefs.getString("user_data_key", "");
        JSONObject jsonObject ;
        User user = null;
        try {
            jsonObject = new JSONObject(jsonStr);

            user = new User();
            user = new User();
            // Every getString here throws on a missing key; because user is already assigned, a
            // failure at title, for example, returns a User holding only name, email and mobile.
            user.setName(jsonObject.getString("name"));
            user.setEmail(jsonObject.getString("email"));
            user.setMobile(jsonObject.getString("mobile"));
            user.setTitle(jsonObject.getString("title"));
            user.setCountry(jsonObject.getString("country"));
            user.setAssembly(jsonObject.getString("assembly"));
            user.setGender(jsonObject.getString("gender"));
            user.setUid(jsonObject.getString("user_uid"));
            user.setChurchCode(jsonObject.getString("church"));
            user.setPicture(jsonObject.getString("photo"));
            user.setChurchCode(jsonObject.getString("church"));
            user.setPlayerid(jsonObject.getString("player_id"));

            // Setting current country user belongs to
            if (jsonObject.has("country_info") && !jsonObject.isNull("country_info")) {

                final JSONObject info = jsonObject.getJSONObject("country_info");
                user.setCountryName(info.getString("COUNTRY_NAME"));
                user.setCountryUid(info.getString("COUNTRY_UID"));
                user.setCountryFlag(info.getString("COUNTRY_FLAG"));
                user.setCountryCallingCode(info.getString("COUNTRY_CALLING_CODE"));
            }

        }catch (JSONException e) {
            e.printStackTrace();
        }

        return user;
    }

    public static AdController getAdController(Context context) {
        AdController controller = null;

        try {
            final PrefsManager pref = getInstance(context);
            final String json = pref.getString("admanager");
            final Gson gson = new Gson();
            // A malformed stored string throws inside fromJson and is caught, so callers must
            // handle a null controller.
            controller = (AdController) gson.fromJson(json, new TypeToken<AdController>(){}.getType());

        }catch (Exception ex) {
            ex.printStackTrace();
        }

        return controller;
    }
}
