// Small replacement of afinal's AjaxCallBack, for running this app under Robolectric.
package net.tsz.afinal.http;

/** Told on the main thread how a FinalHttp download goes; override what you need. */
public abstract class AjaxCallBack<T> {
    /** count is the total size in bytes (only called when the server gives it), current the bytes so far. */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /** errorNo is the HTTP status for an HTTP error, else 0; strMsg says what went wrong. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
