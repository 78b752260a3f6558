/*
 * Stand-in for the Tencent search SDK's HttpResponseListener (com.tencent.lbssearch.httpresponse):
 * receives a TencentSearch answer on the main looper.
 */
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener {

    void onSuccess(int statusCode, BaseObject object);

    void onFailure(int statusCode, String message, Throwable throwable);
}
