// Stand-in for the image loader's request manager retriever: finds or adds the holder fragment of an activity.
package com.a.a.e;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.a.a.h_2;

import java.util.HashMap;

public class k {
    static final String TAG = "com.a.a.manager";
    private static final k INSTANCE = new k();

    /**
     * Fragments committed but not yet found by tag, keyed by their fragment manager. The commit
     * is not executed at once, because this is often called while the manager runs another
     * transaction.
     */
    private final HashMap<FragmentManager, n> pending = new HashMap<>();

    public static k a() {
        return INSTANCE;
    }

    public n a(FragmentManager fragmentManager) {
        Fragment added = fragmentManager.findFragmentByTag(TAG);
        if (added instanceof n) {
            pending.remove(fragmentManager);
            return (n) added;
        }
        n fragment = pending.get(fragmentManager);
        if (fragment == null) {
            fragment = new n();
            pending.put(fragmentManager, fragment);
            fragmentManager.beginTransaction().add(fragment, TAG).commit();
        }
        return fragment;
    }

    /**
     * The context must be the activity, a FragmentActivity.
     */
    public h_2 a(Context context) {
        n fragment = a(((FragmentActivity) context).getSupportFragmentManager());
        if (fragment.getRequestManager() == null) {
            fragment.setRequestManager(new h_2(fragment.getLifecycle()));
        }
        return fragment.getRequestManager();
    }
}
