// Stand-in for the ad service's interstitial: it counts as loaded once loadAd was called,
// until c() shows it once (showing nothing).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    /** Is it loaded. */
    public boolean b() {
        return loaded;
    }

    /** Shows it. */
    public void c() {
        loaded = false;
    }
}
