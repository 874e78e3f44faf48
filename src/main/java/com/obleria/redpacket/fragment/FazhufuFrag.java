/*
 * Collects a blessing red-packet order (description, total amount, count, one picture, coverage
 * range and an optional password), checks it, then sends it as a "NewSendRedBag" request. The
 * reply's pay info goes to WeChat pay, and an "action_pay_succ" local broadcast then finishes the
 * host activity with RESULT_OK. The fields position, lat, lon and cityId start from defaults and
 * stored preferences, are replaced by the position chooser's result, and are read by commit. pwd
 * is set through setPwd and cleared by a second tap on the password row. init must run before any
 * click, because it creates the loading dialog, the network controller and the receiver.
 */
package com.obleria.redpacket.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obleria.redpacket.R;
import com.obleria.redpacket.activity.ChoosePic2Act;
import com.obleria.redpacket.activity.ChoosePositionAct;
import com.obleria.redpacket.bean.PicBean;
import com.obleria.redpacket.bean.response.BaseResponseParams;
import com.obleria.redpacket.bean.response.PayInfoBean;
import com.obleria.redpacket.listener.OnNetResultListener;
import com.obleria.redpacket.net.NetController;
import com.obleria.redpacket.util.NetUtil;
import com.obleria.redpacket.util.PopUtils;
import com.obleria.redpacket.util.PreferenceUtils;
import com.obleria.redpacket.util.SToast;
import com.obleria.redpacket.util.UtilClick;
import com.obleria.redpacket.util.Utils;
import com.obleria.redpacket.util.Wechat2Pay;
import com.obleria.redpacket.widget.RoundImageView;
import com.obleria.redpacket.widget.dialog.LoadingDialog;
import com.obleria.redpacket.widget.dialog.PwdDialg;

import java.io.IOException;
import java.util.ArrayList;

public class FazhufuFrag extends BaseFragment implements OnNetResultListener {

    /**
     * FLAG_ADD_PIC and FLAG_POSITION are startActivityForResult request codes; FLAG_PAY tags the
     * network request so onSuccess can tell its reply apart.
     */
    private static final int FLAG_ADD_PIC = 291;
    private static final int FLAG_POSITION = 292;
    private static final int FLAG_PAY = 293;

    private PayInfoBean mPayInfo;
    /**
     * Registered in init and unregistered in onDestroy.
     */
    private PayReceiver payReceiver;
    private PopupWindow pw;
    private PwdDialg pwdDialg;
    private LoadingDialog dialog;
    @BindView(R.id.positionTv)
    TextView positionTv;
    @BindView(R.id.addPicBtn)
    ImageButton addPicBtn;
    @BindView(R.id.btn_send)
    Button payBtn;
    @BindView(R.id.priceEt)
    EditText priceEt;
    @BindView(R.id.numEt)
    EditText numEt;
    @BindView(R.id.descEt)
    EditText descEt;
    @BindView(R.id.pwdIv)
    ImageView pwdIv;

    /**
     * 覆盖范围，选择后换算为米数
     */
    private int position = 2;
    /**
     * 选择的图片对象
     */
    private ArrayList<PicBean> selectPics;

    /**
     * Seeded from preferences in init and overwritten by the position chooser; commit sends them
     * as decimal strings.
     */
    private double lat;
    private double lon;
    private String cityId;
    /**
     * Null means no password, and commit then sends "0" as SendPwd.
     */
    private String pwd;

    /**
     * A 72dp square cell; init adds a 5dp left margin to it.
     */
    private TableRow.LayoutParams tlp = new TableRow.LayoutParams(Utils.dip2px(72), Utils.dip2px(72));

