package app.listeners;

import android.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvatro.Settings;
import com.pelvatro.superenglishandhindibible.R;

/**
 * Asks to confirm the picked language. Saving stores it and restarts the app (SettingsSaveClick);
 * declining only closes the dialog.
 */
public final class LanguageChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final Settings settings;

    public LanguageChangeListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radio = group.findViewById(checkedId);
        if (radio == null || !radio.isChecked()) return;
        String languageCode = String.valueOf(radio.getTag());
        AlertDialog.Builder builder = new AlertDialog.Builder(settings);
        builder.setMessage(settings.resources.getString(R.string.restart_app_message))
                .setPositiveButton(settings.resources.getString(R.string.yes), new SettingsSaveClick(settings, languageCode))
                .setNegativeButton(settings.resources.getString(R.string.not_now), SettingsDialogDismissListener.instance);
        builder.create().show();
    }
}
