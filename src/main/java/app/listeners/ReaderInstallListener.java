package app.listeners;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Config;

public final class ReaderInstallListener implements Config.OnInstallFinished {
    public final BibleReader reader;

    @Override
    public final void finished(boolean success) {
        BibleReader reader = this.reader;
        reader.reloadContent();
        reader.installer.start();
        reader.updateDisplay();
    }

    public ReaderInstallListener(BibleReader reader) {
        this.reader = reader;
    }
}
