/*
 * Response object carrying NickName, IsMaster, Money and HeadImg on top of the BaseResponseParams
 * status and message. It has only getters, so these fields cannot be set through this class's
 * methods.
 */
package com.obleria.redpacket.bean;

import com.obleria.redpacket.bean.response.BaseResponseParams;

public class Chengzhu extends BaseResponseParams {

    private String NickName;
    private int IsMaster;
    private String Money;
    private String HeadImg;

    public Chengzhu(int statu, String msg) {
        super(statu, msg);
    }

    public int getIsMaster() {
        return IsMaster;
    }

    public String getMoney() {
        return Money;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public String getNickName() {
        return NickName;
    }
}
