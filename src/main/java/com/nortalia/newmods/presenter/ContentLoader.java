package com.nortalia.newmods.presenter;

import android.content.Context;

import com.nortalia.newmods.install.Loader;
import com.nortalia.newmods.install.LoaderFactory;
import com.nortalia.newmods.storage.AppPreferences;
import com.nortalia.newmods.views.LoadListener;

/**
 * Splash screen: loads the feed, the downloaded one under "content_path" or else the bundled one,
 * and moves on once it is kept.
 */
public class ContentLoader extends BasePresenter implements MenuView, Loader.LoaderCallback {

    private LoadListener view;

    public ContentLoader(Context context, LoadListener view) {
        super(context);
        this.view = view;
    }

    @Override
    public void load() {
        LoaderFactory.create("Content", context, this)
                .load(AppPreferences.getInstance(context).getString("content_path"));
    }

    @Override
    public void onLoaded() {
        view.navigateNext();
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
