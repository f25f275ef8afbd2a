/*
 * Background runnable started by FontSizeSeekListener. It carries the computed percent and raw
 * progress and posts a SeekUiUpdate to the Settings UI thread.
 */
package app.listeners;

public class SeekProgressTask implements Runnable {
    public final FontSizeSeekListener listener;
    public final int percent;
    public final int progress;

    public SeekProgressTask(FontSizeSeekListener listener, int percent, int progress) {
        this.listener = listener;
        this.percent = percent;
        this.progress = progress;
    }

    @Override
    public void run() {
        listener.settings.runOnUiThread(new SeekUiUpdate(this));
    }
}
