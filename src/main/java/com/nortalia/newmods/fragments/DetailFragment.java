/*
 * Shows one Pack passed under the "mod" argument: an image ViewPager with left and right arrows, a
 * description, a row of buttons and a favorite icon in the header. A PackPresenter is created in
 * initPresenter and given the pack. The DetailView methods here set images, buttons, description,
 * title and favorite icon. Arrow taps move the pager one page within bounds, and onPageSelected
 * re-dims the arrows. Button taps send their tag position to onPackSelected, and the header action
 * calls refreshFavorite.
 */
package com.nortalia.newmods.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortalia.newmods.R;
import com.nortalia.newmods.adapters.ImagePagerAdapter;
import com.nortalia.newmods.model.Pack;
import com.nortalia.newmods.presenter.LifecycleView;
import com.nortalia.newmods.presenter.PackPresenter;
import com.nortalia.newmods.presenter.PackListView;
import com.nortalia.newmods.views.DetailView;

import java.util.ArrayList;

public class DetailFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, View.OnClickListener, DetailView {

    ViewPager viewPager;
    PackListView presenter;
    ImagePagerAdapter adapter;
    LinearLayout buttonsLayout;
    TextView descriptionView;
    ImageView leftArrow;
    ImageView rightArrow;

    public static DetailFragment newInstance(Pack pack) {
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        // initPresenter reads the pack back with this same "mod" key, so the two must match.
        args.putSerializable("mod", pack);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dims the left arrow at position 0 and the right arrow at adapter.getCount() - 1. If
     * adapter.getCount() is 1, both stay at 0.5 alpha.
     */
    private void updateArrows(int position) {
        leftArrow.setAlpha(position == 0 ? 0.5f : 1.0f);
        rightArrow.setAlpha(position == adapter.getCount() - 1 ? 0.5f : 1.0f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    public String getTitle() {
        // Starts empty; setTitleText can replace it.
        return "";
    }

    @Override
    public void initPresenter() {
        presenter = new PackPresenter(getActivity(), this);
        // getArguments() holds the pack only when the fragment was built through newInstance.
        presenter.showPack((Pack) getArguments().getSerializable("mod"));
    }

    @Override
    public void setupViews() {
        // Empties buttonsLayout so it holds only buttons added through addButton.
        buttonsLayout.removeAllViews();
    }

    @Override
    public void setListeners() {
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        // Page changes from swipes as well as arrow taps reach onPageSelected.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public int getActionIcon() {
        // Initial icon; updateFavoriteIcon switches between this and favorites_add.
        return R.drawable.favorites;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public LifecycleView getPresenter() {
        return presenter;
    }

    @Override
    public void hideNavigationArrows() {
        // GONE arrows take no space and receive no taps, though their listeners stay set.
        rightArrow.setVisibility(View.GONE);
        leftArrow.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateArrows(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only requestCode and grantResults reach PackPresenter.
        presenter.onPermissionResult(requestCode, grantResults);
    }

    @Override
    public void showDescription(Typeface typeface, String description) {
        descriptionView.setTypeface(typeface);
        descriptionView.setText(description);
    }

    @Override
    public void bindViews(View view) {
        descriptionView = (TextView) view.findViewById(R.id.textViewModDescription);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        buttonsLayout = (LinearLayout) view.findViewById(R.id.linearLayoutButtons);
        leftArrow = (ImageView) view.findViewById(R.id.imageViewLeft);
        rightArrow = (ImageView) view.findViewById(R.id.imageViewRight);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public void addButton(String text, int position, Typeface typeface) {
        // With a null parent, item_button's root layout attributes are not applied, and addView
        // gives the item default layout params.
        View itemView = getActivity().getLayoutInflater().inflate(R.layout.item_button, null);
        TextView textButton = (TextView) itemView.findViewById(R.id.textViewBtn);
        textButton.setTypeface(typeface);
        textButton.setText(text);
        FrameLayout buttonFrame = (FrameLayout) itemView.findViewById(R.id.frameLayoutBtn);
        // The tag carries the position given by the caller. For example, a button added with
        // position 2 later sends 2 to onPackSelected.
        buttonFrame.setTag(position);
        buttonFrame.setOnClickListener(this);
        buttonsLayout.addView(itemView);
    }

    @Override
    public void showImages(ArrayList<String> imageUrls) {
        adapter = new ImagePagerAdapter(imageUrls, getActivity());
        viewPager.setAdapter(adapter);
        // The arrows are set after setAdapter because updateArrows reads adapter.getCount(). For
        // example, page 0 of 3 dims only the left arrow.
        updateArrows(viewPager.getCurrentItem());
    }

    @Override
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void updateFavoriteIcon(boolean favoriteAdded) {
        // true shows favorites_add; false restores the plain favorites icon used at start.
        actionIcon.setImageResource(favoriteAdded ?
                R.drawable.favorites_add : R.drawable.favorites);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imageViewLeft) {
            // Bounds checks keep the pager within 0 .. adapter.getCount() - 1.
            if (viewPager.getCurrentItem() > 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        } else if (id == R.id.imageViewRight) {
            // For example, with 3 images on page 2, 2 < 2 is false, so the tap does nothing.
            if (viewPager.getCurrentItem() < adapter.getCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        } else if (id == R.id.frameLayoutBtn) {
            // Unboxes the Integer stored by setTag in addButton.
            int buttonPosition = (int) view.getTag();
            presenter.onPackSelected(buttonPosition);
        } else if (id == R.id.frameLayoutAction) {
            // The header action frame asks the presenter to refresh the favorite state.
            presenter.refreshFavorite();
        } else if (id == R.id.frameLayoutBack) {
            // Pops only when the back stack is not empty, so tapping the header back on an
            // empty stack does nothing.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }
        }
    }
}
