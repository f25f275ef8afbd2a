/*
 * Calls finished(true) on the wrapped install listener when run, for use as a Runnable.
 */
package com.pelvatro.dataModels;

public final class InstallFinishedTask implements Runnable {
    private final Config.OnInstallFinished onInstallFinished;
    public InstallFinishedTask(Config.OnInstallFinished onInstallFinished) {
        this.onInstallFinished = onInstallFinished;
    }

    @Override
    public void run() {
        onInstallFinished.finished(true);
    }
}
