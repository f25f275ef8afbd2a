/*
 * Wires the restore and backup dialog of the Settings screen when its view is created. The cancel,
 * file picker and continue buttons get listeners bound to the Settings instance. The action radio
 * group gets a listener that is given the file-picker section.
 */
package app.listeners;

import android.os.Bundle;

import com.pelvatro.Settings;
import com.pelvatro.superenglishandhindibible.R;

import java.util.Objects;

import app.dialog.MessageDialogFragment;

public final class SettingsViewCreatedBinder implements MessageDialogFragment.ViewReadyCallback {

    public final Settings settings;

    public SettingsViewCreatedBinder(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onViewReady(android.view.View dialogView, Bundle bundle) {
        Settings settings = this.settings;
        Objects.requireNonNull(settings);

        dialogView.findViewById(R.id.btn_cancel)
            .setOnClickListener(new CancelRestoreClick(settings));

        android.widget.RelativeLayout filePickerLayout =
            (android.widget.RelativeLayout) dialogView.findViewById(R.id.file_picker_content);
        android.widget.RadioGroup actionGroup =
            (android.widget.RadioGroup) dialogView.findViewById(R.id.action_group);
        // RestoreRadioListener receives only the file picker layout, not Settings, so it works on
        // that one section.
        actionGroup.setOnCheckedChangeListener(new RestoreRadioListener(filePickerLayout));

        dialogView.findViewById(R.id.btn_file_picker)
            .setOnClickListener(new RestoreFilePickerClick(settings));

        // BackupClick is the only listener here that is given the dialog view itself in addition
        // to Settings.
        dialogView.findViewById(R.id.btn_continue)
            .setOnClickListener(new BackupClick(settings, dialogView));
    }
}
