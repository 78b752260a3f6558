/*
 * Stand-in for the Umeng push SDK's UMessage (com.umeng.message.entity): one push message, read from
 * its JSON. The stand-in reads these top-level keys: title, text, msg_id, custom, after_open, url,
 * activity, sound, play_sound (true/false) and extra (an object of string values); getRaw() returns
 * the JSON it was made from, so new UMessage(msg.getRaw()) gives the same message back.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public String title;
    public String text;
    public String msg_id;
    public String custom;
    public String after_open;
    public String url;
    public String activity;
    public String sound;
    public boolean play_sound;
    /** null when the message has no "extra" object. */
    public Map<String, String> extra;

    private final JSONObject raw;

    public UMessage(JSONObject json) throws JSONException {
        if (json == null) {
            throw new JSONException("no message");
        }
        raw = json;
        title = json.optString("title");
        text = json.optString("text");
        msg_id = json.optString("msg_id");
        custom = json.optString("custom");
        after_open = json.optString("after_open");
        url = json.optString("url");
        activity = json.optString("activity");
        sound = json.optString("sound");
        play_sound = json.optBoolean("play_sound");
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.optString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
