// Stand-in for the maker's data collection SDK (its source and server can't be had here): while
// the log switch is on, each call is logged with its properties as JSON, under the tag
// "YFDataAgent".
package com.fineboost.sdk.dataacqu;

import android.content.Context;
import android.util.Log;

import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack;

import java.util.Map;

import org.json.JSONObject;

public class YFDataAgent {
    private static boolean logSwitch;

    public static void setLogSwitch(boolean on) {
        logSwitch = on;
    }

    public static void init(Context context, AcquInitCallBack callBack) {
        callBack.onInitSuccess();
    }

    public static void trackEvents(String event, Map<String, Object> properties) {
        log("trackEvents " + event, properties);
    }

    public static void trackUserAdd(Map<String, Object> properties) {
        log("trackUserAdd", properties);
    }

    public static void trackUserSet(Map<String, Object> properties) {
        log("trackUserSet", properties);
    }

    public static void trackUserSetOnce(Map<String, Object> properties) {
        log("trackUserSetOnce", properties);
    }

    private static void log(String call, Map<String, Object> properties) {
        if (logSwitch) {
            Log.i("YFDataAgent", call + " " + new JSONObject(properties));
        }
    }
}
