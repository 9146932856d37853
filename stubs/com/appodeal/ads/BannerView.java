// Stand-in for the Appodeal ads SDK's banner view (com.appodeal.ads.BannerView), which no package
// registry here serves. Layouts hold it where the banner goes; it stays an empty frame.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
