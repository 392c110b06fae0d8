/*
 * Parses the feed JSON into an AppComponent on a background thread and delivers it to a
 * ParseListener on the UI thread. parseDetails builds the top-level object and passes its "main"
 * and "videos" branches to parseMain and parseVideos. Those two walk their "content" arrays using
 * the per-item parsers. Through the JsonTask helpers, absent keys become empty strings, false or
 * empty lists, so a missing key does not stop parsing.
 */
package com.nortalia.newmods.parser;

import com.nortalia.newmods.model.AppComponent;
import com.nortalia.newmods.model.DownloadButton;
import com.nortalia.newmods.model.Pack;
import com.nortalia.newmods.model.Section;
import com.nortalia.newmods.model.Video;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackParser extends JsonTask<String, Void, AppComponent> {

    public interface ParseListener {

        void onParsed(AppComponent component);

    }

    private ParseListener listener;

    public PackParser(ParseListener listener) {
        this.listener = listener;
    }

    /**
     * If "main" is absent, optObject yields null, and the section gets an empty title, an empty
     * type and an empty item list instead of failing.
     */
    private Section<Pack> parseMain(JSONObject component) {
        Section<Pack> section = new Section<>();
        JSONObject main = optObject(component, "main");
        section.setTitle(optString(main, "title"));
        section.setType(optString(main, "type"));
        JSONArray content = optArray(main, "content");
        section.setItems(parsePacks(content));
        return section;
    }

    /**
     * Produces one Pack per array slot, in array order. A slot that is not an object still yields
     * a Pack, with empty strings, false and empty lists, because every helper accepts null. A null
     * array gives an empty list. sortOrder stays at 0.
     */
    private ArrayList<Pack> parsePacks(JSONArray array) {
        ArrayList<Pack> packs = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            final JSONObject properties = optObjectAt(array, i);
            Pack pack = new Pack(optString(properties, "title"), optString(properties, "image"));
            JSONArray preview = optArray(properties, "preview");
            pack.setDescription(optString(properties, "description"));
            pack.setPreviewImages(parseStrings(preview));
            pack.setFullPack(optBoolean(properties, "is_full_pack"));
            JSONArray buttons = optArray(properties, "download");
            pack.setDownloadButtons(parseButtons(buttons));
            packs.add(pack);
        }
        return packs;
    }

    private Section<Video> parseVideos(JSONObject component) {
        Section<Video> section = new Section<>();
        JSONObject videos = optObject(component, "videos");
        section.setTitle(optString(videos, "title"));
        section.setType(optString(videos, "type"));
        JSONArray content = optArray(videos, "content");
        section.setItems(parseVideoList(content));
        return section;
    }

    /**
     * Follows the same pattern as parsePacks: each index yields a Video, with empty fields when
     * the slot is not an object.
     */
    private ArrayList<Video> parseVideoList(JSONArray array) {
        ArrayList<Video> videos = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            final JSONObject properties = optObjectAt(array, i);
            Video video = new Video();
            video.setPreview(optString(properties, "preview"));
            video.setTitle(optString(properties, "title"));
            video.setUrl(optString(properties, "url"));
            videos.add(video);
        }
        return videos;
    }

    private ArrayList<String> parseStrings(JSONArray array) {
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            images.add(optStringAt(array, i));
        }
        return images;
    }

    /**
     * The order of the list fixes the button index that PackPresenter later uses to read a
     * download URL.
     */
    private ArrayList<DownloadButton> parseButtons(JSONArray array) {
        ArrayList<DownloadButton> buttons = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            final JSONObject properties = optObjectAt(array, i);
            buttons.add(new DownloadButton(optString(properties, "button_text"),
                    optString(properties, "download_url")));
        }
        return buttons;
    }

    /**
     * Reads only params[0]. On a JSONException it prints the stack trace and returns null, and
     * that null is what the listener receives.
     */
    protected AppComponent parseDetails(String... params) {
        AppComponent component = null;
        try {
            JSONObject object = new JSONObject(params[0]);
            component = new AppComponent();
            component.setMain(parseMain(object));
            component.setVideos(parseVideos(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return component;
    }

    /**
     * Runs on the UI thread via onPostExecute and forwards the result, null included, to the
     * listener.
     */
    protected void onDetailsParsed(AppComponent component) {
        super.onPostExecute(component);
        listener.onParsed(component);
    }

    @Override
    protected AppComponent doInBackground(String... params) {
        return parseDetails(params);
    }

    @Override
    protected void onPostExecute(AppComponent component) {
        onDetailsParsed(component);
    }

}
