/*
 * Starts a bulk audio download from the BulkAudioDownload screen once a version and at least one
 * book are chosen. When the downloader's isDownloading flag is set, it first clears the stored
 * audio URL of every chosen book in that version's table, within one open and close of the
 * database. It then opens DownloadBooksActivity with the version, the books and that flag as
 * extras. With no version or no books it only shows a toast.
 */
package app.listeners;

import com.pelvatro.BulkAudioDownload;
import com.pelvatro.dataModels.Book;

import java.util.Objects;

import app.bible.database.BibleDatabase;

public final class BulkAudioDownloadClickListener implements android.view.View.OnClickListener {

    public final BulkAudioDownload downloader;

    public BulkAudioDownloadClickListener(BulkAudioDownload downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void onClick(android.view.View downloadButton) {
        final BulkAudioDownload downloader = this.downloader;
        // All three checks must pass. A null book list or an empty one falls through to the toast,
        // the same as a missing version.
        if (downloader.selectedVersion != null && downloader.booksToDownload != null && !downloader.booksToDownload.getBooks().isEmpty()) {
            // isDownloading decides whether existing audio is wiped first. The same value is sent
            // on as overwrite_current_audios, so the next screen sees the choice that was applied
            // here.
            if (downloader.isDownloading) {
                downloader.database.openDatabase();
                for (Book book : downloader.booksToDownload.getBooks()) {
                    // niv_english and kjv_english use the English title, any other version the Twi
                    // title. DownloadBooksActivity fills audio1Url for every version, so that column
                    // is cleared.
                    String bookTitle = (downloader.selectedVersion.table_name.equals("niv_english")
                        || downloader.selectedVersion.table_name.equals("kjv_english"))
                        ? book.getBookTitleEnglish()
                        : book.getBookTitleTwi();
                    String audioColumn = (downloader.selectedVersion.table_name.equals("niv_english")
                        || downloader.selectedVersion.table_name.equals("kjv_english"))
                        ? "audio1Url"
                        : "audio1Url";
                    BibleDatabase database = downloader.database;
                    String versionTable = downloader.selectedVersion.table_name;
                    Objects.requireNonNull(database);
                    // The book title is bound as a parameter, while the table and column names are
                    // joined into the statement text. A failed UPDATE for one book is swallowed
                    // and the loop moves on to the next book.
                    try {
                        // Clears the stored audio URL of the book
                        String query = "UPDATE " + versionTable + " SET " + audioColumn + "=''" + " WHERE book=?";
                        database.database.execSQL(query, new Object[]{bookTitle});
                    } catch (android.database.SQLException ignored) {
                    }
                }
                // The database is closed only after the loop, so all the updates run within the
                // single open made before it.
                downloader.database.close();
            }
            // The downloader is itself the Context used to build and start the intent.
            android.content.Intent downloadScreenIntent = new android.content.Intent(
                downloader,
                com.pelvatro.DownloadBooksActivity.class
            );
            downloadScreenIntent.putExtra("selected_version", downloader.selectedVersion);
            downloadScreenIntent.putExtra("selected_books", downloader.booksToDownload);
            downloadScreenIntent.putExtra("overwrite_current_audios", downloader.isDownloading);
            downloader.startActivity(downloadScreenIntent);
        } else {
            android.widget.Toast
                .makeText(downloader, "Select version and books to download", android.widget.Toast.LENGTH_LONG)
                .show();
        }
    }
}
