// Stand-in for the support library's fragment manager: hands on to android.app.FragmentManager.
package android.support.v4.b;

import android.app.FragmentManager;

@SuppressWarnings("deprecation")
public class q {
    private final FragmentManager fragmentManager;

    public q(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public v a() {
        return new v(fragmentManager.beginTransaction());
    }

    public l a(int id) {
        return (l) fragmentManager.findFragmentById(id);
    }

    public l a(String tag) {
        return (l) fragmentManager.findFragmentByTag(tag);
    }

    public boolean a(String name, int flags) {
        return fragmentManager.popBackStackImmediate(name, flags);
    }

    public void b() {
        fragmentManager.popBackStack();
    }

    public int d() {
        return fragmentManager.getBackStackEntryCount();
    }
}
