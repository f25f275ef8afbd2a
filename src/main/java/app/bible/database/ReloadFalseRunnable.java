/*
 * Reports a failed title update by calling handleConnectionResult(false); TitleUpdateTask posts it
 * to the main looper when a Hindi title update throws.
 */
package app.bible.database;

import app.listeners.TitlesDownloadResultHandler;

public final class ReloadFalseRunnable implements Runnable {
        public final TitlesDownloadResultHandler callback;

        public ReloadFalseRunnable(TitlesDownloadResultHandler callback) {
            this.callback = callback;
        }
        @Override
        public final void run() {
            callback.handleConnectionResult(false);
        }
    }
