/*
 * Confirms a withdrawal. init shows the NUM and PRICE extras sent by TixianAct. The confirm button
 * sends "Withdraw" with the stored openid and the price multiplied by 100. The button stays
 * disabled while the request is pending and is re-enabled only by onFailed. A success with code
 * 200 shows a toast and closes the screen.
 */
package com.obleria.redpacket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.obleria.redpacket.util.Utils;

/**
 * 提现方式
 */

public class TiXianWayAct extends BaseActivity implements OnNetResultListener{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.textView15)
    TextView tvNum;
    @BindView(R.id.textView8)
    TextView tvPrice;
    @BindView(R.id.textView13)
    TextView tvPrice2;
    @BindView(R.id.btn_sure)
    Button sureBtn;

    private String price ;
    private String num ;
    @Override
    protected void setContentView() {
        setContentView(R.layout.act_tixianway);
    }

    @Override
    protected void init() {
        tvTitle.setText("选择提现方式");
        num =   getIntent().getStringExtra("NUM");
        price = getIntent().getStringExtra("PRICE");
        tvPrice.setText(price);
        tvPrice2.setText(price);
        tvNum.setText(num);
    }

    @OnClick({R.id.img_back,R.id.btn_sure})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_sure:
                // Disabling the button first stops repeat taps from sending a second Withdraw
                // request while one is pending.
                sureBtn.setEnabled(false);
                mNetController = new NetController();
                String[] keys = NetUtil.getParams("Openid", "Money");
                // The price in yuan is multiplied by 100 and cast to float before formatting;
                // "12.5" becomes 1250.0.
                String[] values = NetUtil.getParams(PreferenceUtils.getWxOpenid(), Utils.subZeroAndDot((float) (Utils.string2double(price) * 100)));
                mNetController.requestNet("Withdraw", keys, values, this, 0, "WithdrawResult", PayInfoBean.class);
                break;
        }
    }

    @Override
    public void onSuccess(BaseResponseParams data, int flag) {
        // A success reply with any code other than 200 leaves the button disabled and the screen
        // open.
        if (data.getCode() == 200){
            SToast.showToast("提现成功");
            finish();
        }
    }

    @Override
    public void onFailed(BaseResponseParams data, int flag) {
        SToast.showToast(data.getMsg());
        sureBtn.setEnabled(true);
    }
}
