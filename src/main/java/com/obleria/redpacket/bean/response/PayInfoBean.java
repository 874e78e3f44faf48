/*
 * Carries the seven string fields a WeChat Pay app request needs: app id, partner id, prepay id,
 * package value, nonce, timestamp and signature.
 */
package com.obleria.redpacket.bean.response;

/**
 * 微信支付订单
 */
public class PayInfoBean extends BaseResponseParams {

    private String Appid;
    private String Partnerid;
    private String Prepayid;
    private String PackageValue;
    private String Noncestr;
    private String Timestamp;
    /**
     * The signature covers the other values, so none of them may change between parsing and
     * sending the request.
     */
    private String Sign;

    public PayInfoBean(int statu, String msg) {
        super(statu, msg);
    }

    public String getAppid() {
        return Appid;
    }

    public String getPartnerid() {
        return Partnerid;
    }

    public String getPrepayid() {
        return Prepayid;
    }

    public String getPackageValue() {
        return PackageValue;
    }

    public String getNoncestr() {
        return Noncestr;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public String getSign() {
        return Sign;
    }
}
