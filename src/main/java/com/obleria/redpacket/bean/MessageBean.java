/*
 * Response object for a list of messages: a CountNum and a Data list of DataBean entries. Each
 * entry holds numeric ids (Id, SendBagId, SumRegBagId, UserId, SendUserId), the Openid and
 * SendOpenid strings, AdImg, the sender's head image and nickname, the text and the time. Every
 * field has a plain getter and setter, and nothing is validated.
 */
package com.obleria.redpacket.bean;

import com.obleria.redpacket.bean.response.BaseResponseParams;

import java.util.List;

public class MessageBean extends BaseResponseParams {

    /**
     * Stored separately and never checked against the size of Data, so callers should not assume
     * they match.
     */
    private int CountNum;

    /**
     * Null until it is set or filled; getData returns this same list, not a copy.
     */
    private List<DataBean> Data;

    /**
     * The only constructor takes the status and message; every other field starts at null or 0.
     */
    public MessageBean(int statu, String msg) {
        super(statu, msg);
    }

    public int getCountNum() {
        return CountNum;
    }

    public void setCountNum(int CountNum) {
        this.CountNum = CountNum;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Static, so entries can be created without an enclosing MessageBean.
     */
    public static class DataBean {
        private int Id;
        private int SendBagId;
        private int SumRegBagId;
        private int UserId;
        /**
         * Openid and SendOpenid are kept alongside the numeric UserId and SendUserId, and nothing
         * here links or checks the pairs.
         */
        private String Openid;
        private String AdImg;
        private int SendUserId;
        private String SendOpenid;
        private String SendHeadImg;//发送方的
        private String SendNickName;//发送方的
        private String SendText;
        /**
         * Kept as the string received, with no parsing or format check.
         */
        private String SendTime;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getSendBagId() {
            return SendBagId;
        }

        public void setSendBagId(int SendBagId) {
            this.SendBagId = SendBagId;
        }

        public int getSumRegBagId() {
            return SumRegBagId;
        }

        public void setSumRegBagId(int SumRegBagId) {
            this.SumRegBagId = SumRegBagId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getOpenid() {
            return Openid;
        }

        public void setOpenid(String Openid) {
            this.Openid = Openid;
        }

        public String getAdImg() {
            return AdImg;
        }

        public void setAdImg(String AdImg) {
            this.AdImg = AdImg;
        }

        public int getSendUserId() {
            return SendUserId;
        }

        public void setSendUserId(int SendUserId) {
            this.SendUserId = SendUserId;
        }

        public String getSendOpenid() {
            return SendOpenid;
        }

        public void setSendOpenid(String SendOpenid) {
            this.SendOpenid = SendOpenid;
        }

        public String getSendHeadImg() {
            return SendHeadImg;
        }

        public void setSendHeadImg(String SendHeadImg) {
            this.SendHeadImg = SendHeadImg;
        }

        public String getSendNickName() {
            return SendNickName;
        }

        public void setSendNickName(String SendNickName) {
            this.SendNickName = SendNickName;
        }

        public String getSendText() {
            return SendText;
        }

        public void setSendText(String SendText) {
            this.SendText = SendText;
        }

        public String getSendTime() {
            return SendTime;
        }

        public void setSendTime(String SendTime) {
            this.SendTime = SendTime;
        }
    }
}
