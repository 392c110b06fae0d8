/*
 * Loads the pack catalogue JSON from a file path, or from the bundled raw main resource, and
 * parses it in the background with PackParser. When parsing ends, onParsed either stores the
 * parsed component with ActivityUtils.setRepository and reports the load, or reports failure on a
 * null result.
 */
package com.nortalia.newmods.install;

import android.content.Context;

import com.nortalia.newmods.R;
import com.nortalia.newmods.model.AppComponent;
import com.nortalia.newmods.parser.PackParser;
import com.nortalia.newmods.parser.PackParser.ParseListener;
import com.nortalia.newmods.util.ActivityUtils;
import com.nortalia.newmods.util.AsyncTaskUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class ContentLoader extends ContextHolder implements ParseListener, Loader {

    private LoaderCallback callback;

    ContentLoader(Context context, LoaderCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onParsed(AppComponent component) {
        // A null component means parsing gave nothing usable, so nothing is stored.
        if(component == null)
            callback.onLoadFailed();
        else {
            ActivityUtils.setRepository(context, component);
            callback.onLoaded();
        }
    }

    @Override
    public void load(String path) {
        // Passing this as the listener routes the parse result back to onParsed.
        ParseListener listener = this;
        String jsonString = "";
        PackParser parser = new PackParser(listener);

        // A null path does nothing: no parse starts and neither callback method is called.
        if(path != null) {
            File file = new File(path);

            // falls back to the bundled content when no downloaded file is present
            if (path.equals("") || !file.exists()) {
                jsonString = ActivityUtils.readStream(
                        context.getResources().openRawResource(R.raw.main));
                AsyncTaskUtils.executeWithParams(parser, jsonString);
            } else {
                try {
                    jsonString = ActivityUtils.readStream(new FileInputStream(file));
                    AsyncTaskUtils.executeWithParams(parser, jsonString);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    callback.onLoadFailed();
                }
            }
        }
    }
}
