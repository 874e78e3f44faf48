/*
 * Shows the wallet: a curve chart with a day figure from GetChart, plus the user's shares and
 * money from GetUser. Replies come back through onSuccess, where flag 0 marks the chart reply and
 * flag 1 the user reply. Each successful user reply queues message 1 on mHandler ten seconds
 * ahead, which requests the user data again, so the figures keep polling while replies succeed. A
 * pull gesture reruns both requests, and the tixian button hands the shown texts to TixianAct.
 */
package com.obleria.redpacket.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.obleria.redpacket.R;
import com.obleria.redpacket.activity.TixianAct;
import com.obleria.redpacket.bean.ChartBean;
import com.obleria.redpacket.bean.UserBean;
import com.obleria.redpacket.bean.response.BaseResponseParams;
import com.obleria.redpacket.listener.OnNetResultListener;
import com.obleria.redpacket.net.NetController;
import com.obleria.redpacket.util.NetUtil;
import com.obleria.redpacket.util.PreferenceUtils;
import com.obleria.redpacket.util.SToast;
import com.obleria.redpacket.widget.MyCurveChartView;

public class WalletFrag extends BaseFragment implements View.OnClickListener, OnNetResultListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.gujiaTv)
    TextView gujiaTv;
    @BindView(R.id.myCurveChart)
    MyCurveChartView myCurveChartView;
    @BindView(R.id.myGushuTv)
    TextView myGushuTv;
    @BindView(R.id.priceTv)
    TextView priceTv;
    @BindView(R.id.tixianBtn)
    Button tixianBtn;
    @BindView(R.id.backBtn)
    ImageButton backBtn;
    @BindView(R.id.refreshView)
    SwipeRefreshLayout refreshView;

    /**
     * Static, so all instances share one builder; init replaces it with one bound to the current
     * chart view.
     */
    private static MyCurveChartView.CurveChartBuilder chartBuilder;

    /**
     * Fixed positions for the points; only the labels and displayed values come from the reply.
     */
    float[] xValues = new float[]{1f, 2f, 3f, 4f, 5f};
    float[] yValues = new float[]{15f, 30f, 45f, 60f, 75f};

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Only message 1 is used; it refreshes the user figures.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                requestUserData();
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.frag_wallet;
    }

    @Override
    protected void init() {
        tixianBtn.setOnClickListener(this);
        gujiaTv.setOnClickListener(this);
        gujiaTv.setOnClickListener(this);
        priceTv.setOnClickListener(this);
        // The back button is shown only when the arguments carry flag 1; it finishes the hosting
        // activity.
        if (getArguments() != null && getArguments().getInt("flag") == 1) {
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(this);
        } else {
            backBtn.setVisibility(View.GONE);
        }
        ondata();
        chartBuilder = MyCurveChartView.CurveChartBuilder.createBuilder(myCurveChartView);
        setRefres();
    }

    private void setRefres() {
        refreshView.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
        refreshView.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        refreshView.setProgressBackgroundColorSchemeColor(Color.WHITE);
        refreshView.setSize(SwipeRefreshLayout.LARGE);

        refreshView.setOnRefreshListener(this);

    }

    private void ondata() {
        // Both requests go out together; requestUserData replaces mNetController with a new
        // controller of its own.
        mNetController = new NetController();
        mNetController.requestNet("GetChart", null, null, this, 0, "GetChartResult",
                ChartBean.class);
        requestUserData();
    }

    private void requestUserData() {
        mNetController = new NetController();
        String[] keys = NetUtil.getParams("Openid");
        String[] values = NetUtil.getParams(PreferenceUtils.getWxOpenid());
        // Flag 1 routes the reply to the user branch of onSuccess.
        mNetController.requestNet("GetUser", keys, values, this, 1, "GetUserResult", UserBean.class);

    }

    @Override
    public void onClick(View v) {
        // Only the back and tixian buttons act; clicks on gujiaTv and priceTv fall through to
        // default.
        switch (v.getId()) {
            case R.id.backBtn:
                getActivity().finish();
                break;
            case R.id.tixianBtn://提现
                Intent intent = new Intent(getActivity(), TixianAct.class);
                // Passes the texts as currently shown, so values not yet loaded go as whatever the
                // views hold.
                intent.putExtra("gujia", gujiaTv.getText().toString());
                intent.putExtra("gushu", myGushuTv.getText().toString());
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(BaseResponseParams data, int flag) {
        if (refreshView!=null){
            // Whichever reply comes first ends the pull spinner.
            refreshView.setRefreshing(false);
        }
        switch (flag) {
            case 0:
                ChartBean chartBean = (ChartBean) data;
                if (gujiaTv != null) {
                    gujiaTv.setText(chartBean.getToDayShares());
                    // 逗号分隔的各项，每项以":"分为标签和数值
                    String orgString = chartBean.getChart();
                    // e.g. "a:1,b:2" splits into items "a:1" and "b:2", giving labels a, b and
                    // values 1, 2; an item without ':' makes index 1 out of range.
                    String[] sCoordinates = orgString.split(",");
                    String[] sValue = new String[sCoordinates.length];
                    String[] yZhenValues = new String[sCoordinates.length];
                    for (int i = 0; i < sCoordinates.length; i++) {
                        String itemValue = sCoordinates[i];
                        String[] itemValuArray = itemValue.split(":");
                        sValue[i] = itemValuArray[0];
                        yZhenValues[i] = itemValuArray[1];
                    }


                    // 设置坐标轴及显示数值
                    chartBuilder.setXYCoordinate(1.06f, 8.5f, 0f, 1f);
                    // Labels and values are passed in reply order and paired with xValues and
                    // yValues by index.
                    chartBuilder.setXYValues(xValues, yValues, sValue, yZhenValues);
                    // 最后调用refresh()更新重绘
                    chartBuilder.refresh();
                }
                break;
            case 1:
                UserBean userBean = (UserBean) data;
                if (myGushuTv!=null){
                    myGushuTv.setText(userBean.getShares());
                    priceTv.setText(userBean.getMoney());
                   // Each successful user reply queues the next request after 10000 ms, in place
                   // of one already queued, so a pull refresh does not start a second poll.
                   mHandler.removeMessages(1);
                   // Example: a reply at time t sends the next GetUser request at t+10 s, and that
                   // reply schedules the one at t+20 s.
                   mHandler.sendEmptyMessageDelayed(1,10000);
                }
                break;
        }
    }

    @Override
    public void onFailed(BaseResponseParams data, int flag) {
        // A failed reply stops the pull spinner too.
        if (refreshView!=null){
            refreshView.setRefreshing(false);
        }
        SToast.showToast(data.getMsg());
    }

    @Override
    public void onRefresh() {
        // Reruns both the chart and the user requests.
        ondata();
    }

}
