/*
 * Stand-in for the Tencent search SDK's Geo2AddressResultObject (com.tencent.lbssearch.object.result):
 * a reverse-geocoding answer. result.ad_info.adcode is the id of the stand-in data's region nearest
 * the point (the id the shop server's region calls take); ad_info also names that region's province,
 * city and district.
 */
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

public class Geo2AddressResultObject extends BaseObject {

    public ReverseAddressResult result = new ReverseAddressResult();

    public static class ReverseAddressResult {
        public Location location;
        public AdInfo ad_info = new AdInfo();
    }

    public static class AdInfo {
        public String adcode;
        public String name;
        public String province;
        public String city;
        public String district;
    }
}
