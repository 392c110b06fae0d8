/*
 * Counts single taps from a gesture detector in TapState's static fields, so the count carries
 * over between listener instances and screens, and fires the callback whenever the current
 * threshold is reached.
 */
package com.nortalia.newmods.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Counts single taps in TapState and calls onTapsReached after firstThreshold taps, then after
 * every secondThreshold taps.
 */
public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    public interface TapCallback {
        void onTapsReached();
    }

    private TapCallback callback;
    private int firstThreshold;
    private int secondThreshold;

    public TapGestureListener(TapCallback callback, int firstThreshold, int secondThreshold) {
        this.callback = callback;
        this.firstThreshold = firstThreshold;
        this.secondThreshold = secondThreshold;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        TapState.tapCount++;
        // With thresholds 3 and 5, the third tap fires and ends the first phase, then each fifth
        // tap after that fires.
        if (TapState.tapCount >= (TapState.firstPhase ? firstThreshold : secondThreshold)) {
            TapState.tapCount = 0;
            TapState.firstPhase = false;
            callback.onTapsReached();
        }
        // Returning false leaves the tap unconsumed.
        return false;
    }
}
