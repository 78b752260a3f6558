/*
 * Stand-in for the Tencent location SDK's TencentLocationRequest (com.tencent.map.geolocation):
 * keeps what the callers set; the stand-in manager reports the places at every level.
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    /** The level that fills TencentLocation.getPoiList (callers also pass it as the literal 4). */
    public static final int REQUEST_LEVEL_POI = 4;

    private long interval;
    private int requestLevel;
    private boolean allowCache;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public int getRequestLevel() {
        return requestLevel;
    }

    public boolean isAllowCache() {
        return allowCache;
    }
}
