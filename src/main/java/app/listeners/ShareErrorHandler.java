/*
 * A single shared RxJava error Consumer; accept casts its argument to Throwable and reads
 * BibleReader.selectedVerses, with no further effect.
 */
package app.listeners;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.ShareModel;

import java.util.List;

public final class ShareErrorHandler implements io.reactivex.functions.Consumer {
    public static final ShareErrorHandler instance = new ShareErrorHandler();

    @Override
    public final void accept(Object object) {
        // A non-Throwable argument makes this cast throw ClassCastException.
        Throwable t = (Throwable)object;
        List<ShareModel> selected = BibleReader.selectedVerses;
    }
}
