/*
 * Hosts two bottom buttons that swap between a home fragment and a wallet fragment inside one
 * container. init sizes the button icons, builds the two fragments once and puts the first into
 * the container with replace. Later taps call switchFrag, which hides the current fragment and
 * either adds or shows the target, so each fragment instance is kept and reused instead of being
 * recreated.
 */
package com.obleria.redpacket.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import butterknife.BindView;

import com.obleria.redpacket.R;
import com.obleria.redpacket.bean.response.BaseResponseParams;
import com.obleria.redpacket.fragment.BaseFragment;
import com.obleria.redpacket.fragment.HomeFrag;
import com.obleria.redpacket.fragment.WalletFrag;
import com.obleria.redpacket.listener.OnNetResultListener;
import com.obleria.redpacket.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, OnNetResultListener
{

    @BindView(R.id.act_main_bottomLeftBtn) RadioButton bottomLeftBtn;
    @BindView(R.id.act_main_bottomRightBtn) RadioButton bottomRightBtn;
    @BindView(R.id.lin) LinearLayout lin;

    private List<BaseFragment> fragments;
    private FragmentManager fManager;
    private FragmentTransaction fTransaction;

    private PopupWindow pw;

    @Override
    protected void setContentView() {
        setContentView(R.layout.act_main);
    }

    @Override
    protected void init() {
        int w = Utils.dip2px(26);

        Drawable leftDraw = getResources().getDrawable(R.drawable.bg_hongbao_selector);
        // setCompoundDrawables draws with the drawable's own bounds, so each icon is given a
        // square of w pixels (26 dp converted); without bounds the icon would have no size.
        leftDraw.setBounds(0,0,w,w);
        Drawable rightDraw = getResources().getDrawable(R.drawable.bg_wallet_selector);
        rightDraw.setBounds(0,0,w,w);
        bottomLeftBtn.setCompoundDrawables(null, leftDraw, null, null);
        bottomRightBtn.setCompoundDrawables(null,rightDraw,null,null);

        bottomLeftBtn.setOnClickListener(this);
        bottomRightBtn.setOnClickListener(this);

        fManager = getSupportFragmentManager();
        // Index 0 is home and index 1 is wallet; onClick relies on that order.
        fragments = new ArrayList<>(2);
        fragments.add(new HomeFrag());//首页
        fragments.add(new WalletFrag());//钱包
        setDefaultFrag(fragments.get(0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.act_main_bottomLeftBtn:
                // The left button always hides wallet and shows home, and the right button does
                // the reverse, whichever fragment is currently visible.
                switchFrag(fragments.get(1), fragments.get(0));
                break;
            case R.id.act_main_bottomRightBtn:
                switchFrag(fragments.get(0), fragments.get(1));
                break;
        }
    }


    //界面切换
    public void switchFrag(Fragment from, Fragment to) {
        if (from != to) {
            fTransaction = fManager.beginTransaction();
            // The first visit to wallet adds it to the container; after that it is only shown,
            // since adding an already-added fragment throws.
            if (!to.isAdded())// 先判断是否被add过
            {
                fTransaction.hide(from).add(R.id.act_main_contentView, to).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else if (to.isAdded()) // 隐藏当前的fragment，显示下一个
            {
                fTransaction.hide(from);
                fTransaction.show(to);
                fTransaction.commitAllowingStateLoss();
            }
        }
    }

    //设置默认的fragment
    public void setDefaultFrag(Fragment frag)
    {
        // replace puts the home fragment into the container, which is why switchFrag later finds
        // it already added. commitAllowingStateLoss lets the commit go through even after state is
        // saved, with the change possibly lost if the activity is restored.
        fTransaction = fManager.beginTransaction();
        fTransaction.replace(R.id.act_main_contentView, frag).commitAllowingStateLoss();
    }

    @Override
    public void onSuccess(BaseResponseParams data, int flag) {

    }

    @Override
    public void onFailed(BaseResponseParams data, int flag) {

    }
}
