// Stand-in for the Baidu map SDK's cloud search (not served by any reachable registry):
// a reverse-geocode answer: its status, message and the address under "result".
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudRgcResult {
    public int status;
    public String message;
    public String formattedAddress;

    public void parseFromJSON(JSONObject json) throws JSONException {
        status = json.getInt("status");
        message = json.optString("message");
        JSONObject result = json.optJSONObject("result");
        formattedAddress = result == null ? null : result.optString("formatted_address");
    }
}
