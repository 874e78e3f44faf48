/*
 * Response object holding a Data list of DataBean area records. Each record has AreaId and
 * AreaName plus several money and share values, all stored as strings with plain getters and
 * setters.
 */
package com.obleria.redpacket.bean;

import com.obleria.redpacket.bean.response.BaseResponseParams;

import java.util.List;

public class MyCityBean extends BaseResponseParams {

    /**
     * Null until it is set; getData returns it without copying.
     */
    private List<DataBean> Data;

    /**
     * Sets only the status and message; Data stays null.
     */
    public MyCityBean(int statu, String msg) {
        super(statu, msg);
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Every field is a String, including number-like ones such as NowMoney, OldMoney and Up.
     * Callers must parse them before doing arithmetic, and parsing fails on null or non-numeric
     * text.
     */
    public static class DataBean {
        private String AreaId;
        private String RedBagSumValue;
        private String ToDayShares;
        private String SumShares;
        private String NowMoney;
        private String OldMoney;
        /**
         * Stored independently; nothing here computes Up from NowMoney and OldMoney.
         */
        private String Up;
        private String AreaName;

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String areaName) {
            AreaName = areaName;
        }

        public String getAreaId() {
            return AreaId;
        }

        public void setAreaId(String AreaId) {
            this.AreaId = AreaId;
        }

        public String getRedBagSumValue() {
            return RedBagSumValue;
        }

        public void setRedBagSumValue(String RedBagSumValue) {
            this.RedBagSumValue = RedBagSumValue;
        }

        public String getToDayShares() {
            return ToDayShares;
        }

        public void setToDayShares(String ToDayShares) {
            this.ToDayShares = ToDayShares;
        }

        public String getSumShares() {
            return SumShares;
        }

        public void setSumShares(String SumShares) {
            this.SumShares = SumShares;
        }

        public String getNowMoney() {
            return NowMoney;
        }

        public void setNowMoney(String NowMoney) {
            this.NowMoney = NowMoney;
        }

        public String getOldMoney() {
            return OldMoney;
        }

        public void setOldMoney(String OldMoney) {
            this.OldMoney = OldMoney;
        }

        public String getUp() {
            return Up;
        }

        public void setUp(String Up) {
            this.Up = Up;
        }
    }
}
