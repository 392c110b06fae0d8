/*
 * Contract for the pack grid presenter: the section title and sharing, on top of the lifecycle.
 */
package com.nortalia.newmods.presenter;

public interface TitleView extends LifecycleView {

    String getTitle();

    void shareApp();
}
