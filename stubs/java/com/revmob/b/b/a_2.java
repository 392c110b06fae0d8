// Stand-in for the RevMob banner: a plain solid-coloured strip, hidden until shown.
package com.revmob.b.b;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class a_2 extends View {

    public a_2(Context context) {
        super(context);
        // A strip 50dp high across its parent, so it does not take the whole screen.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * context.getResources().getDisplayMetrics().density)));
        setBackgroundColor(0xFFFF7043);
        setVisibility(INVISIBLE);
    }

    public void e() {
        setVisibility(VISIBLE);
    }
}
