// Stand-in for AdMob's rewarded video ad (not served here): loading always succeeds, and show() "plays"
// the ad at once through the listener, in the order a real one calls it, with a reward of 1.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean zaladowana;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        zaladowana = true;
        listener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return zaladowana;
    }

    public void show() {
        zaladowana = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new RewardItem() {
            @Override
            public int getAmount() {
                return 1;
            }
        });
        listener.onRewardedVideoAdClosed();
    }
}
