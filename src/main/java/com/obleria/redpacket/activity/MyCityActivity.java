/*
 * Shows the current user's city-owner records as swipeable pages. init sets up the immersive
 * status bar and fits the title bar under it, then sends one CityOwnerList request keyed by the
 * stored WeChat open id. onSuccess inflates one frag_mycity page per returned record, fills its
 * text fields and hands the pages to the ViewPager. A failed request changes nothing on screen.
 */
package com.obleria.redpacket.activity;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.obleria.redpacket.R;
import com.obleria.redpacket.adapter.ViewpageAdapter;
import com.obleria.redpacket.bean.MyCityBean;
import com.obleria.redpacket.bean.response.BaseResponseParams;
import com.obleria.redpacket.listener.OnNetResultListener;
import com.obleria.redpacket.net.NetController;
import com.obleria.redpacket.util.NetUtil;
import com.obleria.redpacket.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCityActivity extends BaseActivity implements OnNetResultListener {

    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.lin_titleBar)
    LinearLayout titleBar;

    private List<View> list_view = new ArrayList<>();
    private ViewpageAdapter adapter;
    /**
     * Created in initImmersionBar and released in onDestroy; the two calls pair up for this
     * activity.
     */
    public com.gyf.barlibrary.ImmersionBar mImmersionBar;


    @Override
    protected void setContentView() {
        setContentView(R.layout.act_mycity);
    }

    @Override
    protected void init() {
        initImmersionBar();
        // Lets the library fit the title bar to the immersive status bar set up on the line above.
        ImmersionBar.setTitleBar(this, titleBar);
        initData();
    }

    private void initData() {
        mNetController = new NetController();
        String[] keys = NetUtil.getParams("Openid");
        String[] values = NetUtil.getParams(PreferenceUtils.getWxOpenid());
        mNetController.requestNet("CityOwnerList", keys, values, this, 0, "CityOwnerListResult"
                , MyCityBean.class);
    }

    @OnClick({R.id.lin_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
        }

    }

    protected void initImmersionBar() {
        //初始化沉浸式状态栏
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bar created in initImmersionBar.
        mImmersionBar.destroy();
    }

    @Override
    public void onSuccess(BaseResponseParams data, int flag) {
        MyCityBean myCityBean = (MyCityBean) data;
        List<MyCityBean.DataBean> list = myCityBean.getData();
        // Each record becomes its own page; the getter values of each DataBean, such as
        // getAreaName, getToDayShares and getNowMoney, go into the matching text views.
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.frag_mycity, null);
            TextView tvTotalMoney = (TextView) view.findViewById(R.id.tv_total_money);
            TextView tvDayGushu = (TextView) view.findViewById(R.id.tvDayGushu);
            TextView tvTotalGushu = (TextView) view.findViewById(R.id.tvTotalGushu);
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
            TextView tvZhangfu = (TextView) view.findViewById(R.id.tv_zhangfu);
            TextView tvBuyPrice = (TextView) view.findViewById(R.id.tvBuyPrice);
            TextView tvArea = (TextView) view.findViewById(R.id.tv_area);
            tvArea.setText(list.get(i).getAreaName());
            tvTotalMoney.setText(list.get(i).getRedBagSumValue());
            tvDayGushu.setText(list.get(i).getToDayShares());
            tvTotalGushu.setText(list.get(i).getSumShares());
            tvPrice.setText(list.get(i).getNowMoney());
            tvZhangfu.setText(list.get(i).getUp());
            tvBuyPrice.setText(list.get(i).getOldMoney());
            list_view.add(view);
        }
        // With no records the pager gets no adapter and stays empty; otherwise it opens on the
        // first record.
        if (list_view.size() > 0) {
            adapter = new ViewpageAdapter(list_view);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
        }

    }

    @Override
    public void onFailed(BaseResponseParams data, int flag) {

    }


}
