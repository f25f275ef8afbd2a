/*
 * Ad listener that, for one native ad load, records clicks, load failures and successful loads.
 * Each event stamps the current time and a status on the shared AdActivity record and then sends
 * it through Config.logAdActivity, so all events share one transaction ID.
 */
package com.pelvatro.dataModels;

import android.app.Activity;
import android.os.Bundle;

import com.pelvatro.api.MyApplication;
import com.pelvatro.quiz.models.AdActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.bible.core.BibleUtils;

public final class NativeAdEventListener  extends AdListener{
    private final AdActivity adActivity;
    private final Activity activity;
    private final String screenName;

    public NativeAdEventListener(AdActivity adActivity, Activity activity, String screenName) {
        this.adActivity = adActivity;
        this.activity = activity;
        this.screenName = screenName;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // A failure to send the analytics events is printed and skipped, so the click is still
        // recorded in the ad activity log below.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", screenName);
            bundle.putString("screen_class", screenName);
            bundle.putString("ad_click", "native");
            MyApplication.logFirebaseEvent(activity, "native_clicks", bundle);
            MyApplication.logFirebaseEvent(activity, "user_engagement", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status(Config.AdStatuses.CLICKED);
        Config.logAdActivity(activity, adActivity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status(Config.AdStatuses.FAILED);
        Config.logAdActivity(activity, adActivity);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        adActivity.setTime(BibleUtils.currentTimestamp());
        adActivity.setAd_status(Config.AdStatuses.LOADED);
        Config.logAdActivity(activity, adActivity);
    }
}
