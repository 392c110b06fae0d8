package com.a.a.e;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.a.a.h_2;

import java.util.HashSet;

/**
 * Fragment that forwards its lifecycle calls to a lifecycle object, holds an optional request
 * manager and links to a parent fragment and its child fragments.
 */
public class n extends android.support.v4.app.Fragment {
  private final com.a.a.e.a_2 lifecycle;
  private h_2 requestManager;
  private final l requestManagerTreeNode = new n.a_2();
  /**
   * A HashSet keeps a child registered twice only once, and removing an unknown child does
   * nothing.
   */
  private final HashSet<n> childRequestManagerFragments = new HashSet<>();
  private n parentRequestManagerFragment;

  public n() {
    this(new com.a.a.e.a_2());
  }

  /**
   * Lets the caller supply the lifecycle; the no-argument constructor creates a new one for each
   * fragment.
   */
  @SuppressLint(value={"ValidFragment"})
  public n(com.a.a.e.a_2 lifecycle) {
    this.lifecycle = lifecycle;
  }

  private void addChild(n child) {
    this.childRequestManagerFragments.add(child);
  }

  private void removeChild(n child) {
    this.childRequestManagerFragments.remove(child);
  }

  com.a.a.e.a_2 getLifecycle() {
    return this.lifecycle;
  }

  public h_2 getRequestManager() {
    return this.requestManager;
  }

  public l getRequestManagerTreeNode() {
    return this.requestManagerTreeNode;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // register with the fragment held by the activity's fragment manager, unless that is this one
    this.parentRequestManagerFragment = k.a().a(this.getActivity().getSupportFragmentManager());
    // Skipping itself keeps a fragment from becoming its own child.
    if (this.parentRequestManagerFragment != this) {
      this.parentRequestManagerFragment.addChild(this);
    }
  }

  public void setRequestManager(h_2 requestManager) {
    this.requestManager = requestManager;
  }

  @Override
  public void onStart() {
    super.onStart();
    // super runs first, then the lifecycle is told.
    this.lifecycle.a();
  }

  @Override
  public void onStop() {
    super.onStop();
    this.lifecycle.b();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.lifecycle.c();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    // requestManager stays null until setRequestManager is called.
    if (this.requestManager != null) {
      this.requestManager.a();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Parent is null if this runs before attaching or a second time; clearing it makes repeat
    // calls a no-op.
    if (this.parentRequestManagerFragment != null) {
      this.parentRequestManagerFragment.removeChild(this);
      this.parentRequestManagerFragment = null;
    }
  }

  private class a_2 implements l {}
}
