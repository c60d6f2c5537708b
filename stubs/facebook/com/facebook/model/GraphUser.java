// Stand-in for the Facebook Android SDK 3: a Graph user read from JSON keys
// id, first_name and last_name.
package com.facebook.model;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphUser extends GraphObject {

    public GraphUser(String pId, String pFirstName, String pLastName) {
        super(buildJson(pId, pFirstName, pLastName));
    }

    private static JSONObject buildJson(String pId, String pFirstName, String pLastName) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", pId);
            json.put("first_name", pFirstName);
            json.put("last_name", pLastName);
            json.put("name", pFirstName + " " + pLastName);
            return json;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public String getId() {
        return getInnerJSONObject().optString("id", null);
    }

    public String getFirstName() {
        return getInnerJSONObject().optString("first_name", null);
    }

    public String getLastName() {
        return getInnerJSONObject().optString("last_name", null);
    }

    /**
     * Joins first and last names, not the "name" key the SDK reads; a missing part shows as null.
     */
    public String getName() {
        return getFirstName() + " " + getLastName();
    }
}
