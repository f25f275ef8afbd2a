/*
 * After audio installation, reloads the reader's verses, closes its Bible repository and opens the
 * audio language chooser.
 */
package app.listeners;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Config;

public final class ReaderInstallListener implements Config.OnInstallFinished {
    public final BibleReader reader;

    @Override
    public final void finished(boolean success) {
        BibleReader reader = this.reader;
        reader.loadVerses();
        reader.bibleRepository.close();
        reader.showAudioLanguageChooser();
    }

    @Override
    public final void onInsert(int inserted) {
    }

    public ReaderInstallListener(BibleReader reader) {
        this.reader = reader;
    }
}
