/*
 * Installs a downloaded archive into a worlds directory and registers its packs with the world.
 * install shows an indeterminate progress dialog and starts an UnzipTask; onUnzipFinished then
 * reports an error or calls finishInstall. finishInstall reads each extracted pack's header for
 * its id and version and adds it to the world's behavior or resource pack list file when not yet
 * listed. The dialog is dismissed before the InstallCallback hears of success or error, and any
 * failed registration makes the result an error.
 */
package com.nortalia.newmods.install;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Pair;

import com.nortalia.newmods.R;
import com.nortalia.newmods.model.PackVersion;
import com.nortalia.newmods.tasks.UnzipTask;
import com.nortalia.newmods.tasks.UnzipTask.UnzipListener;
import com.nortalia.newmods.util.ActivityUtils;
import com.nortalia.newmods.util.AsyncTaskUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstallController extends ContextHolder implements Installer,
        UnzipListener {

    private InstallCallback callback;
    private ProgressDialog progressDialog;

    public InstallController(Context context, InstallCallback callback) {
        super(context);
        this.callback = callback;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.installing));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        // Null formats hide the numeric and percent text, leaving only the bar.
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressPercentFormat(null);
        progressDialog.setIndeterminate(true);
    }

    /**
     * Returns pack_id and packs_version from the file's "header" object. It returns null when the
     * file is missing, unreadable or not JSON, or has no header object.
     */
    private Pair<String, String> readPackHeader(File file) {
        if (file.exists()) {
            String content;
            JSONObject rootObject;
            JSONObject headerObject;
            try {
                content = ActivityUtils.readStream(new FileInputStream(file));
                rootObject = new JSONObject(content);
                headerObject = getChildObject(rootObject, "header");
                if (headerObject != null) {
                    return new Pair<>(
                            headerObject.optString("pack_id"),
                            headerObject.optString("packs_version")
                    );
                }
            } catch (FileNotFoundException | JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A null path or an unreadable header gives null, which finishInstall treats as no pack to
     * register.
     */
    private PackVersion readPackInfo(String packPath) {
        PackVersion version = null;
        Pair<String, String> header;

        if (packPath != null) {
            header = readPackHeader(new File(packPath));
            if (header != null) {
                version = new PackVersion(header.first, header.second);
            }
        }

        return version;
    }

    private JSONObject getChildObject(JSONObject rootObject, String name) {
        return rootObject != null ? rootObject.optJSONObject(name) : null;
    }

    private void finishInstall(String world, String behaviorPack, String resourcePack) {
        PackVersion behaviorPackVersion = readPackInfo(behaviorPack);
        PackVersion resourcePackVersion = readPackInfo(resourcePack);

        boolean errorOccurred = false;
        // Each pack is registered on its own, so a failure with the behavior pack does not stop
        // the resource pack.
        if (behaviorPackVersion != null) {
            if (!registerPack(world, behaviorPackVersion, "world_behavior_packs.json")) {
                errorOccurred = true;
            }
        }
        if (resourcePackVersion != null) {
            if (!registerPack(world, resourcePackVersion, "world_resource_packs.json")) {
                errorOccurred = true;
            }
        }
        progressDialog.dismiss();
        if (errorOccurred) {
            // The error callback receives the world path that was passed in.
            callback.onError(world);
        } else {
            callback.onSuccess();
        }
    }

    // adds the pack to the world's pack list file unless it is already listed
    private boolean registerPack(String worldDir, PackVersion packVers, String fileName) {
        File file;
        FileWriter writer;
        BufferedWriter buffer;

        String content;
        boolean success = true;

        try {
            // The world path is joined directly to the file name, so it must end with a separator:
            // ".../MyWorld/" gives ".../MyWorld/world_behavior_packs.json".
            file = new File(worldDir + fileName);
            // The list file must already exist and hold a JSON array; a missing file raises
            // FileNotFoundException, an IOException, and the method returns false.
            content = ActivityUtils.readStream(new FileInputStream(file));
            JSONArray list = new JSONArray(content);

            // A pack already listed counts as success and the file is left unchanged.
            if (!containsPack(list, packVers.getPackId())) {
                JSONObject packRef = new JSONObject();
                packRef.put("pack_id", packVers.getPackId());
                packRef.put("version", packVers.getVersion());
                list.put(packRef);

                // The whole file is rewritten with the updated array.
                writer = new FileWriter(file.getAbsoluteFile());
                buffer = new BufferedWriter(writer);
                buffer.write(list.toString());
                buffer.close();
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    /**
     * Entries that are not objects are skipped. An entry without pack_id throws JSONException from
     * getString, which is caught so the scan continues.
     */
    private boolean containsPack(JSONArray list, String packId) {
        JSONObject next;
        for (int i = 0; i < list.length(); i++) {
            next = list.optJSONObject(i);
            if (next != null) {
                try {
                    if(next.getString("pack_id").equals(packId)) {
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    public void install(String archivePath, String worldsDir) {
        progressDialog.show();
        // The archive path is the task's parameter, and the worlds directory goes to the task's
        // constructor.
        AsyncTaskUtils.executeWithParams(new UnzipTask(worldsDir, this), archivePath);
    }

    @Override
    public void onUnzipFinished(boolean success, String world, String behaviorPack, String resourcePack) {
        if(!success) {
            // The dialog is closed before the error callback, the same order finishInstall uses.
            progressDialog.dismiss();
            callback.onError(world);
        } else
            finishInstall(world, behaviorPack, resourcePack);
    }
}
