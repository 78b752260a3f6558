/*
 * Collects the search criteria for a product listing: keywords, sort order, brand, category,
 * attribute filter, price range and an action type, all kept as strings except the range. fromJson
 * and toJson map these to snake_case keys, and the range goes through PriceRange's own fromJson
 * and toJson. clear puts the main criteria back to empty strings and a fresh range. The nested
 * interfaces only hold string constants for sort and flag values.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_FILTER implements Serializable {
    /**
     * 筛选属性
     */
    private String filterAttr;

    /**
     * 搜索的关键字
     */
    private String keywords;

    /**
     * 分类下的品牌
     */
    private String brandId;

    /**
     * 商品分类id
     */
    private String categoryId;

    /**
     * 价格区间
     */
    private PriceRange priceRange;

    /**
     * 排序方式
     */
    private String sortBy;

    /**
     * 搜索action
     */
    private String actionType;

    /**
     * Constants for sort values; setSort_by and fromJson accept any string, so nothing here limits
     * sortBy to this set.
     */
    public interface SortOrder {
        public static final String HOT = "hot";
        public static final String NEW = "new";
        public static final String BEST = "best";
        public static final String PRICE_ASC = "price_asc";
        public static final String PRICE_DESC = "price_desc";
        public static final String PROMOTION = "promotion";
    }

    /**
     * PRICE_ASC and PRICE_DESC hold the same strings as their SortOrder counterparts.
     */
    public interface ProductFlag {
        public static final String IS_HOT = "is_hot";
        public static final String IS_NEW = "is_new";
        public static final String IS_BEST = "is_best";
        public static final String PRICE_ASC = "price_asc";
        public static final String PRICE_DESC = "price_desc";
    }

    public String getAction_type() {
        return actionType;
    }

    public void setAction_type(String string) {
        actionType = string;
    }

    public String getFilter_attr() {
        return filterAttr;
    }

    public void setFilter_attr(String filterAttr) {
        this.filterAttr = filterAttr;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String string) {
        keywords = string;
    }

    public PriceRange getPrice_range() {
        return priceRange;
    }

    public void setPrice_range(PriceRange priceRange) {
        this.priceRange = priceRange;
    }

    public String getSort_by() {
        return sortBy;
    }

    public void setSort_by(String string) {
        sortBy = string;
    }

    public String getBrand_id() {
        return brandId;
    }

    public void setBrand_id(String string) {
        brandId = string;
    }

    public String getCategory_id() {
        return categoryId;
    }

    public void setCategory_id(String string) {
        categoryId = string;
    }

    public static TelnoTix_FILTER fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }

        TelnoTix_FILTER filter = new TelnoTix_FILTER();
        filter.keywords = jsonObject.optString("keywords");
        filter.sortBy = jsonObject.optString("sort_by");
        filter.brandId = jsonObject.optString("brand_id");
        filter.categoryId = jsonObject.optString("category_id");
        // Whatever PriceRange.fromJson returns for the nested object is stored, including for a
        // missing key, where optJSONObject passes null.
        filter.priceRange = PriceRange.fromJson(jsonObject.optJSONObject("price_range"));
        filter.filterAttr = jsonObject.optString("filter_attr");
        filter.actionType = jsonObject.optString("action_type");

        return filter;
    }

    /**
     * Strings are put as they stand, so an unset null field leaves its key out, since org.json put
     * removes a key given null; price_range is skipped when the range is null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("keywords", this.keywords);
        jsonObject.put("sort_by", this.sortBy);
        jsonObject.put("brand_id", this.brandId);
        jsonObject.put("category_id", this.categoryId);
        jsonObject.put("filter_attr", this.filterAttr);

        if (this.priceRange != null) {
            jsonObject.put("price_range", this.priceRange.toJson());
        }
        jsonObject.put("action_type", this.actionType);

        return jsonObject;
    }

    public void clear() {
        this.keywords = "";
        this.sortBy = "";
        this.brandId = "";
        this.categoryId = "";
        this.actionType= "";
        // A fresh range instead of null keeps price_range in the toJson output after a clear.
        this.priceRange = new PriceRange();
    }
}
