/*
 * Stand-in for the Tencent search SDK's TencentSearch (com.tencent.lbssearch): a small working
 * replacement over the shared stand-in data (see com.telnotix.stub.sdk.StubData).
 * - geo2address: the region nearest the point (districts first) as result.ad_info: adcode = its id,
 *   with its province, city and district names; no region with coordinates: onFailure.
 * - search: the places whose title, address, city or district contains the keyword, nearest the
 *   device first, at most page_size of them.
 * - getDirection: one route, the straight segment from "from" to "to", with its length in metres;
 *   a missing end: onFailure.
 * Answers reach the listener later, on the main looper, as a network answer would (status code 200).
 */
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.telnotix.stub.sdk.StubData;

public class TencentSearch {

    private static final int OK = 200;
    private static final int BAD_REQUEST = 400;

    public TencentSearch(Context context) {
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        if (param == null || param.location == null) {
            fail(listener, "no location");
            return;
        }
        StubData data = StubData.load();
        StubData.Region nearest = data.nearestRegion(param.location.lat, param.location.lng);
        if (nearest == null) {
            fail(listener, "no region");
            return;
        }
        Geo2AddressResultObject answer = new Geo2AddressResultObject();
        answer.result.location = new Location(param.location.lat, param.location.lng);
        answer.result.ad_info.adcode = nearest.id;
        answer.result.ad_info.name = nearest.name;
        answer.result.ad_info.province = name(data.ancestor(nearest, 1));
        answer.result.ad_info.city = name(data.ancestor(nearest, 2));
        answer.result.ad_info.district = name(data.ancestor(nearest, 3));
        succeed(listener, answer);
    }

    public void search(SearchParam param, HttpResponseListener listener) {
        StubData data = StubData.load();
        String keyword = param != null && param.keyword != null ? param.keyword : "";
        int limit = param != null && param.pageSize > 0 ? param.pageSize : 10;
        double[] position = data.position();
        SearchResultObject answer = new SearchResultObject();
        for (StubData.Place place : data.placesNear(position[0], position[1])) {
            if (answer.data.size() >= limit) {
                break;
            }
            if (place.title.contains(keyword) || place.address.contains(keyword)
                    || place.city.contains(keyword) || place.district.contains(keyword)) {
                SearchResultObject.SearchResultData item = new SearchResultObject.SearchResultData();
                item.id = place.id;
                item.title = place.title;
                item.address = place.address;
                item.location = new Location(place.lat, place.lng);
                answer.data.add(item);
            }
        }
        answer.count = answer.data.size();
        succeed(listener, answer);
    }

    public void getDirection(DrivingParam param, HttpResponseListener listener) {
        if (param == null || param.from == null || param.to == null) {
            fail(listener, "from and to are required");
            return;
        }
        DrivingResultObject.Route route = new DrivingResultObject.Route();
        route.polyline.add(new Location(param.from.lat, param.from.lng));
        route.polyline.add(new Location(param.to.lat, param.to.lng));
        route.distance = (float) StubData.distance(param.from.lat, param.from.lng, param.to.lat, param.to.lng);
        DrivingResultObject answer = new DrivingResultObject();
        answer.result.routes.add(route);
        succeed(listener, answer);
    }

    private static String name(StubData.Region region) {
        return region != null ? region.name : "";
    }

    private void succeed(final HttpResponseListener listener, final BaseObject answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(OK, answer);
            }
        });
    }

    private void fail(final HttpResponseListener listener, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(BAD_REQUEST, message, null);
            }
        });
    }
}
