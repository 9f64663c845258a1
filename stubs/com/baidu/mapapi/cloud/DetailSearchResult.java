// Stand-in for the Baidu map SDK's cloud search (not served by any reachable registry):
// a detail answer: its status, message and the place under "content".
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailSearchResult {
    public int status;
    public String message;
    public JSONObject poiInfo;

    public void parseFromJSON(JSONObject json) throws JSONException {
        status = json.getInt("status");
        message = json.optString("message");
        poiInfo = json.optJSONObject("content");
    }
}
