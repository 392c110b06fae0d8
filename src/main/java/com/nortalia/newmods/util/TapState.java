package com.nortalia.newmods.util;

/**
 * Taps counted towards the next ad load. The first phase waits for the first threshold, later
 * phases for the second.
 */
public class TapState {

    public static int tapCount = 0;
    public static boolean firstPhase = true;
}
