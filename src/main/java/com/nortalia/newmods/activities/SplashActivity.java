/*
 * Shows the splash layout while a ContentLoader presenter, created in initComponents and started
 * by BaseActivity's load(), runs. When the presenter calls navigateNext through LoadListener,
 * MainActivity starts and this activity finishes, so Back does not return to the splash.
 */
package com.nortalia.newmods.activities;

import android.content.Intent;

import com.nortalia.newmods.R;
import com.nortalia.newmods.presenter.ContentLoader;
import com.nortalia.newmods.presenter.LifecycleView;
import com.nortalia.newmods.presenter.MenuView;
import com.nortalia.newmods.views.LoadListener;

public class SplashActivity extends BaseActivity implements LoadListener {

    MenuView presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initComponents() {
        presenter = new ContentLoader(this, this);
    }

    @Override
    public void bindViews() {

    }

    @Override
    public void initExtras() {

    }

    @Override
    public void setClickListeners() {

    }

    @Override
    public LifecycleView getPresenter() {
        return presenter;
    }

    @Override
    public void navigateNext() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
