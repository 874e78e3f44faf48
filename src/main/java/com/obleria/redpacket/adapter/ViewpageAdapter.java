/*
 * Serves a fixed list of ready-made Views to a ViewPager, one per page, and uses each View itself
 * as the page key.
 */
package com.obleria.redpacket.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager adapter，每个View是一页（我的城市页面、登录页引导图）
 */
public class ViewpageAdapter extends PagerAdapter {

    private List<View> views;

    public ViewpageAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the View as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A View can have only one parent, so destroyItem must remove it before the pager adds it
        // again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
