/*
 * Stand-in for the Tencent search SDK's SearchParam (com.tencent.lbssearch.object.param): a place
 * search by keyword, with a boundary and a page size.
 */
package com.tencent.lbssearch.object.param;

public class SearchParam {

    public String keyword;
    public Region boundary;
    public int pageSize = 10;

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Region boundary) {
        this.boundary = boundary;
        return this;
    }

    public SearchParam page_size(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /** A search boundary: a named area, optionally widened. The stand-in keeps it but searches all places. */
    public static class Region {

        public String poi;
        public boolean autoExtend;

        public Region poi(String poi) {
            this.poi = poi;
            return this;
        }

        public Region autoExtend(boolean autoExtend) {
            this.autoExtend = autoExtend;
            return this;
        }
    }
}
