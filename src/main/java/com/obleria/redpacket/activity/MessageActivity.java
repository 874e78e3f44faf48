/*
 * Shows the user's message list one page at a time, with pull-to-refresh and load-more. Every
 * fetch goes through toRequest, which sends the current pageIndex and pageSize. The refresh
 * callbacks set pageIndex and state first, and onSuccess reads state to decide whether to build
 * the adapter (0, first load), replace the list (1, refresh) or append to it (2, load more).
 * totalList is the one list the adapter shows, so all three cases change it in place.
 */
package com.obleria.redpacket.activity;

import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.obleria.redpacket.R;
import com.obleria.redpacket.adapter.MessageAdapter;
import com.obleria.redpacket.bean.MessageBean;
import com.obleria.redpacket.bean.response.BaseResponseParams;
import com.obleria.redpacket.listener.OnNetResultListener;
import com.obleria.redpacket.net.NetController;
import com.obleria.redpacket.util.NetUtil;
import com.obleria.redpacket.util.PreferenceUtils;
import com.obleria.redpacket.util.SToast;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements OnNetResultListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_noMessage)
    TextView noMessage;

    private MessageAdapter adapter;
    /**
     * Pages start at 1: the first load and each refresh ask for page 1, and each load-more moves
     * one page further, for example 1, then 2, then 3, each with 10 rows.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * 0 is the first load, 1 a refresh and 2 a load-more. It is set before the request and read
     * when the reply arrives, so a second gesture before the reply changes which branch handles
     * the first one.
     */
    private int state = 0;
    private List<MessageBean.DataBean> totalList = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.act_message);
    }

    @Override
    protected void init() {
        tvTitle.setText("应用窗口");
        setRefresh();
        iniData();
        Log.d("TAG", "" + PreferenceUtils.getWxOpenid());
    }

    private void iniData() {
        mNetController = new NetController();
        toRequest();
    }

    private void toRequest() {
        // Sends the open id with the page number and row count as text; the reply comes back to
        // onSuccess or onFailed with flag 0.
        mNetController.requestNet("GetMessageList", NetUtil.getParams("Openid", "page", "rowcount"), NetUtil.getParams(PreferenceUtils.getWxOpenid(), "" + pageIndex, "" + pageSize), this, 0, "GetMessageListResult", MessageBean.class);
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void setRefresh() {
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light
                , android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setHeaderView(header);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(140);
        refreshLayout.setMaxHeadHeight(240);
        // Ties the pull and load-more gestures to the list view.
        refreshLayout.setTargetView(listView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh restarts at page 1, and its reply replaces totalList.
                pageIndex = 1;
                state = 1;
                toRequest();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // pageIndex advances before the reply arrives, and onFailed does not step it back.
                pageIndex++;
                state = 2;
                toRequest();
            }
        });
    }

    @Override
    public void onSuccess(BaseResponseParams data, int flag) {
        MessageBean bean = (MessageBean) data;
        List<MessageBean.DataBean> list = bean.getData();
        switch (state) {
            case 0:
                // Only the first load toggles the empty view: an empty first page hides the list
                // and its refresh layout and shows the no-message text, so the pull gestures are
                // no longer reachable.
                if (list.size() != 0 && list != null) {
                    noMessage.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    noMessage.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
                totalList.addAll(list);
                // The adapter is created only here, and the refresh and load-more branches call
                // notifyDataSetChanged on it, so they depend on the first load having succeeded.
                adapter = new MessageAdapter(this, totalList);
                listView.setAdapter(adapter);
                break;
            case 1:
                totalList.clear();
                totalList.addAll(list);
                adapter.notifyDataSetChanged();
                // Stops the header animation that the pull started.
                refreshLayout.finishRefreshing();
                break;
            case 2:
                totalList.addAll(list);
                adapter.notifyDataSetChanged();
                // Stops the footer animation that the load-more started.
                refreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onFailed(BaseResponseParams data, int flag) {
        // Any failure, including one during refresh or load-more, hides the list and refresh
        // layout and shows the empty text together with the server message.
        noMessage.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        SToast.showToast(data.getMsg());
    }
}
