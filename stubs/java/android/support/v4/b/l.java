// Stand-in for the support library's fragment base: hands on to android.app.Fragment.
package android.support.v4.b;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.a.d;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Framework callbacks call the short hooks below, which do nothing by default.
 */
@SuppressWarnings("deprecation")
public class l extends Fragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        i();
    }

    @Override
    public void onResume() {
        super.onResume();
        j();
    }

    @Override
    public void onStop() {
        super.onStop();
        l();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        n();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        p();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        a(requestCode, permissions, grantResults);
    }

    /**
     * A non-null Animation from the hook becomes an animator of the same duration; otherwise the
     * framework loads the nextAnim animator resource itself.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animation animation = a(transit, enter, nextAnim);
        if (animation != null) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(animation.getDuration());
            return animator;
        }
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    public void a(Activity activity) {
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void a(View view, Bundle savedInstanceState) {
    }

    public void i() {
    }

    public void j() {
    }

    public void l() {
    }

    public void n() {
    }

    public void p() {
    }

    public void a(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Animation a(int transit, boolean enter, int nextAnim) {
        return null;
    }

    public d c() {
        return (d) getActivity();
    }

    public String a(int resId) {
        return getString(resId);
    }

    public void b(Bundle args) {
        setArguments(args);
    }

    public Bundle b() {
        return getArguments();
    }
}
