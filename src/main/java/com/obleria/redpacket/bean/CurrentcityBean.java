/*
 * Holds one region's price as a string, plus IsMaster and the current owner's nickname and avatar.
 * The status code and message come from BaseResponseParams.
 */
package com.obleria.redpacket.bean;

import com.obleria.redpacket.bean.response.BaseResponseParams;

/**
 * 一个区域的价格和城主
 */
public class CurrentcityBean extends BaseResponseParams {

    private String Money;
    private int IsMaster;//1：已有城主
    private String NickName;
    private String HeadImg;

    public CurrentcityBean(int statu, String msg) {
        super(statu, msg);
    }

    public String getMoney() {
        return Money;
    }

    public int getIsMaster() {
        return IsMaster;
    }

    public String getNickName() {
        return NickName;
    }

    public String getHeadImg() {
        return HeadImg;
    }
}
