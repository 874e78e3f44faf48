/*
 * Builds a WeChat payment request from a PayInfoBean and sends it through the WeChat open SDK,
 * then handles the result that the WeChat callback activity passes back. pay must run first so
 * that a result can arrive. For pay-type results, onPayResult broadcasts "action_pay_succ" locally
 * on success, closes the callback activity, and shows a toast only on ERR_COMM. A single lazily
 * created instance keeps the last request and API handle.
 */
package com.obleria.redpacket.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.obleria.redpacket.MyApplication;
import com.obleria.redpacket.bean.response.PayInfoBean;
import com.obleria.redpacket.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class Wechat2Pay {

    private PayReq req;
    private PayInfoBean mPayInfoBean;

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI msgApi;

    private static Wechat2Pay INSTANCE = null;

    private Wechat2Pay() {
    }

    public static Wechat2Pay getInstance() {
        if (INSTANCE == null)
            INSTANCE = new Wechat2Pay();
        return INSTANCE;
    }

    private void sendPayReq(String appId) {
        msgApi.registerApp(appId);
        msgApi.sendReq(req);
    }


    /**
     *调用支付接口方法
     *@params [bean]
     */
    
    public void pay(PayInfoBean bean) {
        this.mPayInfoBean = bean;
        // A null bean is stored but nothing is sent, so no result callback follows.
        if (bean != null) {
            msgApi = WXAPIFactory.createWXAPI(MyApplication.applicationContext, bean.getAppid(), false);
            req = new PayReq();
            msgApi.registerApp(bean.getAppid());
            // Each field is copied unchanged from the server's prepay data, because the sign was
            // computed over these exact values.
            req.appId = bean.getAppid();
            req.partnerId = bean.getPartnerid();
            req.prepayId = bean.getPrepayid();
            req.packageValue = bean.getPackageValue();
            req.nonceStr = bean.getNoncestr();
            req.timeStamp = bean.getTimestamp();
            req.sign = bean.getSign();
            sendPayReq(bean.getAppid());
        }
    }

    public void onPayResult(WXPayEntryActivity wxActivity, BaseResp resp) {
        // Responses of any other type are ignored, and the activity is left open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // Other parts of the app learn of success through this local broadcast, so the
                    // action string must match what their receivers register.
                    Intent intent = new Intent("action_pay_succ");
                    LocalBroadcastManager.getInstance(MyApplication.applicationContext).sendBroadcast(intent);
                    wxActivity.finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    wxActivity.finish();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    wxActivity.finish();
                    // The activity finishes before the toast is shown, but the toast uses the
                    // application context, so it still appears.
                    SToast.showToast("支付失败");
                    break;
                default:
                    wxActivity.finish();
                    break;
            }
        }
    }

}
