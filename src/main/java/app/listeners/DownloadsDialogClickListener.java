package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelvatro.BibleReader;
import com.pelvatro.CrossReferenceDownloadActivity;
import com.pelvatro.DownloadsActivity;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.services.DictionaryDownloadService;

import java.util.Objects;

/**
 * Acts on the choice given at construction; the clicked item index is ignored.
 */
public final class DownloadsDialogClickListener implements DialogInterface.OnClickListener {
    public final DownloadsActivity activity;
    public final int choice;

    public DownloadsDialogClickListener(DownloadsActivity downloadsActivity, int choice) {
        this.activity = downloadsActivity;
        this.choice = choice;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        DownloadsActivity downloadsActivity = this.activity;
        int choice = this.choice;
        Objects.requireNonNull(downloadsActivity);
        // Choice 1 starts the dictionary download and opens the reader as a quick verse on the
        // first book, chapter 1, verses "1-31". Choice 2 opens the cross-reference download. Any
        // other value does nothing.
        if (choice == 1) {
            downloadsActivity.startService(new Intent(downloadsActivity, DictionaryDownloadService.class));
            Intent intent = new Intent(downloadsActivity, BibleReader.class);
            Book book = Constants.allBooks[0];
            intent.putExtra("isQuickVerse", "yes");
            intent.putExtra("title", book.getBookTitleEnglish());
            intent.putExtra(Constants.bookTitleEnglishKey, book.getBookTitleEnglish());
            intent.putExtra(Constants.bookTitleTwiKey, book.getBookTitleTwi());
            intent.putExtra(Constants.bookChapterKey, 1);
            intent.putExtra("verses", "1-31");
            downloadsActivity.startActivity(intent);
        } else if (choice == 2) {
            downloadsActivity.startActivity(new Intent(downloadsActivity, CrossReferenceDownloadActivity.class));
        }
    }
}
