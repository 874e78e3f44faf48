/*
 * Response object that adds two string fields, ToDayShares and Chart, to the status and message it
 * inherits from BaseResponseParams, with a plain getter and setter for each.
 */
package com.obleria.redpacket.bean;

import com.obleria.redpacket.bean.response.BaseResponseParams;

public class ChartBean extends BaseResponseParams {
    private String ToDayShares;
    private String Chart;

    public ChartBean(int statu, String msg) {
        super(statu, msg);
    }

    public String getToDayShares() {
        return ToDayShares;
    }

    public void setToDayShares(String toDayShares) {
        ToDayShares = toDayShares;
    }

    public String getChart() {
        return Chart;
    }

    public void setChart(String chart) {
        Chart = chart;
    }
}
