/*
 * Handles the confirm click in the backup/restore dialog. It reads two action radios and three
 * item radios from the dialog view, then either stores the backup date and schedules an export, or
 * starts a file restore. Either way it closes the dialog; a missing choice gets a toast instead.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;

import app.network.ApiClient;

import com.pelvatro.Settings;
import com.pelvatro.superenglishandhindibible.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class BackupClick implements View.OnClickListener {
    public final Settings settings;
    public final View dialogView;

    @Override
    public final void onClick(View v) {
        Settings settings = this.settings;
        View view = this.dialogView;
        RadioButton backupRadio = view.findViewById(R.id.backup_radio);
        RadioButton restoreRadio = view.findViewById(R.id.restore_radio);
        RadioButton backupBookmarks = view.findViewById(R.id.backup_bookmark);
        RadioButton restoreNotes = view.findViewById(R.id.restore_notes);
        RadioButton restoreVoiceNotes = view.findViewById(R.id.restore_voice_notes);

        // This test is false only when both backupRadio and restoreRadio report checked, and that
        // case goes to the "select an action" toast at the end.
        if (!backupRadio.isChecked() || !restoreRadio.isChecked()) {
            // With none of the three item buttons checked, nothing is backed up or restored and
            // the dialog stays open.
            if (!backupBookmarks.isChecked() && !restoreNotes.isChecked() && !restoreVoiceNotes.isChecked()) {
                ApiClient.showToast(settings, settings.resources.getString(R.string.pls_select_items_to_backup));
            }else {
                if (backupRadio.isChecked()) {
                    // The pattern "yyyy-MM-dd" stores only the day in "last_backup", so two
                    // backups on the same day leave the same value.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date currentTime = new Date();
                    settings.settingsStore.putString("last_backup", sdf.format(currentTime));

                    Handler handler = new Handler();
                    // The export runs 1000 ms later and receives the three RadioButtons
                    // themselves, so it reads their checked state when it runs, not at click time.
                    handler.postDelayed(new ExportSettingsRunnable(settings, backupBookmarks, restoreNotes, restoreVoiceNotes), 1000);
                }else {
                    // Every checked combination in this chain makes the same no-argument
                    // readSelectedFile call, so which items are chosen does not change the call
                    // made here.
                    if (backupBookmarks.isChecked() && restoreNotes.isChecked() && restoreVoiceNotes.isChecked()) {
                        settings.readSelectedFile();
                    }else if (backupBookmarks.isChecked() && restoreNotes.isChecked()) {
                        settings.readSelectedFile();
                    }else if (backupBookmarks.isChecked() && restoreVoiceNotes.isChecked()) {
                        settings.readSelectedFile();
                    }else if (restoreNotes.isChecked() && restoreVoiceNotes.isChecked()) {
                        settings.readSelectedFile();
                    }else if (backupBookmarks.isChecked()) {
                        settings.readSelectedFile();
                    }else if (restoreNotes.isChecked()) {
                        settings.readSelectedFile();
                    }else if (restoreVoiceNotes.isChecked()) {
                        settings.readSelectedFile();
                    }
                }

                // The dialog is dismissed straight after the export is posted, so it closes before
                // the delayed export starts.
                settings.backupDialog.dismiss();
            }


        }else {
            ApiClient.showToast(settings, settings.resources.getString(R.string.pls_select_an_action));
        }
    }

    public BackupClick(Settings settings, View dialogView) {
        this.settings = settings;
        this.dialogView = dialogView;
    }
}
