/*
 * Stand-in for the Tencent search SDK's DrivingParam (com.tencent.lbssearch.object.param): the two
 * ends of a driving route.
 */
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class DrivingParam {

    public Location from;
    public Location to;

    public DrivingParam from(Location from) {
        this.from = from;
        return this;
    }

    public DrivingParam to(Location to) {
        this.to = to;
        return this;
    }
}
