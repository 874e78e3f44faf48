/*
 * Response object with a Title, an Annotation and a Data list of DataBean entries, each holding
 * OpenNickName, OpenImg and OpenMoney with plain getters and setters.
 */
package com.obleria.redpacket.bean;

import com.obleria.redpacket.bean.response.BaseResponseParams;

import java.util.List;

public class RedBagRecListBean extends BaseResponseParams {

    private String Title;
    private String Annotation;

    /**
     * Null until it is set; getData returns this same list.
     */
    private List<DataBean> Data;

    /**
     * Sets only the status and message; every other field starts at null.
     */
    public RedBagRecListBean(int statu, String msg) {
        super(statu, msg);
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getAnnotation() {
        return Annotation;
    }

    public void setAnnotation(String Annotation) {
        this.Annotation = Annotation;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private String OpenNickName;
        private String OpenImg;
        /**
         * A double, unlike the string money fields in the other responses, so binary rounding
         * applies. For example, 0.1 + 0.2 gives 0.30000000000000004, so values should be formatted
         * before display.
         */
        private double OpenMoney;

        public String getOpenNickName() {
            return OpenNickName;
        }

        public void setOpenNickName(String OpenNickName) {
            this.OpenNickName = OpenNickName;
        }

        public String getOpenImg() {
            return OpenImg;
        }

        public void setOpenImg(String OpenImg) {
            this.OpenImg = OpenImg;
        }

        public double getOpenMoney() {
            return OpenMoney;
        }

        public void setOpenMoney(double OpenMoney) {
            this.OpenMoney = OpenMoney;
        }
    }
}
