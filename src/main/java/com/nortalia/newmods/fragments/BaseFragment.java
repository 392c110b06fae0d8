/*
 * Gives each screen fragment a shared header and ad area. onViewCreated creates the presenter,
 * then fills the title in font/title.ttf and binds subclass views. It then sets the action icon
 * and optional back button, sets up both banners, runs setupViews and setListeners, and calls the
 * presenter's load(). The StartApp banner starts hidden and is shown from the RevMob banner
 * callback's a(String); that callback's b() adds the RevMob banner to bannerLayout instead.
 * onResume and onStop forward to the presenter, as BaseActivity does.
 */
package com.nortalia.newmods.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalia.newmods.R;
import com.nortalia.newmods.presenter.LifecycleView;
import com.nortalia.newmods.util.DebugFlags;
import com.revmob.b_2;
import com.startapp.android.publish.banner.Banner;

/**
 * Base for screens placed in fragmentContainer. Subclasses supply the layout, title, action icon
 * and presenter, and onViewCreated wires them in a fixed order.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    TextView titleView;
    ImageView actionIcon;
    FrameLayout actionFrame;
    FrameLayout backFrame;
    ImageView backIcon;
    /**
     * Hidden in initAds until showStartBanner runs.
     */
    Banner banner;

    com.revmob.a_2 revMobManager;
    /**
     * Returned by revMobManager.b in initAds; addRevMobBanner adds it to the layout.
     */
    com.revmob.b.b.a_2 revMobBanner;

    public abstract int getLayoutId();

    public abstract void setupViews();

    public abstract void setListeners();

    public abstract String getTitle();

    public abstract int getActionIcon();

    public abstract boolean hasBackButton();

    public abstract void initPresenter();

    public abstract LifecycleView getPresenter();

    /**
     * Called from an ad callback, so it goes through runOnUiThread. It is skipped when
     * getActivity() returns null.
     */
    public void showStartBanner(){
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // banner is the view found in initAds, so this relies on initAds having run
                    // for this view.
                    banner.showBanner();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        Animation anim;
        // While DebugFlags.enabled is true, an empty Animation with duration 0 ends the transition
        // at once; otherwise the default animation from the base class is used.
        if (DebugFlags.enabled) {
            anim = new Animation() {
            };
            anim.setDuration(0);
        } else {
            anim = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return anim;
    }

    public abstract void bindViews(View view);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before any view is bound here, and getPresenter() must return
        // it by the load() call at the end.
        initPresenter();
        titleView = (TextView) view.findViewById(R.id.textViewTitle);
        titleView.setText(getTitle());
        // A new Typeface is loaded from assets each time the view is created.
        titleView.setTypeface(
                Typeface.createFromAsset(getActivity().getAssets(), "font/title.ttf"));
        bindViews(view);
        actionIcon = (ImageView) view.findViewById(R.id.imageViewAction);
        actionFrame = (FrameLayout) view.findViewById(R.id.frameLayoutAction);
        // Every subclass must supply a valid drawable id, and each layout must contain
        // imageViewAction and frameLayoutAction.
        actionIcon.setImageResource(getActionIcon());
        actionFrame.setOnClickListener(this);
        backIcon = (ImageView) view.findViewById(R.id.imageViewBack);
        backFrame = (FrameLayout) view.findViewById(R.id.frameLayoutBack);
        // When hasBackButton is false, backFrame gets no listener, so taps on it reach no onClick.
        if (hasBackButton()) {
            backIcon.setImageResource(R.drawable.back);
            backFrame.setOnClickListener(this);
        }
        initAds(view);
        setupViews();
        setListeners();
        getPresenter().load();
    }

    private void initAds(final View view) {
        banner = (Banner) view.findViewById(R.id.startBanner);
        // The StartApp banner stays hidden unless showStartBanner is called.
        banner.hideBanner();

        // Both methods of this callback are empty.
        revMobManager = com.revmob.a_2.a(getActivity(), new b_2() {
            @Override
            public void a() {
            }

            @Override
            public void b(String message) {

            }
        }, getString(R.string.revmob_key));

        // a(String) shows the StartApp banner and b() adds the RevMob banner view; both helpers
        // switch to the UI thread.
        revMobBanner = revMobManager.b(getActivity(), new b_2() {

            @Override
            public void a(String message) {
                showStartBanner();
            }

            @Override
            public void b() {
                addRevMobBanner(view);
            }

            @Override
            public void e() {
            }
        });
    }

    /**
     * Adds the RevMob banner to bannerLayout on the UI thread, then calls e() on it. It is skipped
     * when getActivity() returns null.
     */
    public void addRevMobBanner(final View view) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    ViewGroup layout =
                            (ViewGroup) view.findViewById(R.id.bannerLayout);
                    // revMobBanner is the object assigned in initAds. Adding it here puts it
                    // inside bannerLayout of the view passed in.
                    layout.addView(revMobBanner);
                    revMobBanner.e();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        getPresenter().onStop();
    }
}
