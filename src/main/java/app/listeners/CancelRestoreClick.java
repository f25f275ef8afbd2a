package app.listeners;

import android.view.View;

import com.pelvatro.Settings;

/**
 * Closes the backup and restore dialog without doing anything.
 */
public final class CancelRestoreClick implements View.OnClickListener {
    public final Settings settings;

    public CancelRestoreClick(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        settings.backupDialog.dismiss();
    }
}
