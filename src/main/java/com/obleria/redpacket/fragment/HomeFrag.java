/*
 * Shows a map around the device's position, loads nearby red packets onto it and lets the user
 * open them, with a balance readout and an area-owner panel. Control runs as a chain: init checks
 * the app version and asks for a location fix; onLocationChanged stores the position and fetches
 * the user; the user response starts a ten-second balance refresh loop on mHandler and fetches
 * packets; the packet response redraws every overlay and fetches the area owner. Tapping a packet
 * marker opens a dialog whose open action sends OpenRegBag, with or without a password. A second
 * handler message runs a countdown that fetches packets again when it reaches zero.
 */
package com.obleria.redpacket.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obleria.redpacket.R;
import com.obleria.redpacket.activity.FahongBaoActivity;
import com.obleria.redpacket.activity.HongbaoDetailAct;
import com.obleria.redpacket.activity.PersonCenterActivity;
import com.obleria.redpacket.activity.RedPackageDynamicActivity;
import com.obleria.redpacket.activity.ShareAct;
import com.obleria.redpacket.activity.WantToCityActivity;
import com.obleria.redpacket.activity.WebActivity;
import com.obleria.redpacket.bean.Chengzhu;
import com.obleria.redpacket.bean.UpdateBean;
import com.obleria.redpacket.bean.response.BaseResponseParams;
import com.obleria.redpacket.bean.response.HomeRedBag;
import com.obleria.redpacket.bean.response.RedBagData;
import com.obleria.redpacket.bean.response.UserInfo;
import com.obleria.redpacket.listener.OnNetResultListener;
import com.obleria.redpacket.net.NetController;
import com.obleria.redpacket.util.LocalVersionUtils;
import com.obleria.redpacket.util.NetUtil;
import com.obleria.redpacket.util.PopUtils;
import com.obleria.redpacket.util.PreferenceUtils;
import com.obleria.redpacket.util.SToast;
import com.obleria.redpacket.util.UpdateUtils;
import com.obleria.redpacket.util.UtilClick;
import com.obleria.redpacket.util.Utils;
import com.obleria.redpacket.widget.GifMovieView;
import com.obleria.redpacket.widget.dialog.HongBaoDialog;
import com.obleria.redpacket.widget.dialog.LoadingDialog;
import com.obleria.redpacket.widget.dialog.PwdDialg;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

