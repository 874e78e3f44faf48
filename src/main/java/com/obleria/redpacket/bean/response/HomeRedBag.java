/*
 * Home map response. ExploreKilometre arrives as a string and must be parsed before it can be used
 * as a number. Data lists the packets as RedBagData.
 */
package com.obleria.redpacket.bean.response;

import java.util.List;

/**
 * 首页红包：搜索半径(米)和范围内的红包
 */
public class HomeRedBag extends BaseResponseParams {

    private String ExploreKilometre;
    private List<RedBagData> Data;

    public HomeRedBag(int statu, String msg) {
        super(statu, msg);
    }

    public String getExploreKilometre() {
        return ExploreKilometre;
    }

    public List<RedBagData> getData() {
        return Data;
    }
}
