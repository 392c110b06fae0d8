/*
 * Checks for updated data and downloads it into the app's folder under Android/data on external
 * storage. check runs an InternetChecker, and on connection a DownloadTask fetches a version file
 * as db_temp.json, which onDownloadFinished parses with UpdateParser. onUpdate compares the parsed
 * version with the stored "db_vers" and, when they differ, keeps that info and downloads
 * main_temp.json. When that download finishes, both temp files become db.json and main.json, their
 * paths, version and update texts go into preferences, and the callback hears success.
 */
package com.nortalia.newmods.install;

import android.content.Context;
import android.os.Environment;

import com.nortalia.newmods.model.UpdateInfo;
import com.nortalia.newmods.network.InternetChecker;
import com.nortalia.newmods.network.InternetChecker.ConnectionListener;
import com.nortalia.newmods.parser.UpdateParser;
import com.nortalia.newmods.parser.UpdateParser.UpdateListener;
import com.nortalia.newmods.storage.AppPreferences;
import com.nortalia.newmods.tasks.DownloadTask;
import com.nortalia.newmods.tasks.DownloadTask.DownloadListener;
import com.nortalia.newmods.util.ActivityUtils;
import com.nortalia.newmods.util.AsyncTaskUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.GeneralSecurityException;

public class UpdateChecker extends ContextHolder implements Checker,
        UpdateListener, DownloadListener, ConnectionListener {

    /**
     * Built with 2015, so getScaledValue always returns 16120, which is appended to the input of
     * both URL calls.
     */
    private ScaledValue scaler;
    private AppPreferences prefs;
    private String baseDir;
    /**
     * Set in onUpdate and read when the main download finishes, so that download's completion
     * depends on it.
     */
    private UpdateInfo pendingInfo;
    private CheckerCallback callback;
    private final String dbCipherKey;
    private final String mainCipherKey;
    private final String dbTempFileName;
    private final String dbFileName;
    private final String mainTempFileName;
    private final String mainFileName;

    public UpdateChecker(Context context, CheckerCallback callback) {
        super(context);
        dbTempFileName = "db_temp.json";
        mainTempFileName = "main_temp.json";
        dbFileName = "db.json";
        mainFileName = "main.json";
        baseDir = Environment.getExternalStorageDirectory() +
                File.separator + "Android/data/";
        dbCipherKey = "xeSX83+KLkpJy340UqnOVf9AcNs0w5b5HlH1ApAegfyCSXpLvUwLikNFEvIB1m6SqjttkUyfSgzNJx8d5Fjbwg==";
        mainCipherKey = "xeSX83+KLkpJy340UqnOVf9AcNs0w5b5HlH1ApAegfyCSXpLvUwLikNFEvIB1m6ScXSiqfu/9X/uTYVd4aUjeA==";
        prefs = AppPreferences.getInstance(context);
        scaler = new ScaledValue(context, 2015);
        this.callback = callback;
        // baseDir ends with a separator, such as ".../Android/data/<package>/", so file names are
        // appended directly.
        baseDir = baseDir + context.getApplicationContext().getPackageName() + File.separator;
    }

    private String buildTempPath(Context context) {
        // Joins the stored "extras_prefs_key" preference with db_temp.json; both downloads use
        // this same string, and the context argument does not change it.
        return prefs.getString("extras_prefs_key").concat(dbTempFileName);
    }

    @Override
    public void onConnected() {
        String jsonUrl;
        DownloadListener listener = this;
        DownloadTask downloader = new DownloadTask(context, listener, baseDir, dbTempFileName);

        try {
            // the download address is decoded with a key built from stored preferences
            jsonUrl = com.b.a.a_2.a(buildTempPath(context) + scaler.getScaledValue(), dbCipherKey);
            AsyncTaskUtils.executeWithParams(downloader, jsonUrl);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdate(UpdateInfo info, boolean isLocal) {
        DownloadListener listener;
        DownloadTask downloader;
        String jsonUrl;

        // When the versions match, nothing happens and the callback is not called. The stored
        // version is written by DbLoader from bundled data, or below after an update.
        if (!prefs.getString("db_vers").equals(info.getVersion())) {
            pendingInfo = info;
            listener = this;

            downloader = new DownloadTask(context, listener, baseDir, mainTempFileName);

            try {
                // The input is the same as for the version file; only the key differs between the
                // two downloads.
                jsonUrl = com.b.a.a_2.a(buildTempPath(context) + scaler.getScaledValue(), mainCipherKey);
                AsyncTaskUtils.executeWithParams(downloader, jsonUrl);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Progress is not shown for this background check.
     */
    @Override
    public void onProgress(Integer integer) {

    }

    @Override
    public void onDownloadFinished(boolean isSuccess, String localUrl) {
        String jsonString;
        String dbPath;
        String contentPath;
        File file;
        UpdateListener listener;
        UpdateParser parser;

        if (isSuccess) {
            // The two downloads are told apart by local path: the version file is parsed, and any
            // other finished download is treated as the main file.
            if (localUrl.equals(baseDir + dbTempFileName)) {
                listener = this;
                parser = new UpdateParser(listener, false);
                try {
                    file = new File(localUrl);
                    jsonString = ActivityUtils.readStream(new FileInputStream(file));
                    AsyncTaskUtils.executeWithParams(parser, jsonString);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                dbPath = baseDir + dbFileName;
                contentPath = baseDir + mainFileName;
                // Both temp files are renamed only after the main file has arrived, so db.json and
                // main.json are replaced together.
                ActivityUtils.renameFile(baseDir + dbTempFileName, dbPath);
                ActivityUtils.renameFile(baseDir + mainTempFileName, contentPath);

                prefs.putString("db_path", dbPath);
                prefs.putString("db_vers", pendingInfo.getVersion());
                prefs.putString("content_path", contentPath);
                prefs.putString("update_message", pendingInfo.getUpdateMessage());
                prefs.putString("update_title", pendingInfo.getUpdateTitle());
                prefs.putString("market_package", pendingInfo.getMarketId());
                // Sets "is_alert" to true along with the stored update title and message.
                prefs.putBoolean("is_alert", true);
                callback.onSuccess();
            }
        } else {
            // A failure of either download is reported here.
            callback.onFailure();
        }
    }

    @Override
    public void onDisconnected() {
        // No connection is reported as success, so the caller goes on with the data it already
        // has.
        callback.onSuccess();
    }

    @Override
    public void check() {
        ConnectionListener listener = this;
        AsyncTaskUtils.execute(new InternetChecker(listener));
    }
}
