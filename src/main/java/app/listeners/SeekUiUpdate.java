/*
 * Runs on the UI thread to show the percent label, set the preview text size to the raw progress,
 * and store versionDefault again.
 */
package app.listeners;

public class SeekUiUpdate implements Runnable{
    public final SeekProgressTask task;

    public SeekUiUpdate(SeekProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.settings.fontSizeText.setText(task.percent +"%");
        task.listener.settings.fontPreviewText.setTextSize(task.progress);
        task.listener.settings.settingsStore.putString("versionDefault", String.valueOf(task.progress));
    }
}
