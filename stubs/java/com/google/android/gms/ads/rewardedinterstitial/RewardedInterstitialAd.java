// Stand-in for the Google Mobile Ads SDK class of this name (no registry here serves that SDK).
// Not the vendor's code: written from this app's calls only. Loads answer "no fill" unless a test
// hands an ad to AdInventory first.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdInventory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAd extends FullScreenAd {
    private final RewardItem reward;

    /** For a test to hand to AdInventory: the reward is given once the ad has been shown. */
    public RewardedInterstitialAd(String adUnitId, RewardItem reward) {
        super(adUnitId);
        this.reward = reward;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        AdInventory.load(RewardedInterstitialAd.class, callback);
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        showAd(activity, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onUserEarnedReward(reward);
            }
        });
    }
}
