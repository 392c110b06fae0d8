/*
 * Support-library fragment that holds one RequestManager and forwards its start, stop and destroy
 * callbacks to an ActivityFragmentLifecycle, and low-memory callbacks to that manager. On attach,
 * each fragment looks up the fragment that RequestManagerRetriever returns for the activity's
 * support fragment manager. If that is a different instance, it joins that fragment's child set,
 * and it leaves again on detach. The activity-level fragment's TreeNode can then report the
 * request managers of every registered child. The request manager is set from outside after
 * construction, so callbacks can arrive while it is still null.
 */
package com.bumptech.glide.manager;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.bumptech.glide.RequestManager;

import java.util.HashSet;
import java.util.Set;

public class SupportRequestManagerFragment extends android.support.v4.app.Fragment {
  /**
   * Receives the start, stop and destroy events in the same order the fragment gets them; the
   * second constructor lets a caller supply and keep its own instance.
   */
  private final ActivityFragmentLifecycle lifecycle;
  private RequestManager requestManager;
  private final RequestManagerTreeNode requestManagerTreeNode = new TreeNode();
  /**
   * Filled by other fragments from their onAttach. Being a set, a repeated add of the same
   * fragment keeps one entry.
   */
  private final HashSet<SupportRequestManagerFragment> childRequestManagerFragments =
      new HashSet<>();
  private SupportRequestManagerFragment parentRequestManagerFragment;

  public SupportRequestManagerFragment() {
    this(new ActivityFragmentLifecycle());
  }

  @SuppressLint(value={"ValidFragment"})
  public SupportRequestManagerFragment(ActivityFragmentLifecycle lifecycle) {
    this.lifecycle = lifecycle;
  }

  private void addChild(SupportRequestManagerFragment child) {
    this.childRequestManagerFragments.add(child);
  }

  private void removeChild(SupportRequestManagerFragment child) {
    this.childRequestManagerFragments.remove(child);
  }

  ActivityFragmentLifecycle getLifecycle() {
    return this.lifecycle;
  }

  public RequestManager getRequestManager() {
    return this.requestManager;
  }

  public RequestManagerTreeNode getRequestManagerTreeNode() {
    return this.requestManagerTreeNode;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // register with the fragment held by the activity's fragment manager, unless that is this one
    this.parentRequestManagerFragment = RequestManagerRetriever.get()
        .getSupportRequestManagerFragment(this.getActivity().getSupportFragmentManager());
    // Without this check the activity-level fragment would register itself as its own child.
    if (this.parentRequestManagerFragment != this) {
      this.parentRequestManagerFragment.addChild(this);
    }
  }

  public void setRequestManager(RequestManager requestManager) {
    this.requestManager = requestManager;
  }

  @Override
  public void onStart() {
    super.onStart();
    this.lifecycle.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    this.lifecycle.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.lifecycle.onDestroy();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    // Stays null until setRequestManager is called, and low-memory events before that are dropped.
    if (this.requestManager != null) {
      this.requestManager.onLowMemory();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Clearing the parent after removal turns a second detach into a no-op.
    if (this.parentRequestManagerFragment != null) {
      this.parentRequestManagerFragment.removeChild(this);
      this.parentRequestManagerFragment = null;
    }
  }

  /**
   * The request managers of the fragments registered below this one.
   */
  private class TreeNode implements RequestManagerTreeNode {
    @Override
    public Set<RequestManager> getDescendants() {
      HashSet<RequestManager> descendants = new HashSet<>();
      for (SupportRequestManagerFragment child : childRequestManagerFragments) {
        if (child.getRequestManager() != null) {
          descendants.add(child.getRequestManager());
        }
      }
      return descendants;
    }
  }
}
