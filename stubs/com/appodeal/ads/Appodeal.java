// Stand-in for the Appodeal ads SDK (com.appodeal.ads.Appodeal), which no package registry here
// serves. It holds only the constants and static methods the app calls, and shows no ad.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

public class Appodeal {

    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;

    public static void disableLocationPermissionCheck() {
    }

    public static void disableWriteExternalStoragePermissionCheck() {
    }

    public static void disableNetwork(Context context, String network) {
    }

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
    }

    public static void setBannerViewId(int viewId) {
    }

    public static void show(Activity activity, int adTypes) {
    }
}
