/*
 * Calls the presenter makes on the main screen: apply a Typeface, mark a section as selected, show
 * a fragment, and ask for permissions tagged with a request code.
 */
package com.nortalia.newmods.views;

import android.graphics.Typeface;

import com.nortalia.newmods.fragments.BaseFragment;
import com.nortalia.newmods.sections.Section;

/**
 * The main screen as MainPresenter drives it.
 */
public interface MainView {

    void applyTypeface(Typeface typeface);

    void selectSection(Section section);

    void showFragment(BaseFragment fragment);

    void requestPermissions(String[] permissions, int requestCode);
}
