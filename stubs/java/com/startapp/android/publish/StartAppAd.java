// Stand-in for the StartApp interstitial ad: a plain stand-in that loads and shows nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }

    public static void disableSplash() {
    }
}
