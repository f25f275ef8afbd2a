/*
 * Starts a native ad request each time the Observable is subscribed, for the given activity and ad
 * unit. The loaded ad reaches the emitter through NativeAdListener, which emits it once and
 * completes; ad events go to NativeAdEventListener, which gets the AdActivity, activity and tag
 * but not the emitter.
 */
package app.ads2;

import android.app.Activity;

import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.NativeAdEventListener;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.AdLoader;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class NativeAdLoader implements ObservableOnSubscribe {

    public final Activity activity;
    public final String adUnitId;
    public final AdActivity adActivity;
    public final String adTag;

    public NativeAdLoader(
        final Activity activity,
        final String adUnitId,
        final AdActivity adActivity,
        final String adTag)
    {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.adActivity = adActivity;
        this.adTag = adTag;
    }

    @Override
    public final void subscribe(final ObservableEmitter emitter) {

        final Activity activity = this.activity;
        final String adUnitId = this.adUnitId;
        final AdActivity adActivity = this.adActivity;
        final String adTag = this.adTag;

        // Loaded ads reach the emitter through NativeAdListener, while load events go to NativeAdEventListener
        // with the activity and tag.
        new AdLoader
            .Builder(activity, adUnitId)
            .forNativeAd(new NativeAdListener(emitter))
            .withAdListener(new NativeAdEventListener(adActivity, activity, adTag))
            .build()
            .loadAd(MyApplication.createAdRequest());

    }
}
