/*
 * Receives results from the WeChat SDK for payments and passes each response, with this activity,
 * to the shared Wechat2Pay instance, which handles the result; incoming requests only close the
 * activity.
 */
package com.obleria.redpacket.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obleria.redpacket.constant.WechatConstant;
import com.obleria.redpacket.util.Wechat2Pay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调：把结果交给Wechat2Pay处理
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI msgApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msgApi = WXAPIFactory.createWXAPI(this, WechatConstant.WX_APP_ID, false);
        msgApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Keeps getIntent current and lets the SDK handle a result delivered to an already open
        // instance.
        msgApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // This activity does not finish itself here; that is left to Wechat2Pay, which receives
        // it.
        Wechat2Pay.getInstance().onPayResult(this, resp);
    }
}
