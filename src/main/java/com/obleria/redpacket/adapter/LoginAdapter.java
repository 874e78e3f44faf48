/*
 * Adds nothing to ViewpageAdapter. Each View in the list becomes one pager page.
 */
package com.obleria.redpacket.adapter;

import android.view.View;

import java.util.List;

/**
 * 登录页引导图的ViewPager adapter，每个View是一页
 */
public class LoginAdapter extends ViewpageAdapter {

    public LoginAdapter(List<View> views) {
        super(views);
    }
}
