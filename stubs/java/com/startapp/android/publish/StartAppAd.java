// Stand-in for the StartApp interstitial ad: a plain dialog reading "Ad", with no network.
package com.startapp.android.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class StartAppAd {
    private final Context context;
    private boolean loaded;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public void loadAd() {
        loaded = true;
    }

    /**
     * Shows nothing until loadAd has been called.
     */
    public void showAd() {
        if (!loaded) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        TextView text = new TextView(context);
        text.setText("Ad");
        Dialog dialog = new Dialog(context);
        dialog.setContentView(text);
        dialog.show();
    }

    public static void disableSplash() {
    }
}
