/*
 * Makes a Bible version the preferred one when its toggle becomes checked. It shows the title,
 * opens the repository if needed, shows a toast and stores the version's table name.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.network.ApiClient;

import com.pelvatro.Settings;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.superenglishandhindibible.R;

public final class VersionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Settings settings;
    public final BibleVersion version;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing, so the previous preference stays until another version's toggle
        // is checked.
        if (isChecked) {
            settings.versionText.setText(version.getTitle());
            // The repository is opened before the preference write below, which needs an open
            // database.
            if (!settings.bibleRepository.isOpen())
                settings.bibleRepository.openDatabase();
            ApiClient.showToast(settings, version.getTitle() +" " + settings.resources.getString(R.string.cross_ref_is_set_as_english_default));
            // The table name is stored, not the title, so the title shown in versionText is for
            // display only.
            settings.bibleRepository.setPreferredVersion(version.getTablename());
        }
    }

    public VersionCheckListener(Settings settings, BibleVersion version) {
        this.settings = settings;
        this.version = version;
    }
}
