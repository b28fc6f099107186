// Stand-in for Google Mobile Ads (not served here): a banner view that shows a plain placeholder,
// a solid box with the word "Ad" of the set size, in place of a served ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Shows a new placeholder banner; the unit id and the size must be set first. */
    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("The ad unit id and the ad size must be set before loadAd is called.");
        }
        // The request is ignored here, unlike the SDK, which sends it to fetch an ad; each call
        // only swaps in a fresh placeholder.
        float density = getResources().getDisplayMetrics().density;
        TextView banner = new TextView(getContext());
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        removeAllViews();
        addView(banner, new LayoutParams(Math.round(adSize.width * density), Math.round(adSize.height * density)));
    }
}
