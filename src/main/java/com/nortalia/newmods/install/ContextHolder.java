/*
 * Base class that holds the Context used by the install package's loaders, downloader, installer
 * and checker, plus a nested helper that multiplies a stored int by eight.
 */
package com.nortalia.newmods.install;

import android.content.Context;

abstract class ContextHolder {

    protected Context context;
    protected String extrasKey = "user_extras";

    ContextHolder(Context context) {
        this.context = context;
    }

    public class ScaledValue {

        int value = 12;

        public ScaledValue(Context context, int value) {
            // The value argument replaces the default of 12.
            this.value = value;
        }

        public int getScaledValue() {
           // Shifting left by three multiplies by eight, so 2015 gives 16120.
           return (value << 3);
        }
    }
}
