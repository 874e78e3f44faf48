/*
 * Bottom sheet with three buttons: two send the given bitmap through the WeChat SDK as an image
 * message to a chat or to Moments, and every click, cancel included, then dismisses the dialog.
 * The constructor registers the app with the SDK and lays out the window, and share checks for the
 * WeChat app and a usable bitmap before building the message and its thumbnail.
 */
package com.obleria.redpacket.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.obleria.redpacket.R;
import com.obleria.redpacket.constant.WechatConstant;
import com.obleria.redpacket.util.SToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 分享对话框：从底部弹出，把图片分享给微信好友或朋友圈
 */
public class SDialog extends Dialog implements View.OnClickListener {

    /**
     * 缩略图最长边(px)，压缩后须在微信的缩略图大小限制内
     */
    private static final int THUMB_SIZE = 150;

    private final Bitmap bitmap;
    private final IWXAPI wxApi;

    public SDialog(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        wxApi = WXAPIFactory.createWXAPI(context, WechatConstant.WX_APP_ID, false);
        // Registers the app id with the SDK before any request is sent.
        wxApi.registerApp(WechatConstant.WX_APP_ID);
        // Must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.tv_share_friend).setOnClickListener(this);
        findViewById(R.id.tv_share_moments).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        Window window = getWindow();
        // A transparent window background lets the layout's own background show, and the window is
        // then pinned to the bottom at full width.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_friend:
                share(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.tv_share_moments:
                share(SendMessageToWX.Req.WXSceneTimeline);
                break;
        }
        // Runs for every button, so cancel only dismisses.
        dismiss();
    }

    /**
     * 以图片消息发给微信，scene为好友会话或朋友圈
     */
    private void share(int scene) {
        if (!wxApi.isWXAppInstalled()) {
            SToast.showToast("请先安装微信");
            return;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            SToast.showToast("截图失败，请重试");
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // Fits the longer side to THUMB_SIZE, e.g. a 1080x1920 bitmap gets 150/1920 and an 84x150
        // thumbnail; the minimum of 1 keeps a very thin image from getting a zero dimension.
        float scale = (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A per-millisecond transaction id, so requests sent at different times carry different
        // ids.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }
}
