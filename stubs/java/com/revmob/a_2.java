// Stand-in for the RevMob session: creates local placeholder ads, with no network.
package com.revmob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class a_2 {

    private a_2() {
    }

    public static a_2 a(Activity activity, b_2 listener, String appId) {
        return new a_2();
    }

    /**
     * Creates a fullscreen ad; listener.b() reports it received after this call has returned.
     */
    public com.revmob.b.c.a_2 a(Activity activity, b_2 listener) {
        com.revmob.b.c.a_2 ad = new com.revmob.b.c.a_2(activity);
        reportReceived(listener);
        return ad;
    }

    /**
     * Creates a banner; listener.b() reports it received after this call has returned.
     */
    public com.revmob.b.b.a_2 b(Activity activity, b_2 listener) {
        com.revmob.b.b.a_2 banner = new com.revmob.b.b.a_2(activity);
        reportReceived(listener);
        return banner;
    }

    /**
     * Posted to the main looper, because callers read the returned ad inside b().
     */
    private static void reportReceived(final b_2 listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.b();
            }
        });
    }
}
