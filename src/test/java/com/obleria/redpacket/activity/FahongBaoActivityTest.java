/*
 * Robolectric tests that drive the red-packet send screen through its forms, pickers, position
 * chooser and WeChat pay. setUp boots the host and its StubServer, signs in o_alice, fills the
 * media store with three JPEGs whose widths tell them apart, installs WeChat and opens
 * FahongBaoActivity on its broadcast form. The field form always points at the form being tested,
 * and the helpers fill, check, picker, choose, position and pay act on it, using Host.next and
 * Host.result to move between activities. Orders are then read back from the server with
 * pendingBag, and the sent pictures are matched by their widths.
 */
package com.obleria.redpacket.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obleria.redpacket.Host;
import com.obleria.redpacket.Photos;
import com.obleria.redpacket.R;
import com.obleria.redpacket.WeChatApp;
import com.obleria.redpacket.adapter.ChoosePicAdapter;
import com.obleria.redpacket.constant.WechatConstant;
import com.obleria.redpacket.server.StubServer;
import com.obleria.redpacket.util.PreferenceUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sending a broadcast or greeting red packet from FahongBaoActivity, with pictures picked
 * in ChoosePic2Act (and its folders in ChooseDirAct), a position from ChoosePositionAct, a password,
 * the order on the server and WeChat pay; and viewing the picked pictures in ScanPicActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FahongBaoActivityTest {
    /**
     * Runs after every test, whatever it asserted.
     */
    @After
    public void settle() {
        Host.settle();
    }

    /**
     * Each picker row holds four cells, so picker cell n sits in row n / 4 under the id CELLS[n %
     * 4]; cell 5, for example, is the second view of row 1.
     */
    private static final int[] CELLS = {R.id.choose_pic_item_iv1, R.id.choose_pic_item_iv2,
            R.id.choose_pic_item_iv3, R.id.choose_pic_item_iv4};

    /** The photos' widths, which tell them apart in what the app sends. */
    private static final int PARK = 40, LAKE = 50, SHOP = 60, CAMERA = 70;

    /**
     * Comes from Host.boot; the tests read its pending orders and red packets to see what the app
     * sent.
     */
    private StubServer server;
    /**
     * The activity under test; choose and position hand their activity's result back to it.
     */
    private FahongBaoActivity send;
    /**
     * Root view of the fragment on show; greetingForm moves it to the second fragment, and every
     * helper looks its fields up here.
     */
    private View form;

    @Before
    public void setUp() {
        // Host.boot comes first because Photos.install must follow it.
        server = Host.boot();
        // The preferences are set before the activity starts; the nickname is what the greeting
        // preview shows in "收到林小红的祝福红包".
        PreferenceUtils.setLogin(true);
        PreferenceUtils.setWxOpenid("o_alice");
        PreferenceUtils.setNickName("林小红");
        Photos.install();
        // The timestamps order the pictures newest first as shop (300), lake (200), park (100), so
        // after the camera cell the picker shows shop as cell 1, lake as 2 and park as 3.
        Photos.photo("DCIM/Camera/park.jpg", PARK, 1700000100);
        Photos.photo("DCIM/Camera/lake.jpg", LAKE, 1700000200);
        Photos.photo("Pictures/WeiXin/shop.jpg", SHOP, 1700000300);
        // WeChat must be installed before any pay request, since the SDK reads its pay entry class
        // from the installed package's metadata.
        WeChatApp.install();
        send = Host.start(new Intent(RuntimeEnvironment.getApplication(), FahongBaoActivity.class));
        // Fragment 0 is the broadcast form.
        form = send.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** The broadcast form's order carries its fields; unpaid it stays, paid it closes. */
    @Test
    public void broadcastPacketIsOrderedAndClosesOnlyWhenPaid() {
        // 5 yuan in 10 packets, which the order later carries as 500 cents and number 10.
        fill("开业大吉，欢迎光临", "5", "10");
        GridView grid = form.findViewById(R.id.gridView);
        // Item 0 of the empty grid opens the picture picker.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        choose(picker(), 1, 2, 3); // shop, lake, park: newest first after the camera cell
        // Three pictures plus the add cell.
        assertEquals(4, grid.getAdapter().getCount());
        // A long press on the first picture, shop, offers its deletion; confirming leaves lake and
        // park, which is why the order's pictures are LAKE then PARK.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("是否删除该图片?", ((TextView) confirm.getContentView().findViewById(R.id.tv_title)).getText());
        confirm.getContentView().findViewById(R.id.tv_sure).performClick();
        assertEquals(3, grid.getAdapter().getCount());
        // The region coverage, which the order carries as range 10000 and area 110101.
        position(R.id.quanquBtn, "全区/县");
        // The help popup explains the password and closes on tv_know.
        Host.touch(form.findViewById(R.id.helpBtn));
        PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("设置红包口令后，领取红包时需要输入口令才能打开。", Host.texts(help.getContentView()).get(0));
        help.getContentView().findViewById(R.id.tv_know).performClick();
        assertFalse(help.isShowing());
        // The password dialog; 6688 reaches the order as bag.pwd.
        Host.tap(form.findViewById(R.id.pwdLayout));
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.pwdEt)).setText("6688");
        pwd.findViewById(R.id.okBtn).performClick();
        // Registered before any pay so that the count starts at 0.
        int[] paid = listenForPaid();

        // The first order is o_alice's for 500 cents; type 1 is the broadcast form's.
        Bundle request = pay(R.id.payBtn);
        StubServer.Bag bag = pendingBag(0, 500);
        assertEquals("开业大吉，欢迎光临/1/10/10000/6688/110101",
                bag.text + "/" + bag.type + "/" + bag.number + "/" + bag.range + "/" + bag.pwd + "/" + bag.area);
        assertEquals(Arrays.asList(LAKE, PARK), widths(bag.imgs));
        // The located spot's point, the same one
        // grantedLocationGivesPlacesAndTheAddressRowItsPoint gets back from the address row.
        assertEquals(39.9087, bag.lat, 1e-6);
        assertEquals(116.3975, bag.lng, 1e-6);
        assertEquals(server.pendingOrders().get(0).prepayid, request.getString("_wxapi_payreq_prepayid"));
        assertEquals(WechatConstant.WX_APP_ID, request.getString("_wxapi_payreq_appid"));
        // A cancelled pay closes only WeChat's answer activity: the form stays open and no paid
        // broadcast goes out.
        assertTrue(WeChatApp.answerPay(request, BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertFalse(send.isFinishing());
        assertEquals(0, paid[0]);

        // Paying again makes a second order rather than reusing the cancelled one, so two are
        // pending; this time the form finishes with RESULT_OK after exactly one paid broadcast.
        WeChatApp.answerPay(pay(R.id.payBtn), BaseResp.ErrCode.ERR_OK);
        assertEquals(2, server.pendingOrders().size());
        assertEquals(1, paid[0]);
        assertTrue(send.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    /** Each check of the broadcast form stops the order with its message. */
    @Test
    public void broadcastFormChecksEachShowTheirMessage() {
        // The cases run in the order the form checks its fields, each one failing a single check:
        // the total is capped at 200000, the number at 10000 and above 0, and 0.9 yuan over 10
        // packets is 0.09 each, under the 0.1 minimum.
        check(R.id.payBtn, new String[][]{
                {"", "5", "10", "请填写红包描述！"},
                {"红包", "", "10", "请填写总金额"},
                {"红包", "200000.01", "10", "最大金额为200000元"},
                {"红包", "5", "", "请填写红包个数"},
                {"红包", "200000", "10001", "红包个数最大为10000"},
                {"红包", "5", "0", "红包个数不能为0"},
                {"红包", "0.9", "10", "单个红包金额不可低于0.1元"},
                {"红包", "1", "10", "至少需要一张图片"}}); // 0.1 a packet is enough
        // Each bad password, three digits or 0000, gets its toast and leaves the dialog open.
        Host.tap(form.findViewById(R.id.pwdIv));
        Dialog pwd = ShadowDialog.getLatestDialog();
        for (String[] c : new String[][]{{"123", "请输入密码"}, {"0000", "红包密码不能为0000"}}) {
            ((EditText) pwd.findViewById(R.id.pwdEt)).setText(c[0]);
            pwd.findViewById(R.id.okBtn).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertTrue(pwd.isShowing());
        }
        // No check let an order reach the server.
        assertTrue(server.pendingOrders().isEmpty());
    }

    /** The greeting form takes one picture, previews the packet, orders it and closes when paid. */
    @Test
    public void greetingPacketIsPreviewedOrderedAndClosesWhenPaid() {
        greetingForm();
        // 8.8 yuan in 8 packets, which is 880 cents in the order.
        fill("新年快乐", "8.8", "8");
        Host.tap(form.findViewById(R.id.addPicBtn));
        // Lake and park are tapped, but only lake is kept: the second tap is refused with a toast,
        // and the order carries LAKE alone.
        choose(picker(), 2, 3);
        assertEquals("您只能选择1张图片", ShadowToast.getTextOfLatestToast());
        // The preview shows the nickname set in setUp, the text and the amount.
        Host.tap(form.findViewById(R.id.tv_yulan));
        PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(Arrays.asList("收到林小红的祝福红包", "新年快乐", "8.8元", "关闭"), Host.texts(preview.getContentView()));
        preview.getContentView().findViewById(R.id.btn_close).performClick();
        assertFalse(preview.isShowing());
        // The one-kilometre coverage, carried as range 1000.
        position(R.id.kmBtn, "一公里");

        Bundle request = pay(R.id.btn_send);
        StubServer.Bag bag = pendingBag(0, 880);
        // Type 2 is the greeting form's; it sets no password, so the field after the last slash is
        // empty.
        assertEquals("新年快乐/2/8/1000/", bag.text + "/" + bag.type + "/" + bag.number + "/" + bag.range + "/" + bag.pwd);
        assertEquals(Arrays.asList(LAKE), widths(bag.imgs));
        WeChatApp.answerPay(request, BaseResp.ErrCode.ERR_OK);
        assertTrue(send.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
    }

    /** The greeting form's checks, the ones after its picture check too, and the server's refusal. */
    @Test
    public void greetingFormChecksEachShowTheirMessage() {
        greetingForm();
        // Without a picture, the greeting form stops at its picture check before checking the
        // money, so 200000.01 gets the picture message here.
        check(R.id.btn_send, new String[][]{
                {"", "5", "10", "请填写红包描述！"},
                {"祝福", "", "10", "请填写总金额"},
                {"祝福", "5", "", "请填写红包个数"},
                {"祝福", "200000.01", "10", "至少需要一张图片"}});
        // The preview button checks the text too.
        check(R.id.tv_yulan, new String[][]{{"", "5", "10", "请填写红包描述！"}});
        Host.tap(form.findViewById(R.id.addPicBtn));
        choose(picker(), 1);
        // With a picture, the later checks show: 10 yuan over 101 packets is about 0.099 each,
        // under 0.1.
        check(R.id.btn_send, new String[][]{
                {"祝福", "200000.01", "10", "最大金额为200000元"},
                {"祝福", "200000", "10001", "红包个数最大为10000"},
                {"祝福", "5", "0", "红包个数不能为0"},
                {"祝福", "10", "101", "单个红包金额不可低于0.1元"}});
        assertTrue(server.pendingOrders().isEmpty());

        // An openid the server does not know passes every form check but is refused by the server.
        PreferenceUtils.setWxOpenid("o_nobody");
        fill("祝福", "10", "100");
        Host.tap(form.findViewById(R.id.btn_send));
        // The server answers asynchronously, so the test waits for the toast; the latest dialog
        // must be closed by then and no order made.
        Host.waitFor(() -> "用户不存在，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.pendingOrders().isEmpty());
    }

    /** A long press on a picture offers its deletion and opens nothing else. */
    @Test
    public void longPressOnAPictureOnlyOffersItsDeletion() {
        GridView grid = form.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        choose(picker(), 1);
        // A frame passes so that the grid lays out its cell before the touch.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // a frame: the grid shows the picture
        View cell = grid.getChildAt(0);
        // The touch lands in the middle of the first picture's cell.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A real down, a second of main-looper time, which is past the long-press timeout, and
        // then an up, so the grid's own long-press detection fires; starting no activity shows the
        // up did not also count as a tap that opens the viewer.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** ChoosePositionAct lists the fix's address and places, finds a place by keyword and returns it. */
    @Test
    public void searchedPlaceIsReturnedAsThePosition() {
        Host.tap(form.findViewById(R.id.positionLayout));
        ChoosePositionAct at = Host.next();
        ViewGroup addresses = at.findViewById(R.id.addressLayout);
        // Addresses come from an asynchronous location lookup, so the test waits for them.
        Host.waitFor(() -> addresses.getChildCount() > 0);
        assertEquals(Arrays.asList("北京市东城区东长安街", "天安门", "北京市东城区东长安街"), Host.texts(addresses).subList(0, 3));

        // The search lists two places for 景山, none for 景山花园, and the two again once the keyword is
        // restored.
        at.findViewById(R.id.searchBtn).performClick();
        ((EditText) at.findViewById(R.id.searchEt)).setText("景山");
        ListView found = at.findViewById(R.id.relationLv);
        Host.waitFor(() -> found.getChildCount() == 2);
        assertEquals(Arrays.asList("故宫博物院", "景山公园"), Host.texts(found));
        ((EditText) at.findViewById(R.id.searchEt)).setText("景山花园");
        Host.waitFor(() -> found.getChildCount() == 0);
        ((EditText) at.findViewById(R.id.searchEt)).setText("景山");
        Host.waitFor(() -> found.getChildCount() == 2);
        // Tapping the second place, 景山公园, hides the result list and makes its address the first
        // row.
        found.performItemClick(found.getChildAt(1), 1, 1);
        assertEquals(View.GONE, at.findViewById(R.id.relationLayout).getVisibility());
        Host.waitFor(() -> Host.texts(addresses).get(0).equals("北京市西城区景山西街44号"));
        at.findViewById(R.id.okBtn).performClick();
        Intent result = shadowOf(at).getResultIntent();
        // The result carries the place's cityId, a position value of 2 and its point.
        assertEquals("110102/2", result.getStringExtra("cityId") + "/" + result.getIntExtra("position", -1));
        assertEquals(39.925308, result.getDoubleExtra("lat", 0), 1e-5);
        assertEquals(116.396945, result.getDoubleExtra("lon", 0), 1e-5);
    }

    /** Pictures picked from one folder, then viewed page by page. */
    @Test
    public void picturesPickedFromAFolderAreViewed() {
        // Item 0 of the empty grid opens the picker.
        GridView grid = form.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ChoosePic2Act picker = picker();
        TextView dir = picker.findViewById(R.id.dirTv);
        dir.performClick();
        ChooseDirAct dirs = Host.next();
        ListView folders = dirs.findViewById(R.id.act_choose_pic_dir_folderLv);
        List<String> names = Host.texts(folders);
        assertEquals("所有照片 （3）", names.get(0)); // not counting the camera cell
        // On failure the message shows the whole folder list.
        assertTrue(names.toString(), names.contains("Camera （2）") && names.contains("WeiXin （1）"));
        // The index is looked up because only the first row's place is fixed.
        int camera = names.indexOf("Camera （2）");
        folders.performItemClick(folders.getChildAt(camera), camera, camera);
        // The folder list's result goes back to the picker, which then shows only Camera.
        Host.result(picker, dirs);
        assertEquals("Camera▼", dir.getText().toString());
        ListView rows = picker.findViewById(R.id.act_choose_pic_picLv);
        rows.getChildAt(0).findViewById(CELLS[0]).performClick(); // the camera: it takes a photo where asked
        Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the FileProvider's "external" root
        assertEquals("com.obleria.redpacket.fileprovider", output.getAuthority());
        // Removing "/external/" gives the path relative to the external storage, so the photo
        // lands where the app asked, with the newest time of all.
        Photos.photo(output.getPath().substring("/external/".length()), CAMERA, 1700000400);
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        choose(picker, 2, 3); // lake, park after the new photo, which comes selected
        // Three pictures plus the add cell.
        assertEquals(4, grid.getAdapter().getCount());

        // Grid item 2 is the third picture, hence 3/3; paging to item 0 shows 1/3.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        ScanPicActivity scan = Host.next();
        TextView number = scan.findViewById(R.id.numTv);
        assertEquals("3/3", number.getText().toString());
        ((ViewPager) scan.findViewById(R.id.scan_pic_main_vp)).setCurrentItem(0);
        assertEquals("1/3", number.getText().toString());
        scan.findViewById(R.id.closeBtn_1).performClick();
        assertTrue(scan.isFinishing());
    }

    /** Location allowed only when asked still gives the places; the address's row leads back to its point. */
    @Test
    public void grantedLocationGivesPlacesAndTheAddressRowItsPoint() {
        // With location denied at first, the chooser has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Host.tap(form.findViewById(R.id.positionLayout));
        ChoosePositionAct at = Host.next();
        ShadowActivity.PermissionsRequest ask = shadowOf(at).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission
        // is answered as granted.
        at.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        ViewGroup addresses = at.findViewById(R.id.addressLayout);
        // More than one row means the address and at least one place nearby.
        Host.waitFor(() -> addresses.getChildCount() > 1);
        addresses.getChildAt(1).performClick(); // a place nearby, then the address again
        addresses.getChildAt(0).performClick();
        at.findViewById(R.id.okBtn).performClick();
        // Going back to the address row returns the located point, not the place's.
        Intent result = shadowOf(at).getResultIntent();
        assertEquals(39.9087, result.getDoubleExtra("lat", 0), 1e-6);
        assertEquals(116.3975, result.getDoubleExtra("lon", 0), 1e-6);
    }

    /** A picker still listing the pictures (as when recreated under the camera) has no folders yet and keeps the photo. */
    @Test
    public void pickerStillListingKeepsThePhotoTaken() {
        GridView grid = form.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ChoosePic2Act picker = picker();
        ((ListView) picker.findViewById(R.id.act_choose_pic_picLv)).getChildAt(0).findViewById(CELLS[0]).performClick();
        Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A second picker from the same intent is created and started but not resumed, so it is
        // still listing.
        ActivityController<ChoosePic2Act> again = Robolectric.buildActivity(ChoosePic2Act.class, picker.getIntent()).create().start();
        // Tapping the folder button while listing opens nothing.
        again.get().findViewById(R.id.dirTv).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The capture result arrives before the recreated picker resumes.
        shadowOf(again.get()).receiveResult(capture, Activity.RESULT_OK, null);
        again.resume().visible();
        ListView rows = again.get().findViewById(R.id.act_choose_pic_picLv);
        Host.waitFor(() -> rows.getChildCount() > 0);
        // No cells are tapped, only 完成; the photo comes selected.
        choose(again.get());
        assertEquals(2, grid.getAdapter().getCount()); // the photo and the add cell
    }

    /** A grid row drawn again for another row shows only that row's cells. */
    @Test
    public void reusedGridRowShowsItsOwnCells() {
        // With four pictures and the camera cell there are five cells: row 0 holds the camera and
        // three pictures.
        Photos.photo("DCIM/Camera/hill.jpg", 80, 1700000050); // the oldest: alone on the second row
        GridView grid = form.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ListView rows = picker().findViewById(R.id.act_choose_pic_picLv);
        ChoosePicAdapter pictures = (ChoosePicAdapter) rows.getAdapter();
        // Row 1 is drawn first, so its first cell holds hill's picture.
        View row = pictures.getView(1, null, rows);
        ImageView hill = row.findViewById(CELLS[0]);
        Host.settle(); // its picture has loaded
        // Drawing the same view as row 0 puts the camera cell's image into that ImageView.
        pictures.getView(0, row, rows); // the camera cell, then three pictures with check marks
        Drawable camera = hill.getDrawable();
        // Drawn as row 1 again, the row has only one picture, so the second cell's check mark is
        // hidden and the first cell no longer shows the camera image.
        pictures.getView(1, row, rows);
        assertEquals(View.GONE, row.findViewById(R.id.choose_pic_item_btn2).getVisibility());
        assertNotSame(camera, hill.getDrawable());
    }

    private void greetingForm() {
        // The greeting button adds a second fragment; the test waits for it and points form at it.
        send.findViewById(R.id.fazhufuBtn).performClick();
        Host.waitFor(() -> send.getSupportFragmentManager().getFragments().size() == 2);
        form = send.getSupportFragmentManager().getFragments().get(1).getView();
    }

    private void fill(String text, String money, String number) {
        ((EditText) form.findViewById(R.id.descEt)).setText(text);
        ((EditText) form.findViewById(R.id.priceEt)).setText(money);
        ((EditText) form.findViewById(R.id.numEt)).setText(number);
    }

    /** Each case: the form's text, money and number, and the message its send button shows. */
    private void check(int button, String[][] cases) {
        // The assertion's message names the failing case.
        for (String[] c : cases) {
            fill(c[0], c[1], c[2]);
            Host.tap(form.findViewById(button));
            assertEquals(Arrays.toString(c), c[3], ShadowToast.getTextOfLatestToast());
        }
    }

    /** The picture picker the form opened, once it has listed the phone's pictures. */
    private ChoosePic2Act picker() {
        // Host.next gives the picker the form has just started; its pictures load asynchronously,
        // so the test waits until rows appear.
        ChoosePic2Act picker = Host.next();
        ListView rows = picker.findViewById(R.id.act_choose_pic_picLv);
        Host.waitFor(() -> rows.getChildCount() > 0);
        return picker;
    }

    /** Taps the given cells (0 is the camera, then the pictures, newest first), then 完成. */
    private void choose(ChoosePic2Act picker, int... cells) {
        ListView rows = picker.findViewById(R.id.act_choose_pic_picLv);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // a frame: the list shows what it holds now
        for (int cell : cells) {
            // Cell 3, for example, is row 0 with id CELLS[3]; cell 5 is row 1 with id CELLS[1].
            rows.getChildAt(cell / 4).findViewById(CELLS[cell % 4]).performClick();
        }
        picker.findViewById(R.id.top_bar_rightTextBtn).performClick();
        // Hands the picker's result back to the form's activity.
        Host.result(send, picker);
    }

    /** Takes the located spot in ChoosePositionAct with the given coverage; the form shows its name. */
    private void position(int coverage, String name) {
        Host.tap(form.findViewById(R.id.positionLayout));
        ChoosePositionAct at = Host.next();
        // Waits for the located address before a coverage is chosen.
        Host.waitFor(() -> ((ViewGroup) at.findViewById(R.id.addressLayout)).getChildCount() > 0);
        at.findViewById(coverage).performClick();
        at.findViewById(R.id.okBtn).performClick();
        // Returns the choice to the form, which then shows the coverage's name.
        Host.result(send, at);
        assertEquals(name, ((TextView) form.findViewById(R.id.positionTv)).getText().toString());
    }

    /** Taps the send button; returns the pay request WeChat gets once the server has made the order. */
    private Bundle pay(int button) {
        Host.tap(form.findViewById(button));
        Bundle[] request = new Bundle[1];
        // takeRequest gives null until the app has started WeChat with the request, which follows
        // the server's order; the one-element array lets the lambda store what it found.
        Host.waitFor(() -> (request[0] = WeChatApp.takeRequest()) != null);
        return request[0];
    }

    /** The pending red packet of the i-th pending order, which is o_alice's for the given cents. */
    private StubServer.Bag pendingBag(int i, long cents) {
        StubServer.Order order = server.pendingOrders().get(i);
        // kind, openid and fee are checked together in one string; the fee is in cents.
        assertEquals("RedBag/o_alice/" + cents, order.kind + "/" + order.openid + "/" + order.fee);
        // The order's target is the red packet's id; the packet stays pending while the order is
        // unpaid.
        StubServer.Bag bag = server.bag(Integer.parseInt(order.target));
        assertTrue(bag.pending);
        return bag;
    }

    /** The widths of the sent pictures, read from the addresses the server keeps them at. */
    private static List<Integer> widths(List<String> pictures) {
        List<Integer> widths = new ArrayList<>();
        for (String picture : pictures) {
            try {
                // Each address is fetched as an image, and its width maps back to PARK, LAKE, SHOP
                // or CAMERA.
                widths.add(ImageIO.read(new URL(picture)).getWidth());
            } catch (IOException e) {
                // A picture that cannot be read fails the test.
                throw new AssertionError(e);
            }
        }
        return widths;
    }

    /** Counts the app's "paid" broadcasts. */
    private static int[] listenForPaid() {
        // A one-element array lets the receiver change the count that the test reads.
        int[] count = new int[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                count[0]++;
            }
        }, new IntentFilter("action_pay_succ"));
        return count;
    }
}
