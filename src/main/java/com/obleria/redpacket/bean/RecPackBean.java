/*
 * Response object holding the CollectMoney and WalletSumMoney strings, a CountNum and a Data list
 * of DataBean rows. Each row has an Id, a RegBagType, the sender's head image and nickname, an ad
 * image string, text, and the OpenNo, MessageNo and LikeNo counts. Every field has a plain getter
 * and setter, and nothing is checked.
 */
package com.obleria.redpacket.bean;

import com.obleria.redpacket.bean.response.BaseResponseParams;

import java.util.List;

public class RecPackBean extends BaseResponseParams {

    /**
     * Money values are kept as strings, so callers must parse them before doing arithmetic.
     */
    private String CollectMoney;
    private String WalletSumMoney;
    /**
     * Stored as received and never derived from the size of Data.
     */
    private int CountNum;

    /**
     * Null until it is set; getData returns it without copying.
     */
    private List<DataBean> Data;

    public RecPackBean(int statu, String msg) {
        super(statu, msg);
    }

    public String getCollectMoney() {
        return CollectMoney;
    }

    public void setCollectMoney(String CollectMoney) {
        this.CollectMoney = CollectMoney;
    }

    public String getWalletSumMoney() {
        return WalletSumMoney;
    }

    public void setWalletSumMoney(String WalletSumMoney) {
        this.WalletSumMoney = WalletSumMoney;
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

    public static class DataBean {
        private int Id;
        /**
         * Stored as received, with no range check.
         */
        private int RegBagType;
        private String SendHaedImg;
        private String SendNickName;
        /**
         * A single string; any splitting is left to the code that reads it.
         */
        private String SendADImg;
        private String SendText;
        /**
         * OpenNo, MessageNo and LikeNo are ints, so they read as 0 when never filled.
         */
        private int OpenNo;
        private int MessageNo;
        private int LikeNo;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getRegBagType() {
            return RegBagType;
        }

        public void setRegBagType(int RegBagType) {
            this.RegBagType = RegBagType;
        }

        public String getSendHaedImg() {
            return SendHaedImg;
        }

        public void setSendHaedImg(String SendHaedImg) {
            this.SendHaedImg = SendHaedImg;
        }

        public String getSendNickName() {
            return SendNickName;
        }

        public void setSendNickName(String SendNickName) {
            this.SendNickName = SendNickName;
        }

        public String getSendADImg() {
            return SendADImg;
        }

        public void setSendADImg(String SendADImg) {
            this.SendADImg = SendADImg;
        }

        public String getSendText() {
            return SendText;
        }

        public void setSendText(String SendText) {
            this.SendText = SendText;
        }

        public int getOpenNo() {
            return OpenNo;
        }

        public void setOpenNo(int OpenNo) {
            this.OpenNo = OpenNo;
        }

        public int getMessageNo() {
            return MessageNo;
        }

        public void setMessageNo(int MessageNo) {
            this.MessageNo = MessageNo;
        }

        public int getLikeNo() {
            return LikeNo;
        }

        public void setLikeNo(int LikeNo) {
            this.LikeNo = LikeNo;
        }
    }
}
