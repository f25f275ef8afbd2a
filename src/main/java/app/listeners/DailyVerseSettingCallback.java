package app.listeners;

import app.network.ApiClient;
import com.pelvatro.Settings;
import com.pelvatro.superenglishandhindibible.R;

import app.bible.core.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyVerseSettingCallback implements ResponseCallback {
    public final Settings settings;

    public DailyVerseSettingCallback(Settings settings) {
        this.settings = settings;
    }

    @Override // app.bible.core.ResponseCallback
    public void onFailure(com.android.volley.VolleyError error) {
        this.settings.loadingDialog.dismiss();
        ApiClient.showToast(this.settings, this.settings.resources.getString(R.string.error_has_occurred_pls_try_again));
    }

    @Override // app.bible.core.ResponseCallback
    public void onSuccess(JSONObject jSONObject) {
        // Dismissed before parsing, so the dialog closes even if the response is malformed.
        this.settings.loadingDialog.dismiss();
        try {
            // Saved only when "status" is present and true. "enabled" is written before "timezone"
            // is read, so a missing timezone still leaves enabled saved.
            if (jSONObject.has("status") && jSONObject.getBoolean("status")) {
                this.settings.settingsStore.putFlag("daily_verse_notification_enabled", jSONObject.getBoolean("enabled"));
                this.settings.settingsStore.putInt("daily_verse_notification_timezone", jSONObject.getInt("timezone"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
