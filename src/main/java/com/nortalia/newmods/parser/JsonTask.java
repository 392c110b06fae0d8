/*
 * A base for the parsing tasks that adds read helpers which accept null. With them, parsers can
 * walk nested JSON without checking each level. A null object or out-of-range index gives an empty
 * string from optString, false from optBoolean and null from the other helpers. A missing branch
 * therefore turns into empty or null values instead of an exception.
 */
package com.nortalia.newmods.parser;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

abstract class JsonTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    String optString(JSONObject object, String name) {
        return object != null ? object.optString(name) : "";
    }

    JSONObject optObjectAt(JSONArray array, int index) {
        if (array != null && index < array.length()) {
            return array.optJSONObject(index);
        }
        return null;
    }

    String optStringAt(JSONArray array, int index) {
        if (array != null && index < array.length()) {
            return array.optString(index);
        }
        return null;
    }

    JSONObject optObject(JSONObject object, String name) {
        return object != null ? object.optJSONObject(name) : null;
    }

    JSONArray optArray(JSONObject object, String name) {
        return object != null ? object.optJSONArray(name) : null;
    }

    boolean optBoolean(JSONObject object, String name) {
        return object != null ? object.optBoolean(name) : false;
    }

}
