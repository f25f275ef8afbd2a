/*
 * Runnable calling finished(false) on its callback; JsonAudioDownloader posts it to the main
 * looper when an entry's JSON cannot be read.
 */
package app.ads2;

import com.pelvatro.dataModels.Config;

public final class InstallFailedRunnable implements Runnable {

    public final Config.OnInstallFinished callback;

    public InstallFailedRunnable(final Config.OnInstallFinished callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.finished(false);
    }
}
