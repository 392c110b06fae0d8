/*
 * Hosts the main screen: a mods/favorites bottom navigation whose clicks go to a MainPresenter,
 * and a fragment container whose contents that presenter swaps through showFragment. Every touch
 * also passes through a GestureDetector with a TapGestureListener built from two integer
 * resources. When the listener reports onTapsReached, StartApp and RevMob ads are loaded. Back
 * closes an open DetailFragment normally and otherwise asks the presenter to confirm exit. Ad SDK
 * setup runs in initComponents, so the ad objects exist before any view is bound.
 */
package com.nortalia.newmods.activities;

import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortalia.newmods.R;
import com.nortalia.newmods.fragments.BaseFragment;
import com.nortalia.newmods.fragments.DetailFragment;
import com.nortalia.newmods.presenter.LifecycleView;
import com.nortalia.newmods.presenter.MainPresenter;
import com.nortalia.newmods.presenter.MainScreenView;
import com.nortalia.newmods.sections.Section;
import com.nortalia.newmods.util.ActivityUtils;
import com.nortalia.newmods.util.DebugFlags;
import com.nortalia.newmods.util.TapGestureListener;
import com.nortalia.newmods.util.TapState;
import com.nortalia.newmods.views.MainView;
import com.revmob.b_2;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends BaseActivity implements
        View.OnClickListener, TapGestureListener.TapCallback, MainView {

    ImageButton modsButton;
    ImageButton favoritesButton;
    TextView modsLabel;
    TextView favoritesLabel;
    MainScreenView presenter;
    LinearLayout modsLayout;
    LinearLayout favoritesLayout;
    TextView titleView;
    GestureDetector gestureDetector;
    StartAppAd startAppAd;
    /**
     * Set once in initAds and used by loadRevMobAd to create revMobAd.
     */
    private com.revmob.a_2 revMobManager;
    /**
     * Replaced on every loadRevMobAd call.
     */
    private com.revmob.b.c.a_2 revMobAd;

    /**
     * Pops the back stack while DebugFlags.enabled is true, so BaseFragment.onCreateAnimation
     * gives leaving fragments a zero-duration animation. The flag is cleared right after, so later
     * transitions animate normally.
     */
    private void popBackStackWithoutAnimation() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        DebugFlags.enabled = true;
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        DebugFlags.enabled = false;
    }

    private void initAds() {
        startAppAd = new StartAppAd(this);
        // The callback given here has an empty a(), so nothing happens when it fires.
        revMobManager = com.revmob.a_2.a(this, new b_2() {
            @Override
            public void a() {

            }
        }, getString(R.string.revmob_key));
    }

    private void loadAds() {
        // startAppAd must already exist, which initComponents ensures through initAds.
        startAppAd.loadAd();
        loadRevMobAd();
    }

    private void loadRevMobAd() {
        // Each call replaces revMobAd. The callback's a(String) shows the StartApp ad loaded just
        // before in loadAds, and b() calls a() on whatever revMobAd holds at that time.
        revMobAd = revMobManager.a(this, new b_2() {

            @Override
            public void a(String message) {
                startAppAd.showAd();
            }

            @Override
            public void b() {
                revMobAd.a();

            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
            }

            @Override
            public void e() {
            }
        });
    }

    @Override
    public void applyTypeface(Typeface typeface) {
        modsLabel.setTypeface(typeface);
        favoritesLabel.setTypeface(typeface);
    }

    @Override
    public void selectSection(Section section) {
        // MODS or FAVORITES highlights exactly one button/label pair. VIDEO highlights neither,
        // because both comparisons are false.
        modsButton.setActivated(section == Section.MODS);
        modsLabel.setSelected(section == Section.MODS);
        favoritesButton.setActivated(section == Section.FAVORITES);
        favoritesLabel.setSelected(section == Section.FAVORITES);
    }

    @Override
    public void showFragment(BaseFragment fragment) {
        // Clears the whole back stack first, including any open DetailFragment, without exit
        // animations, so no stale detail entries outlive a section switch.
        popBackStackWithoutAnimation();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment);
        // commit() is asynchronous, so the new fragment appears on a later main-loop pass, not
        // within this call.
        transaction.commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every touch before normal dispatch. Its return value is ignored, so
        // child views still receive the event.
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initComponents() {
        presenter = new MainPresenter(this, this);
        // The two integer resources are handed to the listener as its two counters. This activity
        // is the TapCallback that receives onTapsReached.
        gestureDetector = new GestureDetector(this, new TapGestureListener(
                this, getResources().getInteger(R.integer.first_counter),
                getResources().getInteger(R.integer.second_counter)));
        // The splash is disabled before StartAppSDK.init runs.
        StartAppAd.disableSplash();
        StartAppSDK.init(this, getString(R.string.startApp_app_id), false);
        initAds();
    }

    @Override
    public void bindViews() {
        modsButton = (ImageButton) findViewById(R.id.imageButtonMods);
        favoritesButton = (ImageButton) findViewById(R.id.imageButtonFavorites);
        modsLabel = (TextView) findViewById(R.id.textViewMods);
        favoritesLabel = (TextView) findViewById(R.id.textViewFavorites);
        modsLayout = (LinearLayout) findViewById(R.id.linearLayoutMods);
        favoritesLayout = (LinearLayout) findViewById(R.id.linearLayoutFavorites);
        titleView = (TextView) findViewById(R.id.textViewTitle);
    }

    @Override
    public void initExtras() {

    }

    @Override
    public void setClickListeners() {
        modsLayout.setOnClickListener(this);
        favoritesLayout.setOnClickListener(this);
    }

    @Override
    public LifecycleView getPresenter() {
        return presenter;
    }

    @Override
    public void onBackPressed() {

        BaseFragment fragment = (BaseFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);
        // Only a DetailFragment is popped by default back handling. Any other fragment, or none
        // (null fails instanceof), goes to confirmExit.
        if (fragment instanceof DetailFragment) {
            super.onBackPressed();
        } else {
            presenter.confirmExit();
        }

    }

    @Override
    public void onClick(View view) {
        // The clicked layout's id, linearLayoutMods or linearLayoutFavorites, tells the presenter
        // which section to show.
        presenter.onNavSelected(view.getId());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only requestCode and grantResults are passed on; the permissions array is not.
        presenter.onPermissionResult(requestCode, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When ActivityUtils reports the app still in the foreground, the shared TapState counter
        // and phase start over.
        if (ActivityUtils.isAppInForeground(this)) {
            TapState.tapCount = 0;
            TapState.firstPhase = true;
        }
    }

    @Override
    public void onTapsReached() {
        // Tap thresholds only load ads here. Showing happens through the RevMob callback in
        // loadRevMobAd.
        loadAds();
    }
}
