/*
 * Fixes the setup order for every screen activity. onCreate sets the layout, then calls
 * initComponents, bindViews, initExtras and setClickListeners, and finally calls load() on the
 * presenter. onResume and onStop forward to that presenter's onStart and onStop.
 */
package com.nortalia.newmods.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nortalia.newmods.presenter.LifecycleView;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initComponents();

    public abstract void bindViews();

    public abstract void initExtras();

    public abstract void setClickListeners();

    public abstract LifecycleView getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initComponents();
        bindViews();
        initExtras();
        setClickListeners();
        // getPresenter() must return a non-null presenter by here, so subclasses create it in
        // initComponents.
        getPresenter().load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPresenter().onStop();
    }
}
