/*
 * Contract for loading data from a path and reporting through LoaderCallback whether it worked.
 */
package com.nortalia.newmods.install;

public interface Loader {

    void load(String path);

    public interface LoaderCallback {
        void onLoaded();
        void onLoadFailed();
    }
}
