// Plain stand-in for the Tencent web-service search SDK's HttpResponseListener, for running this app under Robolectric.
package com.tencent.lbssearch.httpresponse;

/** Gets each answer of TencentSearch on the main thread. */
public interface HttpResponseListener {
    void onSuccess(int status, BaseObject result);

    void onFailure(int status, String message, Throwable error);
}
