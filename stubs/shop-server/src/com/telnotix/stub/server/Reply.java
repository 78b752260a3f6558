/*
 * STAND-IN for the shop's server (not part of the app): a reply's data with its "paginated" block.
 */
package com.telnotix.stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Reply {
    public final Object data;
    public final JSONObject paginated;

    public Reply(Object data, JSONObject paginated) {
        this.data = data;
        this.paginated = paginated;
    }

    /** One page of the list, by the request's pagination{page,count} (default page 1, count 10). */
    public static Reply page(Call call, JSONArray all) throws JSONException {
        int page = Math.max(1, call.page());
        int count = Math.max(1, call.pageCount(10));
        JSONArray out = new JSONArray();
        int from = (page - 1) * count;
        for (int i = from; i < all.length() && i < from + count; i++) {
            out.put(all.get(i));
        }
        JSONObject p = new JSONObject();
        p.put("total", all.length());
        p.put("count", out.length());
        p.put("more", from + count < all.length() ? 1 : 0);
        p.put("page", page);
        p.put("pages", (all.length() + count - 1) / count);
        return new Reply(out, p);
    }
}
