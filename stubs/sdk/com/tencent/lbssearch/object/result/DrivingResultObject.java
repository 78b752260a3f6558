/*
 * Stand-in for the Tencent search SDK's DrivingResultObject (com.tencent.lbssearch.object.result):
 * a driving answer; the stand-in's one route is the straight segment from the start to the end.
 */
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.ArrayList;
import java.util.List;

public class DrivingResultObject extends BaseObject {

    public DrivingResult result = new DrivingResult();

    public static class DrivingResult {
        public List<Route> routes = new ArrayList<>();
    }

    public static class Route {
        /** Metres. */
        public float distance;
        public List<Location> polyline = new ArrayList<>();
    }
}
