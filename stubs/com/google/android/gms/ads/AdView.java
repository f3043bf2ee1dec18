// Stand-in for AdMob's AdView (not served here): a plain empty view of the banner's size that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        float gestosc = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.szerokosc * gestosc));
        setMinimumHeight((int) (50 * gestosc));
    }

    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
