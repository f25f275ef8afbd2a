/*
 * Hides the ad loader view and shows the interstitial stored on the activity. interstitialAd must
 * already be set when this runs, because it is used without a null check.
 */
package app.community.callbacks;

import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;

public final class ShowInterstitialRunnable implements io.reactivex.functions.Action {
    @Override
    public final void run() {
        ChristianComMainActivity mainActivity = this.activity;
        mainActivity.adLoaderView.setVisibility(View.GONE);
        mainActivity.interstitialAd.show(mainActivity);
    }

    public ShowInterstitialRunnable(ChristianComMainActivity activity) {
        this.activity = activity;
    }

    public final ChristianComMainActivity activity;
}
