// Plain stand-in for the Tencent web-service search SDK's BaseObject, for running this app under Robolectric.
package com.tencent.lbssearch.httpresponse;

/** Base of every result handed to HttpResponseListener.onSuccess. */
public class BaseObject {
}
