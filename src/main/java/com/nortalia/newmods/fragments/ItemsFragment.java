/*
 * Shows pack rows as cards in a RecyclerView and opens a detail screen when a card is tapped.
 * BaseFragment drives setup through the overrides here: initPresenter creates a TitleListPresenter
 * bound to this fragment, and bindViews finds the RecyclerView. The presenter later calls
 * showItems to attach the list. The title is read from the presenter, so initPresenter has to run
 * before getTitle. Taps on the action frame go to the presenter's share action.
 */
package com.nortalia.newmods.fragments;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nortalia.newmods.R;
import com.nortalia.newmods.adapters.CardListAdapter;
import com.nortalia.newmods.model.Pack;
import com.nortalia.newmods.model.PackRow;
import com.nortalia.newmods.presenter.LifecycleView;
import com.nortalia.newmods.presenter.TitleListPresenter;
import com.nortalia.newmods.presenter.TitleView;
import com.nortalia.newmods.views.ClickHandler;

import java.util.ArrayList;

public class ItemsFragment extends BaseFragment
        implements CardListAdapter.CardClickListener, ClickHandler {

    RecyclerView recyclerView;
    TitleView presenter;

    public static ItemsFragment newInstance() {
        return new ItemsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_items;
    }

    @Override
    public String getTitle() {
        return presenter.getTitle();
    }

    @Override
    public void initPresenter() {
        presenter = new TitleListPresenter(getActivity(), this);
    }

    @Override
    public int getActionIcon() {
        return R.drawable.share;
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    @Override
    public LifecycleView getPresenter() {
        return presenter;
    }

    @Override
    public void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    @Override
    public void onCardClick(Pack pack) {
        // The four animations are enter, exit, pop-enter and pop-exit, so going back slides the
        // list in from the left.
        FragmentTransaction transaction =
                getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(R.id.fragmentContainer, DetailFragment.newInstance(pack));
        // Adding the replace to the back stack makes the back button return to this list instead
        // of leaving the screen.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void showItems(ArrayList<PackRow> items) {
        // Each call builds a new layout manager and adapter, so a later call replaces the whole
        // list. bindViews must already have run, or recyclerView is still null here.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        CardListAdapter adapter = new CardListAdapter(items, getActivity(), this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; only the action frame's id is handled here.
        super.onClick(v);

        if(v.getId() == R.id.frameLayoutAction) {
            presenter.shareApp();
        }
    }
}
