/*
 * On each emitted Long, whose value is not used, replaces the community status native ad. It
 * destroys the previous one if present, then loads a new one into adContainer.
 */
package app.community.callbacks;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.dataModels.Config;

public final class LoadNativeAdConsumer implements io.reactivex.functions.Consumer {
    @Override
    public final void accept(Object o) {
        ChristianComMainActivity mainActivity = this.activity;
        Long it = (Long) o;
        // No earlier ad exists on the first emission, so the destroy is guarded by a null check.
        if (mainActivity.adDisposable != null) {
            mainActivity.adDisposable.destroyAd();
        }
        Config.loadNativeAd(mainActivity, mainActivity.adContainer, false, mainActivity, "Christian_Community_Status", true);

    }

    public LoadNativeAdConsumer(ChristianComMainActivity activity) {
        this.activity = activity;
    }

    public final ChristianComMainActivity activity;
}
