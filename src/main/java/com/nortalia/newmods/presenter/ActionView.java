/*
 * Presenter contract for a favorites list, adding item actions and app sharing.
 */
package com.nortalia.newmods.presenter;

public interface ActionView extends LifecycleView {

    void onItemAction(int position, int favoriteId);

    void shareApp();

}
