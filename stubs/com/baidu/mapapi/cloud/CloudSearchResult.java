// Stand-in for the Baidu map SDK's cloud search (not served by any reachable registry):
// a search answer: its status, message, total and the places it lists under "contents".
package com.baidu.mapapi.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CloudSearchResult {
    public int status;
    public String message;
    public int total;
    public List<JSONObject> poiList = new ArrayList<>();

    public void parseFromJSON(JSONObject json) throws JSONException {
        status = json.getInt("status");
        message = json.optString("message");
        total = json.optInt("total");
        JSONArray contents = json.optJSONArray("contents");
        for (int i = 0; contents != null && i < contents.length(); i++) {
            poiList.add(contents.getJSONObject(i));
        }
    }
}
