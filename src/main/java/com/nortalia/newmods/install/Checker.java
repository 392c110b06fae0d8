/*
 * Contract for a check that runs asynchronously and reports its result through a CheckerCallback's
 * success or failure method.
 */
package com.nortalia.newmods.install;

public interface Checker {

    void check();

    public interface CheckerCallback {
        void onSuccess();
        void onFailure();
    }
}
