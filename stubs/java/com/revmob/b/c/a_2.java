// Stand-in for the RevMob fullscreen ad: a plain dialog reading "Ad".
package com.revmob.b.c;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

public class a_2 {
    private final Activity activity;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    public void a() {
        if (activity.isFinishing()) {
            return;
        }
        TextView text = new TextView(activity);
        text.setText("Ad");
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(text);
        dialog.show();
    }
}
