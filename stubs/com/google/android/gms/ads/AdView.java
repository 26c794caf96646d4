/*
 * Stand-in for the ad SDK's banner view (the SDK is not served here): an empty frame that loads
 * and shows no ad, so like an unloaded banner it takes no room.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
