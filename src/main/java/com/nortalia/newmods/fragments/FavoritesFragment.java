/*
 * Lists favorite packs in a two-column grid backed by an ActionPresenter. showMods builds the
 * adapter for a list, and removeItem drops a single entry. Tapping an item opens its
 * DetailFragment with slide animations and puts it on the back stack. A long press passes the
 * item's position and id to onItemAction, and the header action shares the app.
 */
package com.nortalia.newmods.fragments;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nortalia.newmods.R;
import com.nortalia.newmods.adapters.FavoritesAdapter;
import com.nortalia.newmods.model.Pack;
import com.nortalia.newmods.presenter.ActionPresenter;
import com.nortalia.newmods.presenter.ActionView;
import com.nortalia.newmods.presenter.LifecycleView;
import com.nortalia.newmods.views.FavoritesView;

import java.util.ArrayList;

public class FavoritesFragment extends BaseFragment implements
        FavoritesAdapter.FavoriteListener, FavoritesView {

    RecyclerView recyclerView;
    ActionView presenter;
    FavoritesAdapter adapter;

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorites;
    }

    @Override
    public String getTitle() {
        return getString(R.string.favorites);
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void initPresenter() {
        presenter = new ActionPresenter(getActivity(), this);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public int getActionIcon() {
        return R.drawable.share;
    }

    @Override
    public boolean hasBackButton() {
        // No back button, so frameLayoutBack gets no listener in onViewCreated.
        return false;
    }

    @Override
    public LifecycleView getPresenter() {
        return presenter;
    }

    /**
     * favoriteId is passed to the presenter unchanged.
     */
    @Override
    public void onItemLongClick(int position, int favoriteId) {
        presenter.onItemAction(position, favoriteId);
    }

    @Override
    public void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    @Override
    public void onItemClick(Pack mod) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The first pair animates the forward move, and the second pair runs when Back pops
        // DetailFragment and returns here.
        ft.setCustomAnimations(R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right);
        ft.replace(R.id.fragmentContainer, DetailFragment.newInstance(mod));
        // The back stack entry is what lets MainActivity.onBackPressed pop DetailFragment.
        // MainActivity.showFragment clears the stack when the section changes.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void showMods(ArrayList<Pack> mods) {
        // Each call builds a new adapter and layout manager, replacing any list shown before.
        adapter = new FavoritesAdapter(mods, this, getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void removeItem(int position) {
        // A removeItem call before showMods finds no adapter and does nothing.
        if (adapter != null) {
            adapter.removeItem(position);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the header action frame is handled; this fragment has no back button.
        if (view.getId() == R.id.frameLayoutAction) {
            presenter.shareApp();
        }
    }
}
