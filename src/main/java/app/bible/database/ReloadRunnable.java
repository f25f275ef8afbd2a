/*
 * Also reports handleConnectionResult(false); TitleUpdateTask posts it to the main looper when an
 * English title update for NIV or KJV throws.
 */
package app.bible.database;

import app.listeners.TitlesDownloadResultHandler;

public final class ReloadRunnable implements Runnable {
        public final TitlesDownloadResultHandler callback;

        public ReloadRunnable(TitlesDownloadResultHandler callback) {
            this.callback = callback;
        }
        @Override
        public final void run() {
            callback.handleConnectionResult(false);
        }
    }
