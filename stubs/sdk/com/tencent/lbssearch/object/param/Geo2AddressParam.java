/*
 * Stand-in for the Tencent search SDK's Geo2AddressParam (com.tencent.lbssearch.object.param): the
 * point to reverse-geocode.
 */
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class Geo2AddressParam {

    public Location location;

    public Geo2AddressParam location(Location location) {
        this.location = location;
        return this;
    }
}
