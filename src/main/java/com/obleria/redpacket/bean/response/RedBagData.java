/*
 * Marker data for one packet. The id, type and coordinates are read through getters, while the
 * nickname, avatar and password flag are public fields read directly.
 */
package com.obleria.redpacket.bean.response;

/**
 * 地图上的一个红包
 */
public class RedBagData {

    private int Id;
    private int SendType;//1：广播，2：祝福，3：广告
    /**
     * Coordinates are doubles and stay 0.0 if never set.
     */
    private double SendLatitude;
    private double SendLongitude;
    public String SendNickName;
    public String SendHeadImg;
    public int SendPwd;//1：需要口令

    public int getId() {
        return Id;
    }

    public int getSendType() {
        return SendType;
    }

    public double getSendLatitude() {
        return SendLatitude;
    }

    public double getSendLongitude() {
        return SendLongitude;
    }
}
