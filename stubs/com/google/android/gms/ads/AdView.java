package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads banner view: no ad network is reached; a loaded banner is a
 * grey strip of its size with the word "Ad".
 */
public class AdView extends TextView {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        // Ignored here; the library throws without id or size.
        if (adUnitId == null || adSize == null) {
            return;
        }
        setHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
        setText("Ad");
    }
}
