package com.nortalia.newmods.util;

/**
 * While enabled is set, fragment transitions run without animation.
 */
public class DebugFlags {

    public static boolean enabled = false;
}
