package com.obleria.redpacket;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.obleria.redpacket.constant.WechatConstant;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The WeChat app's part, played by the tests and the start: it is installed on the phone, takes the
 * app's requests, and answers them to the app's wxapi entry activities through the SDK's own
 * intents. Sign-in answers with a code; pay answers as the user chooses (unpaid by default).
 */
public final class WeChatApp {

    private static final String PACKAGE = "com.tencent.mm";

    private WeChatApp() {
    }

    public static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        // Where its pay screen is: the SDK reads it from WeChat's manifest before it sends a PayReq.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The request the app last sent to WeChat, or null. */
    public static Bundle takeRequest() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent != null && intent.getComponent() != null
                && PACKAGE.equals(intent.getComponent().getPackageName()) ? intent.getExtras() : null;
    }

    /** Answers the sign-in request: a code for a signed-in user, or a refusal (code null). */
    public static Activity answerAuth(Bundle request, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.transaction = new SendAuth.Req(request).transaction;
        resp.errCode = code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        return answer(resp, ".wxapi.WXEntryActivity");
    }

    /** Answers the pay request with the user's choice, e.g. BaseResp.ErrCode.ERR_USER_CANCEL. */
    public static Activity answerPay(Bundle request, int errCode) {
        PayResp resp = new PayResp();
        resp.prepayId = request.getString("_wxapi_payreq_prepayid");
        resp.errCode = errCode;
        return answer(resp, ".wxapi.WXPayEntryActivity");
    }

    private static Activity answer(BaseResp resp, String entry) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + entry;
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=" + WechatConstant.WX_APP_ID;
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Host.start(intent);
    }
}
