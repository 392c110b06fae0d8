/*
 * Picks a Loader by a text prefix: "Content" gives a ContentLoader and "Db" gives a DbLoader.
 */
package com.nortalia.newmods.install;

import android.content.Context;

public class LoaderFactory {

    public static Loader create(String prefix, Context context,
                                Loader.LoaderCallback callback) {
        // A null prefix or any other text returns null, so callers must check the result.
        if (prefix != null) {
            if (prefix.equals("Content"))
                return new ContentLoader(context, callback);
            else if (prefix.equals("Db"))
                return new DbLoader(context, callback);
        }
        return null;
    }
}
