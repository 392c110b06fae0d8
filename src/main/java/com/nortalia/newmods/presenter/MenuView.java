/*
 * Menu presenter contract that adds nothing to the lifecycle methods.
 */
package com.nortalia.newmods.presenter;

public interface MenuView extends LifecycleView {

}
