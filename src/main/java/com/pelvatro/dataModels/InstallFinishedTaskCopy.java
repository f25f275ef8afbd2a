package com.pelvatro.dataModels;

/**
 * Same behaviour as InstallFinishedTask: always calls finished(true) when run.
 */
public final class InstallFinishedTaskCopy implements Runnable {
    private final Config.OnInstallFinished onInstallFinished;
    public InstallFinishedTaskCopy(Config.OnInstallFinished onInstallFinished) {
        this.onInstallFinished = onInstallFinished;
    }

    @Override
    public void run() {
        onInstallFinished.finished(true);
    }
}
