/*
 * Places a loaded native ad into a container view and records an impression for it, acting as an
 * RxJava Consumer that receives the ad. accept sizes the template view to full width with a 10 dp
 * bottom margin, makes it the container's only child, tells the optional listener, binds the ad to
 * the template, and then stamps the AdActivity with the current time and status "impression"
 * before logging it through Config.logAdActivity.
 */
package app.ads2;

import android.app.Activity;
import android.widget.FrameLayout;

import app.ads.NativeAdListener;
import app.ads.NativeAdHolder;
import app.bible.core.BibleUtils;

import com.pelvatro.adviews.native_ad_template.TemplateView;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.nativead.NativeAd;

import io.reactivex.functions.Consumer;

public final class NativeAdBinder implements Consumer {

    public final Activity activity;
    public final TemplateView templateView;
    public final FrameLayout container;
    /**
     * Resolves to app.ads.NativeAdListener through the single-type import, which shadows the
     * same-package class of that name; it may be null.
     */
    public final NativeAdListener listener;
    public final AdActivity adActivity;

    public NativeAdBinder(
        final Activity activity,
        final TemplateView templateView,
        final FrameLayout container,
        final NativeAdListener listener,
        final AdActivity adActivity)
    {
        this.activity = activity;
        this.templateView = templateView;
        this.container = container;
        this.listener = listener;
        this.adActivity = adActivity;
    }

    @Override
    public final void accept(final Object value) {

        final Activity activity = this.activity;
        final TemplateView templateView = this.templateView;
        final FrameLayout container = this.container;
        final NativeAdListener listener = this.listener;
        final AdActivity adActivity = this.adActivity;
        // The incoming value must be a NativeAd; anything else fails this cast with
        // ClassCastException.
        final NativeAd ad = (NativeAd) value;
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        params.bottomMargin = MyApplication.dpToPx(10, activity);
        templateView.setLayoutParams(params);

        // Clearing first leaves the template as the sole child and detaches it if it was already
        // here, since addView rejects a view that still has a parent.
        container.removeAllViews();
        container.addView(templateView);

        // Notifying the listener of the loaded ad
        if (listener != null) {
            listener.onNativeAdLoaded(new NativeAdHolder(ad));
        }

        templateView.setNativeAd(ad);

        // The same AdActivity object is mutated on every call, so each impression overwrites the
        // previous time and status before logging.
        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status("impression");
        Config.logAdActivity(activity, adActivity);
    }
}
