/*
 * Handles paying for a main city: shows the price passed in, lets the user choose one of three
 * payment methods through checkboxes, and only method 3 goes further. Paying sends NewBuyAcity
 * with the WeChat openid and area id and hands the returned PayInfoBean to Wechat2Pay. Completion
 * is learned from a local "action_pay_succ" broadcast, which closes the dialog, sets result code 1
 * and finishes; a server failure closes the dialog and shows the server's message. The receiver
 * lives from init to onDestroy.
 */
package com.obleria.redpacket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obleria.redpacket.R;
import com.obleria.redpacket.bean.response.BaseResponseParams;
import com.obleria.redpacket.bean.response.PayInfoBean;
import com.obleria.redpacket.listener.OnNetResultListener;
import com.obleria.redpacket.net.NetController;
import com.obleria.redpacket.util.NetUtil;
import com.obleria.redpacket.util.PreferenceUtils;
import com.obleria.redpacket.util.SToast;
import com.obleria.redpacket.util.UtilClick;
import com.obleria.redpacket.util.Wechat2Pay;
import com.obleria.redpacket.widget.dialog.LoadingDialog;

public class CityPayActivity extends BaseActivity implements OnNetResultListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.check1)
    CheckBox check1;

    @BindView(R.id.check2)
    CheckBox check2;

    @BindView(R.id.btn_pay)
    Button payBtn;

    private PayInfoBean mPayInfo;

    private String price = null;

    /**
     * Chosen payment method: 1 ckLian, 2 check1, 3 check2; only 3 proceeds to payment, and it is
     * the default.
     */
    private int type = 3;

    private PayReceiver payReceiver;

    /**
     * Area id passed in as "AREAID" and sent as AreaId in the purchase request.
     */
    private String cityId;

    @BindView(R.id.ck_lianzhengtong)
    CheckBox ckLian;

    private LoadingDialog dialog;

    @Override
    protected void setContentView() {
        setContentView(R.layout.act_citypay);
    }

    @Override
    protected void init() {
        tvTitle.setText("购买主城");

        price = getIntent().getStringExtra("MONEY");
        tvMoney.setText(price);

        cityId = getIntent().getStringExtra("AREAID");

        payReceiver = new PayReceiver();

        dialog = new LoadingDialog(this, "上传中...");

        // Registered up front so the success broadcast is caught whenever the payment flow sends
        // it; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.payReceiver, new IntentFilter("action_pay_succ"));

        // Sets the mNetController used for the purchase request.
        mNetController = new NetController();
    }

    /**
     * The three checkboxes act as one exclusive group set by hand: a tap always leaves the tapped
     * box checked and the other two cleared. Any tap UtilClick.isFastClick reports is ignored
     * entirely.
     */
    @OnClick({R.id.ck_lianzhengtong, R.id.check1, R.id.check2, R.id.btn_pay, R.id.img_back})
    public void onClick(View view) {
        if (!UtilClick.isFastClick()) {
            switch (view.getId()) {
                case R.id.ck_lianzhengtong:
                    ckLian.setChecked(true);
                    check1.setChecked(false);
                    check2.setChecked(false);
                    type = 1;
                    break;
                case R.id.check1:
                    ckLian.setChecked(false);
                    check1.setChecked(true);
                    check2.setChecked(false);
                    type = 2;
                    break;
                case R.id.check2:
                    ckLian.setChecked(false);
                    check1.setChecked(false);
                    check2.setChecked(true);
                    type = 3;
                    break;
                case R.id.btn_pay:
                    if (type == 3) {
                        dialog.setCanceledOnTouchOutside(false);

                        dialog.show();

                        String[] keysAcity = NetUtil.getParams("Openid", "AreaId");
                        String[] valAcity = NetUtil.getParams(PreferenceUtils.getWxOpenid(), cityId);
                        // Flag 0 routes the reply to case 0 of onSuccess; "NewBuyAcityResult" and
                        // PayInfoBean tell the controller how to read the reply.
                        mNetController.requestNet("NewBuyAcity", keysAcity, valAcity, this, 0, "NewBuyAcityResult",
                                PayInfoBean.class);
                    } else {
                        Toast.makeText(this, "暂未开通支付通道", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.img_back:
                    finish();
                    break;

            }
        }
    }

    /**
     * On flag 0 the order is handed to WeChat payment; the loading dialog stays up until
     * PayReceiver or onFailed closes it.
     */
    @Override
    public void onSuccess(BaseResponseParams data, int flag) {
        switch (flag) {
            case 0:
                mPayInfo = (PayInfoBean) data;

                Wechat2Pay.getInstance().pay((PayInfoBean) data);

                break;
        }
    }

    /**
     * Server failure: closes the dialog and shows the message from the response, after which the
     * user can tap pay again.
     */
    @Override
    public void onFailed(BaseResponseParams data, int flag) {
        payBtn.setEnabled(true);

        if (dialog != null){
            dialog.dismiss();
        }

        SToast.showToast(data.getMsg());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);
    }

    class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_pay_succ".equals(intent.getAction())) {
                if (dialog != null){
                    dialog.dismiss();
                }
                SToast.showToast("支付成功");

                Intent intent1 = new Intent();
                // Result code 1 is not Activity.RESULT_OK (-1), so the caller has to check for 1
                // to see a paid city.
                CityPayActivity.this.setResult(1, intent1);
                finish();
            }
        }
    }
}
