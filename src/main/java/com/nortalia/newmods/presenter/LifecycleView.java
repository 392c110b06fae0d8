/*
 * The lifecycle contract that every presenter interface extends: load fills the view, plus start
 * and stop hooks.
 */
package com.nortalia.newmods.presenter;

public interface LifecycleView {

    void load();

    void onStart();

    void onStop();
}
