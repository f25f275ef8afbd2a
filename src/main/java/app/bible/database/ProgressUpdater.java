/*
 * A Runnable, posted to the main looper by TitleUpdateTask after each English title, that turns
 * the importer's shared version counter into a percentage for a TextView and a ProgressBar.
 */
package app.bible.database;

import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressUpdater implements Runnable {
    public final BibleDatabase importer;

    public final int total;

    public final int max;

    public final TextView percentText;

    public final ProgressBar progressBar;

    public ProgressUpdater(BibleDatabase importer, int total, int max, TextView percentText, ProgressBar progressBar) {
        this.importer = importer;
        this.total = total;
        this.max = max;
        this.percentText = percentText;
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        // Multiplying before dividing keeps integer precision: with version 37, total 100 and max
        // 200, this gives 3700 / 200 = 18.
        int progress = importer.version * total / max;
        percentText.setText(progress + "%");
        progressBar.setProgress(progress);
    }

}
