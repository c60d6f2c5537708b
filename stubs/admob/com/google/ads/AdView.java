// Stand-in for the legacy AdMob SDK: an empty view that keeps the last ad request, no network.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    private final AdSize _adSize;

    private final String _adUnitId;

    private AdRequest _adRequest;

    public AdView(Activity pActivity, AdSize pAdSize, String pAdUnitId) {
        super(pActivity);
        _adSize = pAdSize;
        _adUnitId = pAdUnitId;
    }

    public void loadAd(AdRequest pAdRequest) {
        _adRequest = pAdRequest;
    }
}
