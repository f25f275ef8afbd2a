/*
 * RxJava action that hides the settings screen's ad loading view and then shows its interstitial
 * ad over that screen; interstitialAd must already be loaded.
 */
package app.listeners;

import android.view.View;

import com.pelvatro.Settings;

public final class SettingsRevealAction implements io.reactivex.functions.Action {
    public final Settings settings;

    @Override
    public final void run() {
        Settings settings = this.settings;
        settings.adLoader.setVisibility(View.GONE);
        settings.interstitialAd.show(settings);
    }

    public SettingsRevealAction(Settings settings) {
        this.settings = settings;
    }
}
