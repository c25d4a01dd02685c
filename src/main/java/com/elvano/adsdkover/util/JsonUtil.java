/*
 * Helpers that read per-event settings out of a JSON config and load an asset file as one compact
 * string. getEventData finds the block for an event, and getEventValue picks its event_value, with
 * caller data taking priority over the config. readFileToString strips all whitespace from the
 * text it loads.
 */
package com.elvano.adsdkover.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * 根据事件ID 获取对应的活动json内容
     */
    public static JSONObject getEventData(String eventId, JSONObject jsonData) {
        // Returns null when eventId is empty, when jsonData or its extr object is missing, or when
        // neither lookup place holds the event.
        JSONObject jsonEventData = null;
        if(TextUtils.isEmpty(eventId)) {
            AdLog.e("getEventData", "eventId is null");
        } else if(jsonData == null) {
            AdLog.e("getEventData", "jsonData is null");
        } else {
            // Looks first in extr.<eventId>, then in extr.extend, which holds JSON as a string and
            // is parsed here. For example, extr =
            // {"extend":"{\"ad_firstpay\":{\"event_value\":\"EUR\"}}"} yields
            // {"event_value":"EUR"}.
            JSONObject jsonExtr = jsonData.optJSONObject("extr");
            if(jsonExtr != null) {
                jsonEventData = jsonExtr.optJSONObject(eventId);
                if(jsonEventData == null) {
                    try {
                        String extendJson = jsonExtr.optString("extend");
                        // optString returns an empty string when extend is absent, so no parse is
                        // attempted. A malformed string is logged and the result stays null.
                        if(!TextUtils.isEmpty(extendJson)) {
                            JSONObject jsonExtend = new JSONObject(extendJson);
                            if(jsonExtend != null) {
                                jsonEventData = jsonExtend.optJSONObject(eventId);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return jsonEventData;
    }

    /**
     * 获取事件价值 event_value
     */
    public static String getEventValue(JSONObject jsonEventData, Map<String, String> eventMaps) {
        String eventValue = null;
        if(eventMaps != null) {
            eventValue = eventMaps.get("event_value");
        }
        // An empty map value counts as missing, so the config value is used instead. The result is
        // null when both are absent, and "" when the map holds "" and the config has nothing.
        if(TextUtils.isEmpty(eventValue) && jsonEventData != null) {
            String configValue = jsonEventData.optString("event_value");
            if(!TextUtils.isEmpty(configValue)) {
                eventValue = configValue;
            }
        }
        return eventValue;
    }

    public static String readFileToString(Context context, String fileName) {
        String res = "";
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            // Lines are joined with no separator between them, because readLine drops the line
            // ends.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line = bufferedReader.readLine();
            while (line != null) {
                res += line;
                line = bufferedReader.readLine();
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Removes every space, tab and line break, including those inside JSON string values, so
        // "{ \"a\": \"b c\" }" becomes "{\"a\":\"bc\"}". On a read failure it returns whatever was
        // read so far, which may be "".
        String resStr = res.replace("\n", "");
        resStr = resStr.replace(" ", "");
        resStr = resStr.replace("\t", "");
        resStr = resStr.replace("\r", "");
        AdLog.d("JsonUtil", "readFileToString jo=" + resStr);
        return resStr;
    }
}
