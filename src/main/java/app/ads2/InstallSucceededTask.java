/*
 * Runnable calling finished(true) on its stored callback, on whichever thread or looper it is
 * posted to.
 */
package app.ads2;

import com.pelvatro.dataModels.Config;

public final class InstallSucceededTask implements Runnable {

    public final Config.OnInstallFinished callback;

    public InstallSucceededTask(final Config.OnInstallFinished callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.finished(true);
    }
}
