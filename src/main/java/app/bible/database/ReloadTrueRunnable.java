/*
 * Reports success with handleConnectionResult(true); TitleUpdateTask posts it to the main looper
 * after it handles the last English title entry.
 */
package app.bible.database;

import app.listeners.TitlesDownloadResultHandler;

public final class ReloadTrueRunnable implements Runnable {
        public final TitlesDownloadResultHandler callback;

        public ReloadTrueRunnable(TitlesDownloadResultHandler callback) {
            this.callback = callback;
        }
        @Override
        public final void run() {
            callback.handleConnectionResult(true);
        }
    }
