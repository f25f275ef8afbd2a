/*
 * Shared error handler for the share flow that casts the error to Throwable and does nothing else,
 * so the failure produces no log entry and no message to the user.
 */
package app.listeners;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.ShareModel;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ShareErrorConsumer implements Consumer {
    public static final ShareErrorConsumer instance = new ShareErrorConsumer();

    @Override
    public final void accept(Object value) {
        Throwable throwable = (Throwable)value;
        List<ShareModel> list = BibleReader.selectedVerses;
    }
}
