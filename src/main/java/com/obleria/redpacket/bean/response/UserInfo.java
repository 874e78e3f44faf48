/*
 * Home screen account response. Money is a string, IsExpand is an int flag and QRCode is a string.
 * Only Code and Msg are set by the constructor.
 */
package com.obleria.redpacket.bean.response;

/**
 * 首页用户信息：余额、是否扩大范围、所在区域码
 */
public class UserInfo extends BaseResponseParams {

    private String Money;
    private int IsExpand;//1：扩大到1000米
    private String QRCode;

    public UserInfo(int statu, String msg) {
        super(statu, msg);
    }

    public String getMoney() {
        return Money;
    }

    public int getIsExpand() {
        return IsExpand;
    }

    public String getQRCode() {
        return QRCode;
    }
}