    /**
     * Stores the password and shows the checked icon; this touches pwdIv, so the view must already
     * be bound.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
        pwdIv.setImageResource(R.drawable.abc_btn_check_to_on_mtrl_015);
    }

    @Override
    protected int getContentView() {
        return R.layout.frag_fazhufu;
    }

    @Override
    protected void init() {

        payReceiver = new PayReceiver();
        // Listens only for "action_pay_succ", which PayReceiver turns into closing the host
        // activity.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(payReceiver, new IntentFilter("action_pay_succ"));

        // Created here so that commit can send its request through it.
        mNetController = new NetController();
        tlp.leftMargin = Utils.dip2px(5);

        lat = PreferenceUtils.getLat();
        lon = PreferenceUtils.getLon();
        cityId = PreferenceUtils.getCityId();

        dialog = new LoadingDialog(getActivity(), "上传中...");
    }

    @OnClick({R.id.positionLayout, R.id.pwdLayout, R.id.addPicBtn, R.id.tv_yulan, R.id.btn_send,R.id.pwdIv})
    public void onClick(View v) {

        // Rapid repeat taps are dropped, so a double tap on send cannot start two orders.
        if (UtilClick.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.positionLayout:
                startActivityForResult(new Intent(getActivity(), ChoosePositionAct.class), FLAG_POSITION);
                break;
            case R.id.pwdIv:
            case R.id.pwdLayout:
                // Works as a toggle: with no password it shows the dialog, created once and
                // reused; with a password it clears it and restores the unchecked icon.
                if (pwd == null) {
                    if(pwdDialg==null){
                        pwdDialg = new PwdDialg(getActivity(), this);
                    }
                    pwdDialg.show();
                }else{
                    pwd=null;
                    pwdIv.setImageResource(R.drawable.abc_000);
                }
                break;
            case R.id.addPicBtn:
                startActivityForResult(new Intent(getActivity(), ChoosePic2Act.class)
                        .putExtra("max_num", 1 - (Utils.isEmpty(selectPics) ? 0 : selectPics.size())), FLAG_ADD_PIC);
                break;
            case R.id.tv_yulan:
                //添加预览界面
                if (Utils.isEmpty(descEt.getText().toString())) {
                    SToast.showToast("请填写红包描述！");
                } else {
                    showPop();
                }
                break;
            case R.id.btn_send:
                // Checks run in order, and the first one that fails shows its toast and stops the
                // send.
                if (Utils.isEmpty(descEt.getText().toString())) {
                    SToast.showToast("请填写红包描述！");
                    return;
                }
                if (Utils.isEmpty(priceEt.getText().toString())) {
                    SToast.showToast("请填写总金额");
                    return;
                }
                if (Utils.isEmpty(numEt.getText().toString())) {
                    SToast.showToast("请填写红包个数");
                    return;
                }
                if (Utils.isEmpty(selectPics)) {
                    SToast.showToast("至少需要一张图片");
                    return;
                }

                double price = Utils.string2double(priceEt.getText().toString());
                int num = Integer.parseInt(numEt.getText().toString());
                // 2 * 100000 gives a cap of 200000 yuan on the total.
                if (price > 2 * 100000) {
                    SToast.showToast("最大金额为200000元");
                    return;
                }
                if (num > 10000) {
                    SToast.showToast("红包个数最大为10000");
                    return;
                }
                if (num <= 0) {
                    SToast.showToast("红包个数不能为0");
                    return;
                }

                // The average per packet must reach 0.1 yuan: 1 yuan over 20 packets gives 0.05
                // and is rejected, while 2 yuan over 20 gives exactly 0.1 and passes.
                if (Utils.string2double(priceEt.getText().toString()) / Utils.string2double(numEt.getText().toString()) < 0.1) {
                    SToast.showToast("单个红包金额不可低于0.1元");
                    return;
                }

                commit(num);
                break;
        }
    }

    /**
     * 提交发红包数据
     */
    private void commit(int num) {

        // The loading dialog cannot be dismissed by an outside touch; only an unreadable picture,
        // onSuccess or onFailed closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Each picture is compressed, turned into a string by FiletoString and joined with "@"
        // separators; a single picture produces no separator.
        StringBuilder sb = new StringBuilder();

        for (PicBean pic : selectPics) {
            String destPath = null;
            try {
                destPath = Utils.getCompressBitmap(pic.getPicUrl());
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable picture stops the order instead of sending it without that picture.
                dialog.dismiss();
                SToast.showToast("图片读取失败");
                return;
            }
            String encodedPic = Utils.FiletoString(destPath);
            if (sb.length() != 0) {
                sb.append("@");
            }
            sb.append(encodedPic);
        }

        // After a chooser result, position already holds metres (1000, 10000 or 50000), so only
        // the untouched default index 2 gets here and becomes the city-wide 50000 metres.
        if (position == 2) {
            position = 50000;
        }

        // Keys and values are paired by index, so both lists must keep the same order; SendType is
        // always "2".
        String[] keys = NetUtil.getParams("SendMoney", "Openid", "SenText", "SendKilometre", "Number", "SendLatitude", "SendLongitude", "SendType", "SendImg", "AreaId", "SendPwd");
        String[] values = NetUtil.getParams(priceEt.getText().toString(),
                PreferenceUtils.getWxOpenid(),
                descEt.getText().toString(),
                position + "",
                num + "",
                lat + "",
                lon + "",
                "2",
                sb.toString(),
                cityId,
                pwd==null?"0":pwd
        );

        // The reply's "NewSendRedBagResult" is parsed into PayInfoBean and comes back through
        // onSuccess or onFailed with FLAG_PAY, which close the loading dialog.
        mNetController.requestNet("NewSendRedBag", keys, values, this, FLAG_PAY, "NewSendRedBagResult", PayInfoBean.class);
    }

