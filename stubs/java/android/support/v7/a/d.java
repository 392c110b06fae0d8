// Stand-in for the support library's activity base: hands on to android.app.Activity.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.b.q;

@SuppressWarnings("deprecation")
public class d extends Activity {
    private q fragmentManager;

    /**
     * The wrapper is created once, so every call returns the same instance.
     */
    public q e() {
        if (fragmentManager == null) {
            fragmentManager = new q(getFragmentManager());
        }
        return fragmentManager;
    }

    /**
     * Back pops the fragment back stack first, and leaves the activity only when it is empty.
     */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
