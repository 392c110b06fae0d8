package com.nortalia.newmods.views;

/**
 * The splash screen, told by ContentLoader when the feed has loaded.
 */
public interface LoadListener {

    void navigateNext();
}
