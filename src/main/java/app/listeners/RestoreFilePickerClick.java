package app.listeners;

import android.content.Intent;
import android.view.View;

import com.pelvatro.Settings;

/**
 * Opens the system file picker; the picked backup file comes back to Settings under request code 7.
 */
public final class RestoreFilePickerClick implements View.OnClickListener {
    public final Settings settings;

    public RestoreFilePickerClick(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        settings.startActivityForResult(intent, 7);
    }
}
