/*
 * Response object carrying one detail record on top of BaseResponseParams. Besides the sender,
 * text, counts and type, it holds three nested lists: Img items in SendImg2, HongbaoDetailData
 * head images in Data, and HongbaoDetailData2 messages in Data2. Only SumRedBagId has a setter,
 * and the other fields are read-only through this class.
 */
package com.obleria.redpacket.bean;

import com.obleria.redpacket.bean.response.BaseResponseParams;

import java.util.ArrayList;

public class HongbaoDetail extends BaseResponseParams {

    private String SumRedBagId;
    private String SendImg;
    private String SendNickName;
    private int Flag;//是否失效
    private String Region;
    private String OpenMoney;//抢到的钱
    private String OpenShares;//抢到的流量
    private String SendText;
    /**
     * Stays null unless the response fills it; getSendImg2 returns it as is.
     */
    private ArrayList<Img> SendImg2;
    /**
     * LikeNo is a String, while MessageNo and OpenNo are ints.
     */
    private String LikeNo;
    private int MessageNo;
    private int OpenNo;
    private int RegBagType;//红包类型。1：图文，2：多媒体
    private String JumpAddress;
    private String Title;
    private int IsLike;
    /**
     * Data and Data2 are null unless filled, and their getters return the same lists, not copies.
     */
    private ArrayList<HongbaoDetailData> Data;
    private ArrayList<HongbaoDetailData2> Data2;


    //  多媒体
    public static class Img {

        /**
         * The only field of Img; SendImg2 holds one of these per entry.
         */
        private String SendImg3;

        public String getSendImg3() {
            return SendImg3;
        }
    }

    //  头像列表
    public static class HongbaoDetailData {
        /**
         * One head image per entry in Data.
         */
        private String HeadImg;

        public String getHeadImg() {
            return HeadImg;
        }
    }

    //  message详情
    public static class HongbaoDetailData2 {

        private String MessageNickName;
        private String MessageImg;
        private String MessageText;
        /**
         * Kept as the raw string; nothing here parses it.
         */
        private String MessageTime;

        public String getMessageNickName() {
            return MessageNickName;
        }

        public String getMessageImg() {
            return MessageImg;
        }

        public String getMessageText() {
            return MessageText;
        }

        public String getMessageTime() {
            return MessageTime;
        }
    }

    /**
     * Passes the status and message to the base class; every other field stays at its default of
     * null or 0.
     */
    public HongbaoDetail(int statu, String msg) {
        super(statu, msg);
    }

    public String getSumRedBagId() {
        return SumRedBagId;
    }

    public void setSumRedBagId(String sumRedBagId) {
        SumRedBagId = sumRedBagId;
    }

    public String getSendImg() {
        return SendImg;
    }

    public String getSendNickName() {
        return SendNickName;
    }

    public int getFlag() {
        return Flag;
    }

    public String getRegion() {
        return Region;
    }

    public String getOpenMoney() {
        return OpenMoney;
    }

    public String getOpenShares() {
        return OpenShares;
    }

    public String getSendText() {
        return SendText;
    }

    public ArrayList<Img> getSendImg2() {
        return SendImg2;
    }

    public String getLikeNo() {
        return LikeNo;
    }

    public int getMessageNo() {
        return MessageNo;
    }

    public int getOpenNo() {
        return OpenNo;
    }

    /**
     * Returns the raw int; 1 and 2 are the values named in the field comment, and nothing here
     * checks the range.
     */
    public int getRegBagType() {
        return RegBagType;
    }

    public String getJumpAddress() {
        return JumpAddress;
    }

    public String getTitle() {
        return Title;
    }

    public int getIsLike() {
        return IsLike;
    }

    public ArrayList<HongbaoDetailData> getData() {
        return Data;
    }

    public ArrayList<HongbaoDetailData2> getData2() {
        return Data2;
    }
}
