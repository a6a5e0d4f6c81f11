// Stand-in for a Facebook Graph API response (Facebook can't be reached here).
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphResponse {
    private final String rawResponse;
    private final FacebookRequestError error;

    GraphResponse(String rawResponse, FacebookRequestError error) {
        this.rawResponse = rawResponse;
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    /**
     * Parses anew on each call, while Facebook's class returns one object it parsed once.
     */
    public JSONObject getJSONObject() {
        if (rawResponse == null) {
            return null;
        }
        try {
            return new JSONObject(rawResponse);
        } catch (JSONException e) {
            return null;
        }
    }
}
