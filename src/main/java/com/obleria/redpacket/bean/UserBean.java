/*
 * User profile response. The id, nickname, avatar, share count, money and area all arrive as
 * strings, and IsMaster is an int flag. The constructor sets only Code and Msg, and the other
 * fields have no setters.
 */
package com.obleria.redpacket.bean;

import com.obleria.redpacket.bean.response.BaseResponseParams;

/**
 * 用户信息：资料、股数、金额、区域和是否城主
 */
public class UserBean extends BaseResponseParams {

    private String ID;
    private String NickName;
    private String HeadImg;
    private String Shares;
    private String Money;
    private String Area;
    private int IsMaster;//1：是城主

    public UserBean(int statu, String msg) {
        super(statu, msg);
    }

    public String getID() {
        return ID;
    }

    public String getNickName() {
        return NickName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public String getShares() {
        return Shares;
    }

    public String getMoney() {
        return Money;
    }

    public String getArea() {
        return Area;
    }

    public int getIsMaster() {
        return IsMaster;
    }
}
