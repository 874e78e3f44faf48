/*
 * Drives one signed-in user's path under Robolectric: from MainActivity's map to the share card,
 * then to WeChat, then to the rules page. The card's texts and QR image are checked first. The
 * test then shares the card to a chat through the dialog and decodes the captured SDK request back
 * into a bitmap. Last, it taps the rules link. Login, openid, nickname and the WeChat stub are all
 * set before MainActivity starts.
 */
package com.obleria.redpacket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obleria.redpacket.Host;
import com.obleria.redpacket.R;
import com.obleria.redpacket.WeChatApp;
import com.obleria.redpacket.util.PreferenceUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home map's range label opens the share card; its share dialog sends the card's
 * picture to WeChat through the SDK; its rules link opens the activity rules page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActTest {
    @After
    public void settle() {
        Host.settle();
    }

    @Test
    public void theRangeLabelOpensTheCardWhichIsSharedAsAPicture() {
        Host.boot();
        WeChatApp.install();
        PreferenceUtils.setLogin(true);
        PreferenceUtils.setWxOpenid("o_alice");
        PreferenceUtils.setNickName("林小红");
        MainActivity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waits until the map has inflated the range label; clicking earlier would throw on a null
        // view.
        Host.waitFor(() -> main.findViewById(R.id.marker_fanwei_sizeTv) != null);
        main.findViewById(R.id.marker_fanwei_sizeTv).performClick();
        ShareAct share = Host.next();
        // The nickname is the one stored above, so the card reads it from preferences.
        assertTrue(Host.texts(share).containsAll(Arrays.asList("林小红", "当前距离：1000米")));
        Host.settle(); // the card's pictures have loaded: its QR code shows, not the fallback icon
        ImageView qr = share.findViewById(R.id.imageView12);
        assertNotEquals(R.mipmap.ic_launcher, shadowOf(qr.getDrawable()).getCreatedFromResId());

        share.findViewById(R.id.btn_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_share_friend).performClick();
        // Choosing the friend option must dismiss the dialog as well as send the request.
        assertFalse(dialog.isShowing());

        Bundle request = WeChatApp.takeRequest();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The SDK request is captured as a Bundle; fromBundle rebuilds the Req so its scene and
        // media object can be read.
        req.fromBundle(request);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        byte[] image = ((WXImageObject) req.message.mediaObject).imageData;
        Bitmap card = BitmapFactory.decodeByteArray(image, 0, image.length);
        View layout = share.findViewById(R.id.shareLayout);
        // Both sizes are compared as one "WxH" string, so a failure shows both dimensions. Equal
        // sizes mean the picture is the whole share layout at its laid-out size.
        assertEquals(layout.getWidth() + "x" + layout.getHeight(), card.getWidth() + "x" + card.getHeight());

        Host.waitFor(() -> true);
        share.findViewById(R.id.tv_rule).performClick();
        // TYPE 6 is the value WebActivityTest maps to activity_rules.html; the -1 default makes a
        // missing extra fail here.
        assertEquals(6, shadowOf(share).getNextStartedActivity().getIntExtra("TYPE", -1));
    }
}
