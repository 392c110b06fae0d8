/*
 * Pack detail presenter contract: receive a pack, choose a download by index, toggle its favorite
 * and relay permission results.
 */
package com.nortalia.newmods.presenter;

import com.nortalia.newmods.model.Pack;

public interface PackListView extends LifecycleView {

    void onPermissionResult(int requestCode, int[] grantResults);

    void showPack(Pack pack);

    void onPackSelected(int index);

    void refreshFavorite();
}
