/*
 * Receives results from the WeChat SDK: a successful login response starts AuthTask, which trades
 * the auth code for a token and then fetches the user's profile over HTTP on a background thread.
 * On success the token fields and profile go into PreferenceUtils and the open login screen is
 * told login has finished; any other response or a failed exchange shows a toast. The activity
 * finishes in every path, as soon as the response is handled or the task ends.
 */
package com.obleria.redpacket.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.obleria.redpacket.activity.LoginActivity;
import com.obleria.redpacket.constant.WechatConstant;
import com.obleria.redpacket.util.PreferenceUtils;
import com.obleria.redpacket.util.SToast;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 微信回调：授权登录成功后用code换取access_token和openid，再取用户资料，保存后完成登录
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wechatAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wechatAPI = WXAPIFactory.createWXAPI(this, WechatConstant.WX_APP_ID, false);
        // Hands the launching intent to the SDK, which calls onReq or onResp on this activity.
        wechatAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the newer one.
        setIntent(intent);
        wechatAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful auth response goes on; a successful response of another kind, such as
        // a share, falls into the failure branch.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The two HTTP calls run off the main thread, and onPostExecute comes back to it to
            // save the data and finish.
            new AuthTask().execute(((SendAuth.Resp) resp).code);
        } else {
            SToast.showToast(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "取消登录" : "登录失败");
            finish();
        }
    }

    /**
     * code换access_token，再取用户资料；失败时返回null
     */
    private class AuthTask extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... codes) {
            try {
                JSONObject token = getJson(WechatConstant.getApiUrl() + "oauth2/access_token?appid="
                        + WechatConstant.WX_APP_ID + "&secret=" + WechatConstant.WX_APP_SECRET
                        + "&code=" + URLEncoder.encode(codes[0], "UTF-8") + "&grant_type=authorization_code");
                // A reply without openid counts as failure, as does a profile reply without it
                // below.
                if (!token.has("openid")) {
                    return null;
                }
                JSONObject user = getJson(WechatConstant.getApiUrl() + "userinfo?access_token="
                        + URLEncoder.encode(token.getString("access_token"), "UTF-8")
                        + "&openid=" + URLEncoder.encode(token.getString("openid"), "UTF-8"));
                if (!user.has("openid")) {
                    return null;
                }
                // Nests the token reply inside the profile object so onPostExecute gets both in
                // one result.
                user.put("token", token);
                return user;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject user) {
            if (user == null) {
                SToast.showToast("登录失败");
            } else {
                JSONObject token = user.optJSONObject("token");
                PreferenceUtils.setWxOpenid(token.optString("openid"));
                PreferenceUtils.setWxAccessToken(token.optString("access_token"));
                PreferenceUtils.setWxRefreshToken(token.optString("refresh_token"));
                PreferenceUtils.setWxExpiresIn(token.optString("expires_in"));
                // Prefers the profile's unionid and falls back to the token reply's.
                PreferenceUtils.setWxUnionid(user.optString("unionid", token.optString("unionid")));
                PreferenceUtils.setNickName(user.optString("nickname"));
                PreferenceUtils.setHeadImgUrl(user.optString("headimgurl"));
                // The login screen is notified only if its static instance is set; the preferences
                // are saved either way.
                if (LoginActivity.INSTANCE != null) {
                    LoginActivity.INSTANCE.wechatLoginComplete();
                }
            }
            finish();
        }
    }

    private static JSONObject getJson(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Reads the whole body into memory and decodes it as UTF-8; an HTTP error status makes
            // getInputStream throw, which AuthTask turns into null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            // Disconnects whether the read succeeded or threw.
            conn.disconnect();
        }
    }
}
