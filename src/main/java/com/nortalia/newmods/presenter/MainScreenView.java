/*
 * Main screen presenter contract: permission results, navigation clicks and exit confirmation, on
 * top of the lifecycle.
 */
package com.nortalia.newmods.presenter;

public interface MainScreenView extends LifecycleView {

    void onPermissionResult(int requestCode, int[] grantResults);

    void onNavSelected(int id);

    void confirmExit();
}