    /**
     * 预览效果
     */
    private void showPop() {
        // Builds a preview of the packet as a receiver would see it, from the current form values.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_yulan, null);

        pw = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Neither focusable nor closed by an outside touch, so only the close button dismisses it;
        // the window dims to 0.5 while it is shown and returns to 1.0 on dismiss.
        pw.setFocusable(false);
        pw.setOutsideTouchable(false);

        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopUtils.setBackgroundAlpha(1.0f, getActivity());
            }
        });
        PopUtils.setBackgroundAlpha(0.5f, getActivity());

        RoundImageView img_hbzufu = (RoundImageView) view.findViewById(R.id.img_hbzufu);
        RoundImageView imgHead = (RoundImageView) view.findViewById(R.id.img_head);
        TextView tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        TextView tvZhuFu = (TextView) view.findViewById(R.id.tv_zhufu);
        tvZhuFu.setText(descEt.getText().toString());
        Button close = (Button) view.findViewById(R.id.btn_close);
        // The sender name comes from the stored nickname, and the amount is shown only when one
        // has been typed.
        tv_nickname.setText("收到" + PreferenceUtils.getNickName() + "的祝福红包");

        ImageLoader.getInstance().displayImage(PreferenceUtils.getHeadImgUrl(), imgHead);
        if (!Utils.isEmpty(selectPics)) {
            ImageLoader.getInstance().displayImage("file://" + selectPics.get(0).getPicUrl(), img_hbzufu);
        }

        if (!Utils.isEmpty(priceEt.getText().toString())) {
            tvMoney.setText(priceEt.getText().toString() + "元");
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, and any request code other than FLAG_ADD_PIC is read
        // as a position result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FLAG_ADD_PIC) {
                // The chooser's list replaces the old selection; the first picture is shown on the
                // add button, or the placeholder comes back if the list is empty.
                selectPics = (ArrayList<PicBean>) data.getSerializableExtra("key_img");
                if (!Utils.isEmpty(selectPics)) {
                    ImageLoader.getInstance().displayImage("file://" + selectPics.get(0).getPicUrl(), addPicBtn);
                } else {
                    addPicBtn.setImageResource(R.drawable.hongbao_create_addpic);
                }
            } else {
                // The chooser returns an index (default 2) that is converted to metres here. An
                // index outside 0 to 2 leaves position as that raw index and sets an empty label.
                position = data.getIntExtra("position", 2);
                cityId = data.getStringExtra("cityId");
                lat = data.getDoubleExtra("lat", 0.0);
                lon = data.getDoubleExtra("lon", 0.0);
                String positionStr = "";
                //0:1公里内，1：区县 2：全市
                switch (position) {
                    case 0:
                        positionStr = "一公里";
                        position = 1000;
                        break;
                    case 1:
                        positionStr = "全区/县";
                        position = 10000;
                        break;
                    case 2:
                        positionStr = "全市";
                        position = 50000;
                        break;
                }
                positionTv.setText(positionStr);
            }
        }
    }

    @Override
    public void onSuccess(BaseResponseParams data, int flag) {
        // Only FLAG_PAY is handled; the loading dialog closes before WeChat pay starts with the
        // returned info.
        switch (flag) {
            case FLAG_PAY:
                mPayInfo = ((PayInfoBean) data);

                if (dialog != null) {
                    dialog.dismiss();
                }

                Wechat2Pay.getInstance().pay(mPayInfo);

                break;

        }
    }

    /**
     * Acts only while this fragment is not hidden: it toasts success, sets RESULT_OK on the host
     * activity and finishes it.
     */
    class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_pay_succ".equals(intent.getAction())) {
                if (!isHidden()) {
                    SToast.showToast("支付成功");
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in init, so no broadcasts reach the receiver after the
        // fragment is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(payReceiver);
    }

    @Override
    public void onFailed(BaseResponseParams data, int flag) {
        // Closes the loading dialog and shows the server's message for any failed request.
        if (dialog != null) {
            dialog.dismiss();
        }
        SToast.showToast(data.getMsg());
    }
}
