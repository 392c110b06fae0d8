// Stand-in for the image loader's entry point: hands out the request manager of an activity.
package com.a.a;

import android.content.Context;

import com.a.a.e.k;

public class e_2 {

    public static h_2 b(Context context) {
        return k.a().a(context);
    }
}
