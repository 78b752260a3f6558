/*
 * Fetches the user's notification list one page at a time and marks single messages as read by
 * posting JSON requests with the session token, then handles every reply in onResponse.
 * loadNotifications starts again at page 1 and sets the refreshing flag, and loadMore asks for the
 * page after the items already held. onResponse reads that flag to choose between replacing and
 * appending to the notifications list. The apiPath field holds the path of the latest request, and
 * the cancel listeners use it to cancel that request.
 */
package com.telnotix.component.cart;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.PageInfo;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.PushMessage;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationService extends ApiRequest {

    public static final int PAGE_SIZE = 10;

    public PageInfo paginated;
    public ArrayList<PushMessage> notifications = new ArrayList<PushMessage>();

    private ApiResult status;
    private boolean refreshing;
    private String apiPath;

    public NotificationService(Context context) {
        super(context);
        // Registers this object so replies to its posts arrive in onResponse.
        httpClient.addResponseListener(this);
    }

    public void loadNotifications() {
        progressDialog.show();
        refreshing = true;
        
        Pagination pagination = new Pagination();
        // A refresh always requests the first page of PAGE_SIZE items.
        pagination.setPage(1);
        pagination.setCount(PAGE_SIZE);

        apiPath = "user/notifications";
        JSONObject json = new JSONObject();

        try {
            json.put("token", getToken());
            json.put("pagination", pagination.toJson());
        } catch (JSONException e) {
        }
        
        httpClient.post(apiPath, json.toString());
        
        // The listener reads the apiPath field when the dialog is cancelled, so it cancels
        // whichever path was set most recently.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel(apiPath);
			}
		});
    }

    public void loadMore() {

        apiPath = "user/notifications";
        // Clearing the flag makes onResponse append this page instead of replacing the list.
        refreshing = false;
        
        // next page number derived from the items already loaded
        Pagination pagination = new Pagination();
        // Whole pages held plus one, with a partial page counted as full, so 0 items give page 1,
        // 20 give page 3 and 23 give ceil(2.3)+1 = 4.
        pagination.setPage((int) Math.ceil(notifications.size() * 1.0 / PAGE_SIZE) + 1);
        pagination.setCount(PAGE_SIZE);

        JSONObject json = new JSONObject();

        try {
            json.put("token", getToken());
            json.put("pagination", pagination.toJson());
        } catch (JSONException e) {
        	e.printStackTrace();
        }
        
        httpClient.post(apiPath, json.toString());
    }

    public void markAsRead(String messageId) {
    	progressDialog.show();
    	
        apiPath = "user/notification/read";

        JSONObject json = new JSONObject();

        try {
            json.put("token", getToken());
            json.put("message_id", messageId);
        } catch (JSONException e) {
        }

        httpClient.post(apiPath, json.toString());
        
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissProgress();
				httpClient.cancel(apiPath);
			}
		});
    }

    @Override
	public void onResponse(String api, String url) {
        super.onResponse(api, url);
        
        try {
        	JSONObject json = new JSONObject(url);
        	Logger.log("==="+api+""+json.toString());
            // Status is parsed for every reply and is passed on to the listeners, whatever the
            // endpoint.
            status = ApiResult.fromJson(json.optJSONObject("status"));

            if ((api == "user/notifications") && (status.getSucceed() == 1)) {
                JSONArray array = json.optJSONArray("data");
                // On a refresh the old items are dropped before page 1 is added.
                if (refreshing)
                    notifications.clear();

                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                    	PushMessage ob = PushMessage.fromJson(array.getJSONObject(i));
                        notifications.add(ob);
                    }
                }
                
                JSONObject paginate = json.optJSONObject("paginated");
                paginated = PageInfo.fromJson(paginate);
            }
            
            // This runs only when the body parses as JSON, while checkResponse below runs in both
            // cases.
            dismissProgress();
            notifyResponse(api, url, status);
            
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.log("==="+api+""+url);
		}
        
        checkResponse(url);
    }

}
