package com.nortalia.newmods.util;

import android.os.AsyncTask;

/**
 * Starts tasks. The raw tasks read their parameters as a String[], so they are passed as one.
 */
public class AsyncTaskUtils {

    public static void execute(AsyncTask<Void, ?, ?> task) {
        task.execute();
    }

    @SuppressWarnings("unchecked")
    public static void executeWithParams(AsyncTask task, String... params) {
        task.execute(params);
    }
}
