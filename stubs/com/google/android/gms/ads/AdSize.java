// Stand-in for AdMob's AdSize (not served here): a banner of the given width, 50 dp high.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int szerokosc;

    AdSize(int szerokosc) {
        this.szerokosc = szerokosc;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int szerokosc) {
        return new AdSize(szerokosc);
    }
}
