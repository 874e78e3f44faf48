/*
 * Runs one SOAP call at a time on an AsyncTask and delivers the result to an OnNetResultListener
 * on the UI thread. requestNet cancels a running task before starting the next, so a newer request
 * replaces an older one in flight. NetTask sends paired keys and values, reads the reply field
 * named by resultKey as JSON text, and maps it onto the given BaseResponseParams subclass. It
 * passes flag back unchanged so one listener can tell requests apart.
 */
package com.obleria.redpacket.net;

import android.os.AsyncTask;

import com.obleria.redpacket.bean.response.BaseResponseParams;
import com.obleria.redpacket.constant.Config;
import com.obleria.redpacket.listener.OnNetResultListener;
import com.obleria.redpacket.util.Utils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 网络请求管理
 */
public class NetController {
    private NetTask mNetTask;

    public void requestNet(String methodName, String[] keys, String[] values, OnNetResultListener onNetResultListener, int flag, String resultKey, Class<? extends BaseResponseParams> cls) {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the replaced
        // request's listener is not called.
        if (mNetTask != null && mNetTask.getStatus() == AsyncTask.Status.RUNNING) {
            mNetTask.cancel(true);
            mNetTask = null;
        }
        mNetTask = new NetTask(methodName, keys, values, onNetResultListener, flag, resultKey, cls);
        mNetTask.execute();
    }

    public void cancelTask() {
        if (mNetTask != null && mNetTask.getStatus() == AsyncTask.Status.RUNNING) {
            mNetTask.cancel(true);
            mNetTask = null;
        }
    }

    /**
     * Static, so a pending task keeps no reference to the NetController that started it.
     */
    static class NetTask extends AsyncTask<Void, Void, String> {
        String[] keys;
        String[] values;
        String methodName;
        OnNetResultListener onNetResultListener;
        int flag;
        String resultKey;
        Class<? extends BaseResponseParams> cls;

        NetTask(String methodName, String[] keys, String[] values, OnNetResultListener onNetResultListener, int flag, String resultKey, Class<? extends BaseResponseParams> cls) {
            this.methodName = methodName;
            this.keys = keys;
            this.values = values;
            this.onNetResultListener = onNetResultListener;
            this.flag = flag;
            this.resultKey = resultKey;
            this.cls = cls;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return doRequest(methodName, keys, values, resultKey);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (onNetResultListener != null) {
                // Empty text and text that is not valid JSON both end in onFailed with code -1; in
                // the second case jobj stays null and parseJsonToObj returns null.
                if (Utils.isEmpty(s)) {
                    onNetResultListener.onFailed(new BaseResponseParams(-1, "数据解析失败"), this.flag);
                } else {
                    JSONObject jobj = null;
                    try {
                        jobj = new JSONObject(s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BaseResponseParams responseParams = parseJsonToObj(jobj, cls);
                    if (responseParams == null) {
                        onNetResultListener.onFailed(new BaseResponseParams(-1, "数据解析失败"), this.flag);
                    } else if (responseParams.getCode() == 200) {
                        onNetResultListener.onSuccess(responseParams, flag);
                    } else {
                        onNetResultListener.onFailed(responseParams, flag);
                    }
                }
            }
        }

        private String doRequest(String methodName, String[] keys, String[] values, String resultKey) {
            SoapObject request = new SoapObject("http://tempuri.org/", methodName);
            // keys and values are paired by index, so values needs at least as many entries as
            // keys.
            if (keys != null) {
                for (int i = 0; i < keys.length; i++) {
                    request.addProperty(keys[i], values[i]);
                }
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.implicitTypes = true;
            envelope.bodyOut = request;
            HttpTransportSE ht = new HttpTransportSE(Config.getServiceUrl());
            try {
                // The SOAPAction is the same namespace with the method name appended, matching the
                // request's element.
                ht.call(String.format("%s%s", "http://tempuri.org/", methodName), envelope);
                // A reply body that is not a SoapObject, and any transport or XML parse error,
                // falls through to a null result.
                if (envelope.bodyIn instanceof SoapObject) {
                    SoapObject soapObject = (SoapObject) envelope.bodyIn;
                    return soapObject.getProperty(resultKey).toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            return null;
        }

        private <T> T parseJsonToObj(JSONObject jsonObj, Class<T> cls) {
            T obj = null;
            try {
                // Any exception from Gson, including one caused by a null jsonObj, yields null
                // instead of propagating.
                obj = Config.sGson.fromJson(jsonObj.toString(), cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return obj;
        }
    }
}
