// Stand-in for the StartApp banner: a plain solid-coloured strip.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Requests no ad, unlike the real banner; showBanner only reveals this strip.
 */
public class Banner extends View {

    public Banner(Context context) {
        super(context);
        init(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        setBackgroundColor(0xFF9E9E9E);
    }

    public void showBanner() {
        setVisibility(VISIBLE);
    }

    public void hideBanner() {
        setVisibility(GONE);
    }
}
