package com.obleria.redpacket.listener;

import com.obleria.redpacket.bean.response.BaseResponseParams;

/**
 * Listener 网络请求回调的接口
 */
public interface OnNetResultListener {

    /**
     * 请求成功回调
     *
     * @param obj
     * @param flag 标识
     */
    void onSuccess(BaseResponseParams obj, int flag);

    /**
     * 请求失败回调
     *
     * @param obj  请求失败
     * @param flag 标识
     */
    void onFailed(BaseResponseParams obj, int flag);

}
