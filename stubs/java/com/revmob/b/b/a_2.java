// Stand-in for the RevMob banner: a plain solid-coloured strip, hidden until shown.
package com.revmob.b.b;

import android.content.Context;
import android.view.View;

public class a_2 extends View {

    public a_2(Context context) {
        super(context);
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        setBackgroundColor(0xFF607D8B);
        setVisibility(INVISIBLE);
    }

    public void e() {
        setVisibility(VISIBLE);
    }
}
