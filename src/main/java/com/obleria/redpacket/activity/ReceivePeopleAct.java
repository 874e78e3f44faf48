/*
 * Lists the people who received a red packet. init reads the SUMREDBAGID extra and sends one
 * "RedBagReceiveList" request. onSuccess appends the returned entries to totalList and binds a
 * fresh RedBagRecListAdapter over the whole accumulated list. While state is 0, the "no data"
 * label shows whenever the response list is null or empty. A failed request leaves the screen
 * unchanged.
 */
package com.obleria.redpacket.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obleria.redpacket.R;
import com.obleria.redpacket.adapter.RedBagRecListAdapter;
import com.obleria.redpacket.bean.RedBagRecListBean;
import com.obleria.redpacket.bean.response.BaseResponseParams;
import com.obleria.redpacket.listener.OnNetResultListener;
import com.obleria.redpacket.net.NetController;
import com.obleria.redpacket.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取人
 */
public class ReceivePeopleAct extends BaseActivity implements OnNetResultListener{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.listView)
    ListView listView;

    private RedBagRecListAdapter adapter;

    @BindView(R.id.tv_noMoredata)
    TextView tvNoData;
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Selects the branch in onSuccess; only the value 0 is handled.
     */
    private int state = 0;

    private String sumRedBagId;
    private List<RedBagRecListBean.DataBean> totalList = new ArrayList<>();
    @Override
    protected void setContentView() {
        setContentView(R.layout.act_receivepeople);
    }

    @Override
    protected void init() {
        tvTitle.setText("领取人");
        sumRedBagId = getIntent().getStringExtra("SUMREDBAGID");
        toRequest();
    }

    /**
     * 请求网络 获取领取人信息
     */
    private void toRequest() {
        mNetController = new NetController();
        // The key "SumRegBagId" is paired with the id from the intent, which is null if the extra
        // was not passed.
        String[] keys = NetUtil.getParams("SumRegBagId");
        String[] values = NetUtil.getParams(sumRedBagId);
        mNetController.requestNet("RedBagReceiveList", keys, values, this, 0, "RedBagReceiveListResult", RedBagRecListBean.class);
    }

    @OnClick(R.id.img_back)
    public void onClick(){
        finish();
    }

    @Override
    public void onSuccess(BaseResponseParams data, int flag) {
        RedBagRecListBean bean = (RedBagRecListBean) data;
        List<RedBagRecListBean.DataBean> list = bean.getData();
        switch (state){
            case 0:
                if (list == null || list.size() == 0){
                    tvNoData.setText("暂无数据");
                    tvNoData.setVisibility(View.VISIBLE);
                }else{
                    tvNoData.setVisibility(View.GONE);
                }
                // Entries accumulate in totalList across responses, so a second success shows
                // earlier rows plus the new ones, and a null list adds nothing.
                if (list != null) {
                    totalList.addAll(list);
                }
                adapter = new RedBagRecListAdapter(this,totalList);
                listView.setAdapter(adapter);
                break;
        }
    }

    @Override
    public void onFailed(BaseResponseParams data, int flag) {

    }
}
