/*
 * Reacts to each inserted chapter and to the end of each book install in the download screen. A
 * failure posts an error runnable to the main thread; a success either finishes the whole run or
 * starts the next audio download.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import com.pelvatro.DownloadBooksActivity;
import com.pelvatro.dataModels.Config;

import java.util.List;

public class BookInstallListener implements Config.OnInstallFinished {
    public final DownloadBooksActivity activity;
    public final List pending;

    public BookInstallListener(DownloadBooksActivity activity, List pending) {
        this.activity = activity;
        this.pending = pending;
    }

    @Override
    public void finished(boolean success) {
        if (!success) {
            new Handler(Looper.getMainLooper()).post(new DownloadErrorRunnable(activity));
            return;
        }

        // The run ends only when the book index has reached the last book and nothing is pending.
        // For example, with 3 books, index 2 and an empty list finishes.
        if (activity.bookIndex >= activity.booksToDownload.getBooks().size() - 1 && pending.size() < 1) {
            activity.showAllBooksDone();
            activity.databaseHelper.close();
        } else {
            activity.downloadAudio(activity.buildDownloadPayload());
        }
    }

    @Override
    public void onInsert(int index) {
        activity.chapterIndex += 1;
        // Rounds the percentage up, so chapterIndex 3 of 250 verses gives ceil(1.2) = 2.
        int progress = (int) Math.ceil((activity.chapterIndex * 100.0) / (double) activity.selectedVersion.total_verses);

        activity.progressBar.setProgress(progress);
    }
}
