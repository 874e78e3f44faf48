/*
 * A two-tab screen for red packet activity. A ViewPager backed by MyFragmentPagerAdapter is linked
 * to a TabLayout, so the tab labels come from getPageTitle. Position 0 holds received packets and
 * position 1 holds sent packets.
 */
package com.obleria.redpacket.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obleria.redpacket.R;
import com.obleria.redpacket.fragment.IssueRedpackageFragment;
import com.obleria.redpacket.fragment.ReceivedRedPackageFragment;

/**
 * 红包动态
 */
public class RedPackageDynamicActivity extends BaseActivity{
    @BindView(R.id.tab_main)
    TabLayout mTabLayout;
    @BindView(R.id.vp_main)
    ViewPager mViewPager;

    MyFragmentPagerAdapter myFragmentPagerAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.act_redpackage_dynamic);
    }

    @Override
    protected void init() {
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myFragmentPagerAdapter);
        /**
         * 将ViewPager和TabLayout绑定
         */
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.lin_back)
    public void onClick(){
        finish();
    }

    /**
     * 定义适配器
     */
    public  class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * 标题
         */
        private String[] mTitles = { "收到的红包", "发出的红包"};

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position other than 1 gets the received-packets fragment; with a count of 2,
            // that is only position 0.
            if(position == 1 ){
                return new IssueRedpackageFragment();
            }else{
                return new ReceivedRedPackageFragment();
            }
        }

        @Override
        public int getCount() {
            // The page count follows mTitles, so a new title needs a matching branch in getItem.
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
