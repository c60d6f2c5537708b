// Stand-in for the Facebook Android SDK 3: a Graph object wrapping a JSON object.
package com.facebook.model;

import org.json.JSONObject;

public class GraphObject {

    private final JSONObject _json;

    public GraphObject(JSONObject pJson) {
        _json = pJson;
    }

    public JSONObject getInnerJSONObject() {
        return _json;
    }
}
