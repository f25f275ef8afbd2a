/*
 * Saves the chosen app language from a settings dialog. It stores the code, shows a confirmation
 * toast and restarts the app through AppRestarter two seconds later.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Handler;

import app.network.ApiClient;

import com.pelvatro.Settings;
import com.pelvatro.superenglishandhindibible.R;

public final class SettingsSaveClick implements DialogInterface.OnClickListener {
    public final Settings settings;
    public final String languageCode;

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        Settings settings = this.settings;
        String languageCode = this.languageCode;

        // The dialog is cancelled before the preference is written, so it closes even if the later
        // steps throw.
        dialog.cancel();
        settings.settingsStore.putString("language_settings", languageCode);

        ApiClient.showToast(settings, settings.resources.getString(R.string.settings_saved));
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's looper, which is the main thread in a dialog
        // click, so the restart is posted there 2000 ms later.
        handler.postDelayed(new AppRestarter(settings), 2000);
    }

    public SettingsSaveClick(Settings settings, String languageCode) {
        this.settings = settings;
        this.languageCode = languageCode;
    }
}
