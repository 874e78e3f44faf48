/*
 * Response for the red packets a user has sent. It carries the total amount sent and the number
 * opened, both as strings, and a list of DataBean entries with one per packet. The constructor
 * fills only Code and Msg, and no field here has a setter.
 */
package com.obleria.redpacket.bean;

import com.obleria.redpacket.bean.response.BaseResponseParams;

import java.util.List;

/**
 * 发出的红包：发出总额、被领取数和一页红包
 */
public class SendPackegBean extends BaseResponseParams {

    private String SendSumMoney;
    private String OpenSumNo;
    private List<DataBean> Data;

    public SendPackegBean(int statu, String msg) {
        super(statu, msg);
    }

    public String getSendSumMoney() {
        return SendSumMoney;
    }

    public String getOpenSumNo() {
        return OpenSumNo;
    }

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * 一个发出的红包，字段同 RecPackBean.DataBean
     */
    public static class DataBean {
        /**
         * DataBean has no setters and no constructor of its own. Its fields keep their defaults, 0
         * or null, unless they are filled by reflection during parsing. The open, message and like
         * counts are plain ints, so a missing value reads as 0.
         */
        private int Id;
        private int RegBagType;
        private String SendHaedImg;
        private String SendNickName;
        private String SendADImg;
        private String SendText;
        private int OpenNo;
        private int MessageNo;
        private int LikeNo;

        public int getId() {
            return Id;
        }

        public int getRegBagType() {
            return RegBagType;
        }

        public String getSendHaedImg() {
            return SendHaedImg;
        }

        public String getSendNickName() {
            return SendNickName;
        }

        public String getSendADImg() {
            return SendADImg;
        }

        public String getSendText() {
            return SendText;
        }

        public int getOpenNo() {
            return OpenNo;
        }

        public int getMessageNo() {
            return MessageNo;
        }

        public int getLikeNo() {
            return LikeNo;
        }
    }
}
