package com.obleria.redpacket.listener;

import android.view.View;

/**
 * Listener item被点击的接口
 */
public interface IOnClickListener {
    /**
     * item被点击
     * @param v
     * @param data
     */
    void onClick(View v, Object data, int flag);
}
