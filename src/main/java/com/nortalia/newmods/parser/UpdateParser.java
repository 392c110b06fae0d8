/*
 * Parses an update description from a JSON string in the background. It then passes the result,
 * together with the flag given to the constructor, to an UpdateListener on the UI thread.
 */
package com.nortalia.newmods.parser;

import com.nortalia.newmods.model.UpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateParser extends JsonTask<String, Void, UpdateInfo> {

    public interface UpdateListener {

        void onUpdate(UpdateInfo info, boolean isLocal);

    }

    private UpdateListener listener;
    private boolean forced;

    public UpdateParser(UpdateListener listener, boolean forced) {
        this.listener = listener;
        this.forced = forced;
    }

    /**
     * Reads only params[0]. Missing keys give empty strings. Invalid JSON prints a stack trace and
     * yields null, and that null still reaches the listener.
     */
    protected UpdateInfo parseUpdate(String... params) {
        UpdateInfo info = null;
        try {
            JSONObject object = new JSONObject(params[0]);
            info = new UpdateInfo();
            info.setMarketId(optString(object, "market_id"));
            info.setUpdateMessage(optString(object, "update_message"));
            info.setUpdateTitle(optString(object, "update_title"));
            info.setVersion(optString(object, "version"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * The forced flag is passed unchanged as the listener's isLocal argument.
     */
    protected void onUpdateParsed(UpdateInfo info) {
        super.onPostExecute(info);
        listener.onUpdate(info, forced);
    }

    @Override
    protected UpdateInfo doInBackground(String... params) {
        return parseUpdate(params);
    }

    @Override
    protected void onPostExecute(UpdateInfo info) {
        onUpdateParsed(info);
    }

}