public class HomeFrag extends BaseFragment implements View.OnClickListener,
        TencentLocationListener, TencentMap.OnMarkerClickListener, OnNetResultListener {
    /**
     * Request flags passed to NetController and echoed back to onSuccess and onFailed to tell
     * replies apart; the periodic balance refresh uses the separate flag -1 instead of any of
     * these.
     */
    private static final int FLAG_GET_USER = 291;
    private static final int FLAG_GET_HONGBAO = 292;
    private static final int FLAG_OPEN_HONGBAO = 293;
    private static final int FLAG_REQUEST_HONGBAO = 294;
    private static final int FLAG_GET_CHENGZHU = 295;
    private static final int FLAG_UP = 296;
    @BindView(R.id.frag_home_userBtn)
    ImageButton userBtn;
    @BindView(R.id.frag_home_msgBtn)
    ImageButton msgBtn;
    @BindView(R.id.frag_home_openBtn)
    RadioButton openBtn;
    @BindView(R.id.frag_home_getBtn)
    RadioButton getBtn;
    @BindView(R.id.frag_home_mapView)
    MapView mapView;
    @BindView(R.id.fahongbaoBtn)
    Button fahongbaoBtn;
    @BindView(R.id.scrollLeftView)
    View scrollLeftView;
    @BindView(R.id.scrollRightView)
    View scrollRightView;
    @BindView(R.id.receiveBtn)
    Button receiveBtn;
    @BindView(R.id.refreshBtn)
    Button refreshBtn;
    @BindView(R.id.frag_home_priceTv)
    TextView priceTv;
    @BindView(R.id.countDownLayout)
    GifMovieView countDownLayout;

    @BindView(R.id.chengzhuLayout)
    TableRow chengzhuLayout;
    @BindView(R.id.chengzhuHeadIv)
    ImageView chengzhuHeadIv;
    @BindView(R.id.chengzhuNameTv)
    TextView chengzhuNameTv;
    @BindView(R.id.chengzhuPositionTv)
    TextView chengzhuPositionTv;
    /**
     * Set by the first user reply; requestHongbao reads its expand setting, so packets can only be
     * fetched after a user reply has arrived.
     */
    private UserInfo userInfo;
    /**
     * Last fixed position; both stay 0.0 until a fix succeeds, and every packet request and
     * overlay uses them.
     */
    private double lat,lon;
    private String cityId,city;
    private HongBaoDialog hongBaoDialog;
    /**
     * The latest packet reply; setMarker reads its explore distance for the circle radius, so it
     * must be set before setRedbagMarker runs.
     */
    private HomeRedBag redBagData;
    /**
     * The packet whose marker was tapped last; both getRedBag overloads and the open reply read
     * it.
     */
    private RedBagData currRedBag;
    private Marker marker,currMarker, locationMarker;
    /**
     * Number of packets with send type 3 on the map; opening one lowers it, and at zero the
     * countdown view is shown.
     */
    private int redBagSize;
    private LoadingDialog dialog;
    private PwdDialg pwdDialg;
    private PopupWindow pw;


    /**
     * Opens the current packet with the given password; currRedBag must already be set by a marker
     * tap.
     */
    public void setPwd(String pwd) {
        getRedBag(pwd);
    }

    @Override
    protected int getContentView() {
        return R.layout.frag_home;
    }

    @Override
    protected void init() {
        // Shared controller for the user, packet, open and area-owner requests; the version check
        // below uses its own controller.
        mNetController = new NetController();
        openBtn.setOnClickListener(this);
        getBtn.setOnClickListener(this);
        userBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        fahongbaoBtn.setOnClickListener(this);
        receiveBtn.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
        chengzhuLayout.setOnClickListener(this);


        NetController controller = new NetController();
        // Sends the installed version code; the FLAG_UP reply decides whether the update popup
        // appears.
        String[] params = NetUtil.getParams("EditionNo");
        String[] values = NetUtil.getParams(LocalVersionUtils.getVersionCode(getActivity()) + "");
        controller.requestNet("ANEdition", params, values, this, FLAG_UP, "ANEditionResult", UpdateBean.class);

        countDownLayout.setMovieResource(R.drawable.ic_coutdown);
        TencentMap tencentMap = mapView.getMap();

        tencentMap.setOnMarkerClickListener(this);

        // Only coarse location is checked, but all three permissions are requested together;
        // onRequestPermissionsResult starts location only if the first entry was granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String perms[] = {Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (getActivity().checkSelfPermission(perms[0]) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(perms, 0);
            } else {
                requestLocation();
            }
        }else {
            requestLocation();
        }

        // Created once and reused by both getRedBag overloads; onFailed and the open reply dismiss
        // it.
        dialog = new LoadingDialog(getActivity(), "领取中");
    }

    /**
     * Passing 0 tags the reply FLAG_GET_USER, which also loads packets; any other value leaves the
     * flag at -1, which onSuccess treats as a balance-only refresh.
     */
    private void requestUserData(int balanceOnly){
        int flag = -1;
        if(balanceOnly==0) flag = FLAG_GET_USER;
        mNetController.requestNet("GetUser", NetUtil.getParams("Openid"), NetUtil
                .getParams(PreferenceUtils.getWxOpenid()), this, flag, "GetUserResult", UserInfo.class);
    }

    private void requestLocation() {
        TencentLocationRequest request = TencentLocationRequest.create();
        // Level 3 makes the fix carry city code, city and district, which onLocationChanged stores
        // for the area-owner request.
        request.setRequestLevel(3);//3包括地址信息
        TencentLocationManager manager = TencentLocationManager.getInstance(getActivity());
        manager.requestLocationUpdates(request, this);
    }

    /**
     * Opens currRedBag without a password; the modal loading dialog stays up until the reply
     * reaches onSuccess or onFailed.
     */
    private void getRedBag(){
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        String[] params = NetUtil.getParams("Openid","RegBagId");
        String[] values = NetUtil.getParams(PreferenceUtils.getWxOpenid(),String.valueOf(currRedBag.getId()));
        mNetController.requestNet("OpenRegBag",params,values,this,FLAG_OPEN_HONGBAO,"OpenRegBagResult",
                BaseResponseParams.class);
    }

    /**
     * Same request as the overload above plus the password field, used when the packet's SendPwd
     * is 1.
     */
    private void getRedBag(String pwd){
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        String[] params = NetUtil.getParams("Openid","RegBagId","RedBagPwd");
        String[] values = NetUtil.getParams(PreferenceUtils.getWxOpenid(),String.valueOf(currRedBag.getId()),pwd);
        mNetController.requestNet("OpenRegBag",params,values,this,FLAG_OPEN_HONGBAO,"OpenRegBagResult",
                BaseResponseParams.class);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the fast-click window are dropped, so one tap cannot start two
        // activities or two open requests.
        if(UtilClick.isFastClick())return;
        switch (v.getId()){
            case R.id.fahongbaoBtn:
                startActivityForResult(new Intent(getActivity(),FahongBaoActivity.class),0);
                break;
            case R.id.openBtn:
                // Packets marked SendPwd 1 first show the password dialog, which is created once
                // with this fragment and reused; others are opened straight away.
                hongBaoDialog.dismiss();
                if(currRedBag.SendPwd==1){
                    if(pwdDialg==null) pwdDialg = new PwdDialg(getActivity(),this);
                    pwdDialg.show();
                }else {
                    getRedBag();
                }
                break;
            case R.id.frag_home_userBtn:
                startActivity(new Intent(getActivity(),PersonCenterActivity.class));
                break;
            case R.id.frag_home_msgBtn:
                Intent webIntent = new Intent(getActivity(),WebActivity.class);
                webIntent.putExtra("TYPE",5);
                startActivity(webIntent);
                break;
            // The two radio buttons switch which of the two scroll panels is visible.
            case R.id.frag_home_openBtn:
                scrollLeftView.setVisibility(View.VISIBLE);
                scrollRightView.setVisibility(View.GONE);
                break;
            case R.id.frag_home_getBtn:
                scrollLeftView.setVisibility(View.GONE);
                scrollRightView.setVisibility(View.VISIBLE);
                break;
            case R.id.receiveBtn:

                startActivity(new Intent(getActivity(),RedPackageDynamicActivity.class));
                break;
            case R.id.refreshBtn:
                // Refresh repeats the init permission check; a granted fix reruns the whole user,
                // packet and area-owner chain.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String perms[] = {Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (getActivity().checkSelfPermission(perms[0]) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(perms, 0);
                        return;
                    }
                    requestLocation();
                }else {
                    requestLocation();
                }
                break;
            case R.id.chengzhuLayout:
                Intent intent = new Intent(getActivity(), WantToCityActivity.class);
                // Passes the city code from the last successful fix; it is null if no fix has
                // succeeded yet.
                intent.putExtra("Area", cityId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
        // Drops the pending balance refresh so the loop stops once the view is gone.
        mHandler.removeMessages(-1);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // On error the old position is kept, so later requests use the previous fix or 0.0
        // coordinates.
        if (error == TencentLocation.ERROR_OK) {
            lat = tencentLocation.getLatitude();
            lon = tencentLocation.getLongitude();
            cityId = tencentLocation.getCityCode();
            city = tencentLocation.getCity()+tencentLocation.getDistrict();
            PreferenceUtils.setLat((float)lat);
            PreferenceUtils.setLon((float)lon);
            PreferenceUtils.setCityId(cityId);
            mapView.getMap().setZoom(16);
        }
        // Updates are removed after the first callback, making each requestLocation call a
        // one-shot fix.
        TencentLocationManager manager = TencentLocationManager.getInstance(getActivity());
        manager.removeUpdates(this);

        // Runs even when the fix failed, so the user and packet chain always continues after a
        // location attempt.
        requestUserData(0);
    }

    /**
     * Looks up the owner of the current city code; the reply fills the owner panel.
     */
    private void requestChengzhuData(){
        String[] params = NetUtil.getParams("AreaId");
        String[] values = NetUtil.getParams(cityId);
        mNetController.requestNet("Currentcity", params, values, this, FLAG_GET_CHENGZHU, "CurrentcityResult", Chengzhu.class);
    }

    /**
     * Seconds left in the countdown; 300 means a fresh countdown that has not ticked yet.
     */
    private int max = 300;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 300 is one countdown tick: it lowers max by one and re-posts itself after a
            // second, so from 300 it takes about 300 seconds to reach 0, which refetches packets
            // and hides the countdown view.
            if(msg.what==300){
                //倒计时
                if(countDownLayout!=null){
                    if(max>0){
                        max--;
                        sendEmptyMessageDelayed(300,1000);
                    }else if(max==0){
                        requestHongbao();
                        countDownLayout.setVisibility(View.GONE);
                    }
                }
            }else {
                // Every other message is the periodic refresh tick, which asks for the balance
                // only.
                requestUserData(1);
            }
        }
    };

    /**
     * Restarts the countdown from 300, removing any pending tick first so only one tick chain
     * runs.
     */
    private void showCountDown(){
        max = 300;
        mHandler.removeMessages(300);
        mHandler.sendEmptyMessageDelayed(300,1000);
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
            requestLocation();
        }
    }

    /**
     * Draws the user's position marker and a circle whose radius comes from the reply's explore
     * distance, then centres the map there. For example "300" gives a 300-unit radius;
     * Utils.string2double decides what a bad string becomes.
     */
    private void setMarker(double lat, double lon) {
        locationMarker = mapView.getMap().addMarker(new MarkerOptions()
                .position(new LatLng(lat, lon))
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.hongbao_map_anchor))
                .draggable(false));
        LatLng latLng = new LatLng(lat, lon);
        mapView.addCircle(new CircleOptions().center(latLng)
                .radius(Utils.string2double(redBagData.getExploreKilometre()))
                .fillColor(0x11000000)
                .strokeColor(0xFFD0D0D0)
                .strokeWidth(2));
        mapView.getMap().setCenter(latLng);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Packet markers carry their RedBagData as tag, and the dialog is built once and then
        // refilled with the tapped packet.
        if(marker.getTag() instanceof RedBagData){
            currMarker = marker;
            currRedBag = (RedBagData) marker.getTag();
            if(hongBaoDialog==null) hongBaoDialog = new HongBaoDialog(getActivity(),this);
            hongBaoDialog.setRedBagData(currRedBag);
            hongBaoDialog.show();
        }
        // The range label added in the packet reply is tagged "123"; tapping it opens ShareAct.
        if("123".equals(marker.getTag())){
            startActivity(ShareAct.class);

        }
        return false;
    }

    @Override
    public void onSuccess(BaseResponseParams data, int flag) {
        switch (flag){
            // Balance refresh: updates the price text and schedules the next tick ten seconds
            // later.
            case -1://定时刷新用户信息
                userInfo = (UserInfo) data;
                priceTv.setText("¥"+userInfo.getMoney());
                mHandler.removeMessages(-1);
                mHandler.sendEmptyMessageDelayed(-1,1000*10);
                break;
            case FLAG_GET_USER://获取用户信息
                // This schedules the first refresh. A later call, such as each location fix,
                // replaces the pending one, so one refresh loop runs.
                mHandler.removeMessages(-1);
                mHandler.sendEmptyMessageDelayed(-1,1000*10);//每10秒更新下信息
                // The user is saved to preferences and then packets are requested; requestHongbao
                // needs userInfo set first.
                userInfo = (UserInfo) data;
                priceTv.setText("¥"+userInfo.getMoney());
                PreferenceUtils.setUserInfo(userInfo);

                requestHongbao();

                PreferenceUtils.setQRCode(userInfo.getQRCode());

                break;
            case FLAG_GET_HONGBAO://获取红包
                redBagData = (HomeRedBag) data;
                // Clears old markers and the old circle, because this response draws them all again.
                mapView.getMap().clearAllOverlays();
                View markerLayout = LayoutInflater.from(getActivity()).inflate(R.layout.marker_fanwei,null);
                TextView sizeText = (TextView) markerLayout.findViewById(R.id.marker_fanwei_sizeTv);
                // The label shows the reply's explore distance, and the marker starts at the
                // user's position.
                sizeText.setText(redBagData.getExploreKilometre()+"米");
                marker = mapView.getMap().addMarker(new MarkerOptions()
                        .position(new LatLng(lat, lon))
                        .markerView(markerLayout)
                        .draggable(false));
                marker.setRotation(180);
                // Moves the label south in proportion to the distance: with "300" it moves 0.0009
                // × 300 / 100 = 0.0027 degrees of latitude below the user.
                marker.setPosition(new LatLng(marker.getPosition().getLatitude() - 0.0009 *
                        Utils.string2double(redBagData.getExploreKilometre()) / 100,marker.getPosition().getLongitude()));
                marker.setTag("123");
                PreferenceUtils.setExploreKilometre(redBagData.getExploreKilometre());
                setRedbagMarker();

                // The area-owner request is chained here so it uses the same city code as this
                // packet load.
                requestChengzhuData();
                break;
            case FLAG_OPEN_HONGBAO://领红包
                if(dialog!=null) dialog.dismiss();
                // Removes only the tapped marker, leaving the other packets on the map until the
                // next reload.
                currMarker.remove();
                if(currRedBag.getSendType()==3){
                    redBagSize--;
                }
                if(redBagSize==0){
                    // When the last type-3 packet is gone, a countdown is started only if max is
                    // still 300; otherwise the running countdown keeps its time.
                    if(max==300) showCountDown();
                    countDownLayout.setVisibility(View.VISIBLE);
                }else{
                    // Type-3 packets remain, so the countdown is stopped and hidden.
                    mHandler.removeMessages(300);
                    countDownLayout.setVisibility(View.GONE);
                }

                Intent intent = new Intent(getActivity(),HongbaoDetailAct.class);
                intent.putExtra("redBagId",String.valueOf(currRedBag.getId()));
                startActivity(intent);
                break;
            case FLAG_REQUEST_HONGBAO:
                requestHongbao();
                break;
            case FLAG_GET_CHENGZHU://获取城主信息
                Chengzhu chengzhu = (Chengzhu) data;
                // The panel always shows the city and district from the last fix; a non-owner area
                // shows a fixed name and the launcher icon.
                chengzhuPositionTv.setText(city);
                chengzhuLayout.setVisibility(View.VISIBLE);
                if(chengzhu.getIsMaster()==1){
                    chengzhuNameTv.setText(chengzhu.getNickName());
                    ImageLoader.getInstance().displayImage(chengzhu.getHeadImg(),chengzhuHeadIv);
                }else {
                    chengzhuNameTv.setText("链生活");
                    chengzhuHeadIv.setImageResource(R.mipmap.ic_launcher);
                }
                break;
            case FLAG_UP:
                UpdateBean bean = (UpdateBean) data;
                // IsDown 1 means the server wants an update; the popup passes the download address
                // and server version on.
                if(bean.getIsDown()==1){
                    showUpdatePop(bean.getDownAddr(), bean.getServerEdition());
                }
                break;
        }
    }

    @Override
    public void onFailed(BaseResponseParams data, int flag) {
        // Any failure closes the loading dialog and shows the server's message, including failures
        // of the version and area-owner requests.
        if(dialog!=null) dialog.dismiss();
        SToast.showToast(data.getMsg());
        // A failed periodic refresh still schedules the next one.
        if(flag==-1){
            mHandler.removeMessages(-1);
            mHandler.sendEmptyMessageDelayed(-1,1000*10);
        }

    }

    /**
     * Builds a focusable popup and dims the activity to half alpha; dismissing it by either button
     * restores full alpha through the dismiss listener.
     */
    private void showUpdatePop(final String url, final String verson){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_exit, null);
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pw.setFocusable(true);
        pw.setOutsideTouchable(false);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown from the activity's window once it is attached: the popup needs that window's
        // token, which the version reply may come before.
        final View decor = getActivity().getWindow().getDecorView();
        decor.post(new Runnable() {
            @Override
            public void run() {
                pw.showAtLocation(decor, Gravity.CENTER, 0, 0);
            }
        });
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopUtils.setBackgroundAlpha(1f,getActivity());
            }
        });
        PopUtils.setBackgroundAlpha(0.5f,getActivity());
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("检测到新版本是否更新？");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                Toast.makeText(getActivity(),"正在后台更新请稍候",Toast.LENGTH_SHORT).show();
                // Update starts only from the confirm button; cancelling just closes the popup.
                UpdateUtils.getInstance(getActivity()).update(url,verson);
            }
        });
    }
    //请求红包
    private void requestHongbao() {
        // Search radius is "1000" when the user's expand flag is 1 and "300" otherwise, centred on
        // the last fix and scoped to the city code.
        mNetController.requestNet("GetRedBag", NetUtil.getParams("CentreLatitude","CentreLongitude","ExploreKilometre","Openid","AreaId"),
                NetUtil.getParams(String.valueOf(lat),String.valueOf(lon),userInfo.getIsExpand()==1?"1000":"300",
                        PreferenceUtils.getWxOpenid(),cityId), this,FLAG_GET_HONGBAO, "GetRedBagResult", HomeRedBag.class);
    }

    private void setRedbagMarker() {
        // Recounts type-3 packets from scratch on every reload, so the count matches the markers
        // just drawn.
        redBagSize = 0;
        if(!Utils.isEmpty(redBagData.getData())) {
            for (RedBagData redBag : redBagData.getData()) {
                int resId = R.drawable.hongbao_map_red;
                // Send types 1, 2 and 3 choose the red, yellow and advert icons; any other type
                // keeps the red default.
                switch (redBag.getSendType()) {
                    case 1:
                        resId = R.drawable.hongbao_map_red;
                        break;
                    case 2:
                        resId = R.drawable.hongbao_map_yellow;
                        break;
                    case 3:
                        resId = R.drawable.hongbao_map_adv;
                        redBagSize++;
                        break;
                }
                Marker infoMarker = mapView.addMarker(new MarkerOptions()
                        .position(new LatLng(redBag.getSendLatitude(), redBag.getSendLongitude()))
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(resId))
                        .draggable(false));
                infoMarker.setTag(redBag);
            }
        }
        // Fewer than ten type-3 packets start a fresh countdown that refetches in about five
        // minutes, and none at all also shows the countdown view.
        if(redBagSize<10) {
            showCountDown();
            if(redBagSize==0) countDownLayout.setVisibility(View.VISIBLE);
        }


        // Drawn after the packet markers, and it needs redBagData for the circle radius.
        setMarker(lat,lon);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the send screen reloads location and, through it, the
        // packets.
        if(resultCode==Activity.RESULT_OK){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String perms[] = {Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (getActivity().checkSelfPermission(perms[0]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(perms, 0);
                    return;
                }
                requestLocation();
            }else {
                requestLocation();
            }
        }
    }
}
