package com.telnotix.util.httputil;

import com.telnotix.hamster.model.ApiResult;

/**
 * Told of every reply of a request class it registered with (ApiRequest.addResponseListener),
 * on the main thread, after the request class has parsed the reply.
 */
public interface HttpResponseListener2 {

	void onHttpResponse(String api, String content, ApiResult status);
}
