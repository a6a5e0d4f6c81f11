// Stand-in for a Facebook Graph API request (Facebook can't be reached here): it answers at once
// from what setResponse put at each path.
package com.facebook;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GraphRequest {
    private static final int ERROR_ACCESS_TOKEN = 190;
    private static final int ERROR_INVALID_PARAMETER = 100;
    private static final Map<String, String> graph = new ConcurrentHashMap<>();

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    private GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, callback);
    }

    /** Hook: what Facebook's Graph API holds at a path, as JSON. */
    public static void setResponse(String graphPath, String json) {
        graph.put(graphPath, json);
    }

    /**
     * Calls back on this thread before returning; the SDK runs the request in the background.
     */
    public void executeAsync() {
        String json = graph.get(graphPath);
        if (accessToken == null || accessToken.isExpired()) {
            callback.onCompleted(new GraphResponse(null, new FacebookRequestError(ERROR_ACCESS_TOKEN)));
        } else if (json == null) {
            callback.onCompleted(new GraphResponse(null, new FacebookRequestError(ERROR_INVALID_PARAMETER)));
        } else {
            callback.onCompleted(new GraphResponse(json, null));
        }
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
