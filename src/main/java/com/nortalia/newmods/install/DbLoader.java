/*
 * Loads version JSON from a file or, when the path is empty or the file is missing, from the
 * bundled raw version resource, and parses it in the background with UpdateParser. The parser
 * calls onUpdate with a flag that says whether the data came from the bundle. Only bundled data
 * saves its version under "db_vers", and a null result is reported as a load failure.
 */
package com.nortalia.newmods.install;

import android.content.Context;

import com.nortalia.newmods.R;
import com.nortalia.newmods.model.UpdateInfo;
import com.nortalia.newmods.parser.UpdateParser;
import com.nortalia.newmods.parser.UpdateParser.UpdateListener;
import com.nortalia.newmods.storage.AppPreferences;
import com.nortalia.newmods.util.ActivityUtils;
import com.nortalia.newmods.util.AsyncTaskUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class DbLoader extends ContextHolder implements Loader,
        UpdateListener {

    private LoaderCallback callback;
    private AppPreferences prefs;

    DbLoader(Context context, LoaderCallback callback) {
        super(context);
        this.callback = callback;
        prefs = AppPreferences.getInstance(context);
    }

    @Override
    public void onUpdate(UpdateInfo info, boolean isLocal) {
        if(info == null)
            callback.onLoadFailed();
        else {

            // A version read from a downloaded file is not stored here.
            if (isLocal)
                prefs.putString("db_vers", info.getVersion());

            callback.onLoaded();
        }
    }

    @Override
    public void load(String path) {

        String jsonString = "";
        UpdateListener listener = this;
        // The path must not be null, because new File throws NullPointerException on null.
        File file = new File(path);

        // only the bundled version data is stored as the current db version
        if (path.equals("") || !file.exists()) {
            jsonString = ActivityUtils.readStream(
                    context.getResources().openRawResource(R.raw.version));
            // The true flag marks this data as bundled, which onUpdate passes back as isLocal.
            AsyncTaskUtils.executeWithParams(new UpdateParser(listener, true), jsonString);
        } else {
            try {
                jsonString = ActivityUtils.readStream(new FileInputStream(file));
                AsyncTaskUtils.executeWithParams(new UpdateParser(listener, false), jsonString);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Opening can still fail after the existence check; failure is reported and no
                // parse starts.
                callback.onLoadFailed();
            }
        }
    }
}
