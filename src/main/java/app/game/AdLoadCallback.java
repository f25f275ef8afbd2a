package app.game;

import android.view.View;

import app.network.ApiClient;

import com.pelvatro.quiz.GameDashboardActivity;
import com.pelvatro.superenglishandhindibible.R;
import io.reactivex.functions.Consumer;

/**
 * The argument must be a Long, or the cast throws ClassCastException.
 */
public final class AdLoadCallback implements Consumer {

    public final GameDashboardActivity activity;

    public AdLoadCallback(GameDashboardActivity activity) {
        this.activity = activity;
    }

    // Shows the ad as soon as it is loaded, or gives up after 10 ticks.
    @Override
    public final void accept(Object o) {
        Long ticker = (Long) o;
        // Both outcomes set adLoadingFlag and hide the loading view. While no ad has loaded and the
        // tick is below 10, a call changes nothing.
        if (activity.rewardedAd != null) {
            activity.adLoadingFlag.set(true);
            activity.adLoaderView.setVisibility(View.GONE);
            activity.rewardedAd.show(activity, activity);
        } else if (ticker >= 10L) {
            activity.adLoadingFlag.set(true);
            activity.adLoaderView.setVisibility(View.GONE);
            ApiClient.showToast(activity, activity.resources.getString(R.string.unable_to_load_ad));
        }
    }

}
