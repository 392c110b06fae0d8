// Stand-in for the support library's fragment transaction: hands on to android.app.FragmentTransaction.
package android.support.v4.b;

import android.app.FragmentTransaction;

@SuppressWarnings("deprecation")
public class v {
    private final FragmentTransaction transaction;

    v(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public v a(int containerId, l fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    public v a(l fragment, String tag) {
        transaction.add(fragment, tag);
        return this;
    }

    public v a(int enter, int exit, int popEnter, int popExit) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    public v a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public int a() {
        return transaction.commit();
    }
}
