/*
 * The withdrawal amount entry screen. init reads the holding "gushu" and the unit price "gujia"
 * extras. A TextWatcher keeps inputNum and the yuan preview in step with the typed count. The
 * withdraw-all button and the withdraw button both open TiXianWayAct with PRICE (count times unit
 * price) and NUM after a minimum 1 yuan check. The typed path also checks the count against the
 * holding and relies on the watcher having set inputNum.
 */
package com.obleria.redpacket.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.obleria.redpacket.R;
import com.obleria.redpacket.util.Utils;

public class TixianAct extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.top_bar_backBtn)
    ImageButton topBarBackBtn;
    @BindView(R.id.top_bar_rightTextBtn)
    Button topBarRightTextBtn;
    @BindView(R.id.top_bar_bgLayout)
    RelativeLayout topBarBgLayout;
    @BindView(R.id.quanbutixianBtn)
    Button quanbutixianBtn;
    @BindView(R.id.numTv)
    EditText numTv;
    @BindView(R.id.gushuMaxTv)
    TextView gushuMaxTv;
    @BindView(R.id.priceTv)
    TextView priceTv;
    @BindView(R.id.tixianBtn)
    Button tixianBtn;

    /**
     * Both start at -1 but are overwritten in init, so the != -1 check there skips the label only
     * when the extra itself is "-1".
     */
    private double maxNum = -1;
    private double inputNum;
    private double danjia = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.act_tixian);
    }


    @Override
    protected void init() {
        // The right button is hidden, although its click still leads to TixianJiluAct.
        topBarRightTextBtn.setVisibility(View.INVISIBLE);
        topBarBackBtn.setOnClickListener(this);
        topBarRightTextBtn.setOnClickListener(this);
        quanbutixianBtn.setOnClickListener(this);
        tixianBtn.setOnClickListener(this);
        // Double.valueOf throws on a null or non-numeric extra, so callers must pass both values
        // as numeric strings.
        maxNum = Double.valueOf(getIntent().getStringExtra("gushu"));
        danjia = Double.valueOf(getIntent().getStringExtra("gujia"));
        if (maxNum != -1) {
            gushuMaxTv.setText(String.format("我的链通证数%s", maxNum));
        }
        numTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                 // inputNum follows the typed text, and -1 from string2double is shown as 0. For
                 // example, 10 at a unit price of 0.5 shows "=5元".
                 inputNum = Utils.string2double(s.toString());
                if (inputNum != -1) {
                    priceTv.setText(String.format("=%s元", Utils.subZeroAndDot2(Float.valueOf((float) (inputNum * danjia)))));
                } else {
                    priceTv.setText(String.format("=%s元", Utils.subZeroAndDot2(Float.valueOf((float) (Double.valueOf("0") * danjia)))));
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.top_bar_backBtn://返回
                finish();
                break;
            case R.id.top_bar_rightTextBtn://跳转记录
                startActivity(TixianJiluAct.class);
                break;
            case R.id.quanbutixianBtn:
                // The whole holding times the unit price is checked against 1 yuan: 3 at 0.25
                // gives 0.75 and shows the toast, while 8 at 0.25 gives 2 and proceeds.
                if (Float.parseFloat(Utils.subZeroAndDot((float) (maxNum * danjia))) < 1) {
                    Toast.makeText(this,"提现金额不能小于1元",Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(this, TiXianWayAct.class);
                    intent.putExtra("PRICE", Utils.subZeroAndDot2(Float.valueOf((float) (maxNum * danjia))));
                    // The double is sent as text, so a holding of 8 arrives as "8.0".
                    intent.putExtra("NUM", maxNum + "");
                    startActivity(intent);
                }
                break;
            case R.id.tixianBtn:
                tixian();
                break;
        }
    }

    private void tixian() {
        double num = Utils.string2double(numTv.getText().toString());
        // The checks run in order. First num <= 0, which covers empty, zero and the -1 unparsable
        // result; then more than maxNum; then a value under 1 yuan.
        if (num <= 0){
            Toast.makeText(TixianAct.this, "请输入提现链证通数",Toast.LENGTH_SHORT).show();
        }else if (num > maxNum){
            Toast.makeText(TixianAct.this, "提现链证通数不足",Toast.LENGTH_SHORT).show();
        }else if (Float.parseFloat(Utils.subZeroAndDot((float) (inputNum * danjia))) < 1){
            Toast.makeText(this,"提现金额不能小于1元",Toast.LENGTH_SHORT).show();
        }else{
            Intent intent = new Intent(this, TiXianWayAct.class);
            intent.putExtra("PRICE", Utils.subZeroAndDot2(Float.valueOf((float) (inputNum * danjia))));
            // NUM forwards the raw typed text, unlike the withdraw-all path, which sends the
            // formatted double.
            intent.putExtra("NUM", numTv.getText().toString());
            startActivity(intent);
        }
    }
}
