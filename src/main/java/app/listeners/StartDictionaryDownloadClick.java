/*
 * Dialog button handler that starts DictionaryDownloadService from the reader. The button index is
 * ignored, so any button using this handler starts the service.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelvatro.BibleReader;
import com.pelvatro.services.DictionaryDownloadService;

public final class StartDictionaryDownloadClick implements DialogInterface.OnClickListener {
    public final BibleReader reader;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BibleReader bibleReader = this.reader;
        bibleReader.startService(new Intent(bibleReader, DictionaryDownloadService.class));
    }

    public StartDictionaryDownloadClick(BibleReader reader) {
        this.reader = reader;
    }
}
