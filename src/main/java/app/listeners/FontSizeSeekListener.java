/*
 * Reacts to the font size seek bar in Settings. It shows the preview while the bar moves, stores
 * the value as versionDefault, and hands a percentage to SeekProgressTask so the label and preview
 * are updated on the UI thread.
 */
package app.listeners;

import android.view.View;
import android.widget.SeekBar;

import com.pelvatro.Settings;
import com.pelvatro.dataModels.Logs;
import app.util.EditTextUtils;

public class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Settings settings;

    public FontSizeSeekListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (settings.fontPreviewText.getVisibility() == View.GONE) settings.fontPreviewText.setVisibility(View.VISIBLE);

        settings.settingsStore.putString("versionDefault", String.valueOf(progress));

        // Integer percent of 25, e.g. progress 30 gives 3000 / 25 = 120, and 13 gives 52.
        int p = (progress * 100) / 25;
        Logs.d(EditTextUtils.join("new", progress), progress +" "+ p);
        // A new thread starts on each progress change; it only posts the UI update back.
        new Thread(new SeekProgressTask(this, p, progress)).start();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        settings.fontPreviewText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        settings.fontPreviewText.setVisibility(View.GONE);
    }
}
