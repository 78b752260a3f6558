/*
 * Fetches the comments of one goods or one shop, by comment type, in pages of PAGE_SIZE. The
 * refresh calls ask for page 1, and the "more" calls work out the next page from how many comments
 * have built up so far. Each reply goes through onResponse. It empties commentList after a
 * refresh, fills comments with the new page and appends that page to commentList, then updates the
 * counts, the good-comment share and the pagination. The reply is then passed to this class's own
 * listener list. The single isRefresh flag is shared by all four request methods, so a reply is
 * handled by the flag of the most recent call.
 */
package com.telnotix.component.cart;

import android.content.Context;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.CommentStats;
import com.telnotix.hamster.model.PageInfo;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.module.goods.model.Comment;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Comments of one goods (goods/comments) or of one shop (store/comments), by type (all, good,
 * general, low, picture), page by page, with the five counts and the share of good comments.
 */
public class CommentManager extends ApiRequest {

    /**
     * Used both as the page size requested and to work out the next page: with 25 comments held,
     * 25 / 10 + 1 asks for page 3.
     */
    public static final int PAGE_SIZE = 10;

    /** The comments of the last page received. */
    public ArrayList<Comment> comments = new ArrayList<Comment>();
    /** All comments received since the last refresh. */
    public ArrayList<Comment> commentList = new ArrayList<Comment>();
    public PageInfo pagination = new PageInfo();
    public CommentStats commentCount = new CommentStats();
    /** The share of good comments, a number as text ("96"). */
    public String commentPercent = "";

    /**
     * Set by the last request method called and read in onResponse to decide whether commentList
     * is emptied before the new page is appended.
     */
    private boolean isRefresh;

    public CommentManager(Context context) {
        super(context);
        // Registering here is what makes the client deliver replies to onResponse.
        httpClient.addResponseListener(this);
    }

    /**
     * Listeners are kept here instead of in the base class; null and duplicate listeners are
     * refused on add.
     */
    private final ArrayList<HttpResponseListener2> listeners = new ArrayList<HttpResponseListener2>();

    @Override
    public void addResponseListener(HttpResponseListener2 listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    /** Stops all reports until a listener is added again (a screen going to the background). */
    public void removeResponseListener() {
        listeners.clear();
    }

    @Override
    public void notifyResponse(String api, String content, ApiResult status) {
        // Iterates a copy, so a listener that adds listeners or calls removeResponseListener
        // during its callback does not disturb the loop.
        for (HttpResponseListener2 listener : new ArrayList<HttpResponseListener2>(listeners)) {
            listener.onHttpResponse(api, content, status);
        }
    }

    public void getCommentList(String goodsId, String type, boolean isShowProgress) {
        isRefresh = true;
        if (isShowProgress) progressDialog.show();
        post("goods/comments", "goods_id", goodsId, type, 1);
    }

    public void getCommentListMore(String goodsId, String type) {
        isRefresh = false;
        post("goods/comments", "goods_id", goodsId, type, commentList.size() / PAGE_SIZE + 1);
    }

    public void getComments(String sellerId, String type, boolean isShowProgress) {
        isRefresh = true;
        if (isShowProgress) progressDialog.show();
        post("store/comments", "seller_id", sellerId, type, 1);
    }

    public void getCommentsMore(String sellerId, String type) {
        isRefresh = false;
        post("store/comments", "seller_id", sellerId, type, commentList.size() / PAGE_SIZE + 1);
    }

    private void post(String api, String idKey, String id, String type, int page) {
        Pagination pagination = new Pagination();
        pagination.setPage(page);
        pagination.setCount(PAGE_SIZE);
        JSONObject params = new JSONObject();
        try {
            params.put("token", getToken());
            params.put("device", device.toJson());
            params.put("location", getLocation().toJson());
            params.put("city_id", getCityId());
            params.put("seller_id", getSellerId());
            // A null or empty id leaves the key out. For store/comments the key is "seller_id", so
            // a given id replaces the page seller put just above, and an empty one keeps it.
            if (id != null && id.length() > 0) params.put(idKey, id);
            params.put("type", type);
            params.put("pagination", pagination.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpClient.post(api, params.toString());
    }

    @Override
    public void onResponse(String api, String result) {
        super.onResponse(api, result);
        try {
            JSONObject json = new JSONObject(result);
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
            // Only the two comment APIs change state; replies from other APIs are still passed to
            // listeners below.
            if (status.getSucceed() == 1 && ("goods/comments".equals(api) || "store/comments".equals(api))) {
                if (isRefresh) commentList.clear();
                comments.clear();
                JSONObject data = json.optJSONObject("data");
                // The list is read from data.list, from data.comments when data has no list, or
                // from data itself when data is an array.
                JSONArray list = data != null ? data.optJSONArray("list") : json.optJSONArray("data");
                if (data != null && list == null) list = data.optJSONArray("comments");
                for (int i = 0; list != null && i < list.length(); i++) {
                    comments.add(Comment.fromJson(list.getJSONObject(i)));
                    // comments was cleared before the loop, so index i is the comment just added.
                    commentList.add(comments.get(i));
                }
                if (data != null) {
                    JSONObject counts = data.optJSONObject("comment_number");
                    if (counts == null) counts = data.optJSONObject("count");
                    if (counts != null) commentCount = CommentStats.fromJson(counts);
                    // comment_percent is preferred, then positive_rate; when both are absent, the
                    // previous share is kept.
                    commentPercent = data.optString("comment_percent", data.optString("positive_rate", commentPercent));
                }
                JSONObject paged = json.optJSONObject("paginated");
                if (paged != null) pagination = PageInfo.fromJson(paged);
            }
            // Progress is dismissed and listeners are notified on failed statuses too; a reply
            // that isn't JSON skips both and is only logged.
            dismissProgress();
            notifyResponse(api, result, status);
        } catch (JSONException e) {
            Logger.log("===" + api + "===" + result);
        }
        checkResponse(result);
    }
}
