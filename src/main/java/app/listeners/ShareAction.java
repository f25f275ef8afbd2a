/*
 * A single shared RxJava Action whose run reads the static BibleReader.selectedVerses list and
 * does nothing else with it.
 */
package app.listeners;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.ShareModel;

import java.util.List;

public final class ShareAction implements io.reactivex.functions.Action {
    public static final ShareAction instance = new ShareAction();

    @Override
    public final void run() {
        List<ShareModel> selected = BibleReader.selectedVerses;
    }
}
