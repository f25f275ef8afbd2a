/*
 * A Runnable, posted to the main looper by TitleUpdateTask after each Hindi title, that shows the
 * importer's version counter as a percentage in a TextView and a ProgressBar.
 */
package app.bible.database;

import android.widget.ProgressBar;
import android.widget.TextView;

public final class VerseProgressUpdater implements Runnable {
    public final BibleDatabase importer;

    public final int total;

    public final int max;

    public final TextView percentText;

    public final ProgressBar progressBar;

    public VerseProgressUpdater(BibleDatabase importer, int total, int max, TextView percentText, ProgressBar progressBar) {
        this.importer = importer;
        this.total = total;
        this.max = max;
        this.percentText = percentText;
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        // The integer arithmetic truncates: with version 99, total 100 and max 200, 9900 / 200 =
        // 49, so the bar reaches 100 only when version equals max.
        int progress = importer.version * total / max;
        percentText.setText(progress + "%");
        progressBar.setProgress(progress);
    }

}
