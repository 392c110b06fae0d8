/*
 * Names the screens MainActivity.selectSection can mark. VIDEO has no button there, so it
 * highlights neither.
 */
package com.nortalia.newmods.sections;

public enum Section {
    MODS,
    FAVORITES,
    VIDEO
}
