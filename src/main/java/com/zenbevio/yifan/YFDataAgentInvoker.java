/*
 * Converts property strings into maps and passes them to YFDataAgent. trackEvent takes
 * comma-separated key=value pairs, while the three user methods take a JSON object. If parsing
 * fails, the converter logs the error and returns null, and the YFDataAgent call is skipped.
 */
package com.zenbevio.yifan;

import android.util.Log;

import com.fineboost.sdk.dataacqu.YFDataAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class YFDataAgentInvoker {

    public static void trackEvent(String event, String properties) {
        Map<String, Object> params = StringDataToMap(properties);
        if(params != null){
            YFDataAgent.trackEvents(event, params);
        }
    }

    public static void trackUserAdd(String properties) {
        Map<String, Object> params = JsonDataToMap(properties);
        if(params != null){
            YFDataAgent.trackUserAdd(params);
        }
    }

    public static void trackUserSet(String properties) {
        Map<String, Object> params = JsonDataToMap(properties);
        if(params != null){
            YFDataAgent.trackUserSet(params);
        }
    }

    public static void trackUserSetOnce(String properties) {
        Map<String, Object> params = JsonDataToMap(properties);
        if(params != null){
            YFDataAgent.trackUserSetOnce(params);
        }
    }

    /**
     * Copies each top-level key into a HashMap with the value JSONObject.get returns, so nested
     * objects stay JSONObject. Invalid JSON ends in the catch and yields null.
     */
    private static Map<String, Object> JsonDataToMap(String value) {
        try {
            Map<String, Object> res = new HashMap<String, Object>();
            JSONObject jsonData = new JSONObject(value);
            //获取所有的key
            Iterator<String> it = jsonData.keys();
            //遍历jsonObject数据，添加到Map对象
            while (it.hasNext()){
                String key = it.next();
                if(jsonData.has(key)){
                    res.put(key, jsonData.get(key));
                }
            }
            return res;
        }catch (Exception ex){
            Log.e("easpro_track","StringDataToMap失败->" + ex.getMessage());
            return null;
        }
    }


    /**
     * Example: "level=3,mode=,boss" gives level→"3", mode→"" and boss→"", all as strings. Text
     * after a second '=' is dropped, so "a=b=c" maps a to "b". An empty string gives an empty map,
     * and a repeated key keeps its last value.
     */
    private static Map<String, Object> StringDataToMap(String properties) {
        try {
            Map<String, Object> res = new HashMap<String, Object>();
            String[] substrings = properties.split(",");
            for(int i = 0; i < substrings.length; i++) {
                // An empty piece, such as all of an empty string, holds no property.
                if(substrings[i].isEmpty()) {
                    continue;
                }
                String[] dataParts = substrings[i].split("=");
                if(dataParts.length <= 1) {
                    res.put(dataParts[0], "");
                } else {
                    res.put(dataParts[0], dataParts[1]);
                }
            }
            return res;
        }catch (Exception ex){
            Log.e("easpro_track","StringDataToMap失败->" + ex.getMessage());
            return null;
        }
    }

}
