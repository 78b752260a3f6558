/*
 * Keeps a short browse history in preferences. addHistory reads the stored array through
 * getHistory, puts the given goods first in a new array, then copies older entries whose goods_id
 * differs until MAX entries are reached, and writes the whole array back as one string. getHistory
 * never throws: missing, empty or unparseable text all give an empty array.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;

import com.telnotix.hamster.model.GoodsInfo2;
import com.telnotix.util.PrefsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goods the user looked at, newest first, kept in prefs file "browse_history" key "goods"
 * as a JSON array (at most MAX entries, one per goods).
 */
public class BrowseHistoryManager {

    public static final String FILE = "browse_history";
    public static final String KEY = "goods";
    public static final int MAX = 20;

    /**
     * Example with MAX 20: the old list holds 20 entries, one of them for this goods. The result
     * is the new item plus the first 19 old entries that name other goods. The old copy of this
     * goods is dropped, so each goods appears once.
     */
    public static void addHistory(Context context, GoodsInfo2 goods) {
        JSONArray old = getHistory(context);
        JSONArray history = new JSONArray();
        try {
            JSONObject item = new JSONObject();
            item.put("goods_id", goods.getGoodsId());
            item.put("name", goods.getName());
            item.put("shop_price", goods.getShopPrice());
            item.put("manage_mode", goods.getManageMode());
            // The first picture is stored only when the goods has at least one, so older entries
            // may lack an "img" key.
            if (goods.getPictures().size() > 0) {
                item.put("img", goods.getPictures().get(0).toJson());
            }
            history.put(item);
            // Copying stops once history holds MAX items, and the new item already counts as one,
            // so at most MAX - 1 old entries survive.
            for (int i = 0; i < old.length() && history.length() < MAX; i++) {
                JSONObject entry = old.getJSONObject(i);
                if (!entry.optString("goods_id").equals(goods.getGoodsId())) {
                    history.put(entry);
                }
            }
        } catch (JSONException e) {
            // On a JSON error nothing is written, so the stored history stays as it was.
            return;
        }
        PrefsUtil.putString(context, FILE, KEY, history.toString());
    }

    public static JSONArray getHistory(Context context) {
        String text = PrefsUtil.getString(context, FILE, KEY);
        try {
            return text == null || text.length() == 0 ? new JSONArray() : new JSONArray(text);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
