/*
 * A shared, stateless RxJava Consumer. Its accept casts the result to Long and reads
 * BibleReader.selectedVerses, leaving both unchanged. A result that is not a Long makes the cast
 * throw ClassCastException.
 */
package app.listeners;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.ShareModel;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class ShareModelSuccessConsumer implements Consumer {

    public static final ShareModelSuccessConsumer instance = new ShareModelSuccessConsumer();

    @Override
    public final void accept(Object result) {
        // Only reads the values; nothing is done with them
        Long generatedKey = (Long) result;
        List<ShareModel> selectedVerses = BibleReader.selectedVerses;
    }
}
