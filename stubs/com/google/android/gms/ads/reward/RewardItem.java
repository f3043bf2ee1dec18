// Stand-in for AdMob's RewardItem (not served here).
package com.google.android.gms.ads.reward;

public interface RewardItem {
    int getAmount();
}
