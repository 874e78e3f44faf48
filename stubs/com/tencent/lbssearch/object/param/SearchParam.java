// Plain stand-in for the Tencent web-service search SDK's SearchParam, for running this app under Robolectric.
package com.tencent.lbssearch.object.param;

/** Keyword search, optionally bounded to a city. */
public class SearchParam {
    private String keyword;
    private Region boundary;

    /** A city (or other named area) that bounds the search; null means anywhere. */
    public static class Region {
        private String poi;

        public Region poi(String poi) {
            this.poi = poi;
            return this;
        }

        public String getPoi() {
            return poi;
        }
    }

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Region boundary) {
        this.boundary = boundary;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getRegion() {
        return boundary == null ? null : boundary.getPoi();
    }
}
