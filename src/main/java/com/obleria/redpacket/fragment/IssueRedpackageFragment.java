/*
 * Lists the red packets the user has sent, ten rows per page, fetched from the SendRedBagList call
 * with the openid from PreferenceUtils. init builds the pull-to-refresh header, sends the first
 * page request and hooks item clicks. The first load, a pull and a load more all send the same
 * request and reply through onSuccess with flag 0. Because of that, the state field tells
 * onSuccess whether to build the adapter, replace totalList or append to it. Tapping a row opens
 * the detail screen for that entry.
 */
package com.obleria.redpacket.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.obleria.redpacket.R;
import com.obleria.redpacket.activity.HongbaoDetailAct;
import com.obleria.redpacket.adapter.SendPackegAdapter;
import com.obleria.redpacket.bean.SendPackegBean;
import com.obleria.redpacket.bean.response.BaseResponseParams;
import com.obleria.redpacket.listener.OnNetResultListener;
import com.obleria.redpacket.net.NetController;
import com.obleria.redpacket.util.NetUtil;
import com.obleria.redpacket.util.PreferenceUtils;
import com.obleria.redpacket.util.SToast;
import com.obleria.redpacket.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class IssueRedpackageFragment extends BaseFragment implements OnNetResultListener, AdapterView.OnItemClickListener {

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_receive_money)
    TextView tvReceiveMoney;
    @BindView(R.id.listView)
    ListViewForScrollView listView;
    @BindView(R.id.tv_noMoredata)
    TextView tvNoData;
    @BindView(R.id.scrollView)
    ScrollView scrollView;



    /**
     * Page number sent to the server: 1 for the first load and every pull, raised by one on each
     * load more.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private SendPackegAdapter adapter;
    /**
     * Set just before a request is sent and read when its reply arrives; only the kind of the
     * latest request is remembered.
     */
    private int state = 0; //状态 0代表初始化进入 1代表下拉刷新 2代表上拉加载
    /**
     * All rows shown so far; the adapter is built over this list, so the list is changed in place
     * and never reassigned.
     */
    private List<SendPackegBean.DataBean> totalList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.frag_issue;
    }

    @Override
    protected void init() {
        setListener();
        initData();
        listView.setOnItemClickListener(this);

    }

    private void initData() {
        // Created here and reused by the refresh callbacks set up in setListener, which only fire
        // after init has run both methods.
        mNetController = new NetController();
        String[] keys=NetUtil.getParams("Openid","page","rowcount");
        String[] values=NetUtil.getParams(PreferenceUtils.getWxOpenid(),""+pageIndex,""+pageSize);
        mNetController.requestNet("SendRedBagList",keys,values,this,0,
                "SendRedBagListResult", SendPackegBean.class);
    }

    private void setListener() {
        ProgressLayout header = new ProgressLayout(getActivity());
        header.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setHeaderView(header);
        // 是否悬浮
        refreshLayout.setFloatRefresh(true);
        //是否允许越界回弹
        refreshLayout.setEnableOverScroll(false);
        // 设置头部高度
        refreshLayout.setHeaderHeight(140);
        // 设置最大悬停高度
        refreshLayout.setMaxHeadHeight(240);
        refreshLayout.setTargetView(scrollView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 1;
                state = 1;
                String[] keys=NetUtil.getParams("Openid","page","rowcount");
                String[] values=NetUtil.getParams(PreferenceUtils.getWxOpenid(),""+pageIndex,""+pageSize);
                mNetController.requestNet("SendRedBagList",keys,values,IssueRedpackageFragment.this,0,
                        "SendRedBagListResult",SendPackegBean.class);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request, e.g. from page 1 to 2 on the first load more,
                // with 10 rows asked for each time.
                pageIndex++;
                state = 2;
                String[] keys=NetUtil.getParams("Openid","page","rowcount");
                String[] values=NetUtil.getParams(PreferenceUtils.getWxOpenid(),""+pageIndex,""+pageSize);
                mNetController.requestNet("SendRedBagList",keys,values,IssueRedpackageFragment.this,0,
                        "SendRedBagListResult",SendPackegBean.class);
            }
        });
    }

    @Override
    public void onSuccess(BaseResponseParams data, int flag) {
        SendPackegBean sendPackBean = (SendPackegBean) data;
        // Both totals are taken from every reply, whichever state it answers.
        tvReceiveMoney.setText(sendPackBean.getSendSumMoney());
        tvTotalMoney.setText(sendPackBean.getOpenSumNo());

        List<SendPackegBean.DataBean> list = sendPackBean.getData();
        // A reply without a data list is an empty page.
        if (list == null) list = new ArrayList<>();
        switch (state) {
            case 0:
                if (list.size() == 0 || list == null) {
                    tvNoData.setText("暂无数据");
                    tvNoData.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
                // First load: rows are appended and a fresh adapter is attached; the no-data text
                // shows only when this first page is empty.
                totalList.addAll(list);
                adapter = new SendPackegAdapter(getActivity(), totalList);
                listView.setAdapter(adapter);
                break;
            case 1:
                // Pull: page 1 replaces every earlier row, e.g. 30 loaded rows become the 10 just
                // returned.
                totalList.clear();
                totalList.addAll(list);
                // A pull made before the first reply cancels that reply, so the adapter is built here.
                if (adapter == null) {
                    adapter = new SendPackegAdapter(getActivity(), totalList);
                    listView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                // Ends the pull header animation started by the gesture.
                refreshLayout.finishRefreshing();
                break;
            case 2:
                // Load more: rows are appended, e.g. 20 rows plus a page of 10 give 30.
                totalList.addAll(list);
                // No adapter yet when the first reply was cancelled by a load more.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                refreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onFailed(BaseResponseParams data, int flag) {
        // Hides both the refresh layout and the list and shows the no-data text; nothing in this
        // class sets the layout or list back to visible.
        tvNoData.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        SToast.showToast(data.getMsg());
    }

    /**
     * item点击 进入详情界面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), HongbaoDetailAct.class);
        // position indexes totalList directly; the id is sent as a string, with flag 1, to the
        // detail screen.
        intent.putExtra("redBagId", String.valueOf(totalList.get(position).getId()));
        intent.putExtra("flag", 1);
        startActivity(intent);
    }

}
