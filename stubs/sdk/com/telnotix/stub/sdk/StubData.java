/*
 * Stand-in support (not an outside SDK): reads the data the Tencent location and search stand-ins
 * answer from. The file is the one the stand-in shop server serves (stubs/shop-server/data/shop-data.json):
 * "regions":[{"id","name","parent_id","level"(1 province, 2 city, 3 district),"lat","lng"}] and
 * "places":[{"id","title","address","lat","lng","city","district"}].
 * Source: the file named by System property telnotix.stub.data, else the class-path resource
 * /shop-data.json; neither gives empty lists. The device position is System property
 * telnotix.location = "lat,lng", else the first place, else 0,0.
 */
package com.telnotix.stub.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class StubData {

    public static final class Region {
        public final String id;
        public final String name;
        public final String parentId;
        public final int level;
        public final double lat;
        public final double lng;

        Region(JSONObject o) {
            id = o.optString("id");
            name = o.optString("name");
            parentId = o.optString("parent_id");
            level = o.optInt("level");
            lat = o.optDouble("lat", Double.NaN);
            lng = o.optDouble("lng", Double.NaN);
        }
    }

    public static final class Place {
        public final String id;
        public final String title;
        public final String address;
        public final double lat;
        public final double lng;
        public final String city;
        public final String district;

        Place(JSONObject o) {
            id = o.optString("id");
            title = o.optString("title");
            address = o.optString("address");
            lat = o.optDouble("lat", 0);
            lng = o.optDouble("lng", 0);
            city = o.optString("city");
            district = o.optString("district");
        }
    }

    public final List<Region> regions = new ArrayList<>();
    public final List<Place> places = new ArrayList<>();

    private StubData() {
    }

    /** Reads the data afresh (the file is small; a test may point the property elsewhere). */
    public static StubData load() {
        StubData data = new StubData();
        String json = readSource();
        if (json == null) {
            return data;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONArray regions = root.optJSONArray("regions");
            for (int i = 0; regions != null && i < regions.length(); i++) {
                JSONObject o = regions.optJSONObject(i);
                if (o != null) {
                    data.regions.add(new Region(o));
                }
            }
            JSONArray places = root.optJSONArray("places");
            for (int i = 0; places != null && i < places.length(); i++) {
                JSONObject o = places.optJSONObject(i);
                if (o != null) {
                    data.places.add(new Place(o));
                }
            }
        } catch (Exception e) {
            // unreadable data: empty lists
        }
        return data;
    }

    private static String readSource() {
        String path = System.getProperty("telnotix.stub.data");
        try (InputStream in = path != null && !path.isEmpty()
                ? new FileInputStream(path)
                : StubData.class.getResourceAsStream("/shop-data.json")) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The device position {lat, lng}: telnotix.location, else the first place, else 0,0. */
    public double[] position() {
        String value = System.getProperty("telnotix.location");
        if (value != null) {
            String[] parts = value.split(",");
            if (parts.length == 2) {
                try {
                    return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
                } catch (NumberFormatException e) {
                    // fall through to the first place
                }
            }
        }
        if (!places.isEmpty()) {
            return new double[] {places.get(0).lat, places.get(0).lng};
        }
        return new double[] {0, 0};
    }

    public Region region(String id) {
        for (Region r : regions) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    /** The region with coordinates nearest the point, districts first, then cities, then provinces. */
    public Region nearestRegion(double lat, double lng) {
        for (int level = 3; level >= 1; level--) {
            Region best = null;
            double bestDistance = Double.MAX_VALUE;
            for (Region r : regions) {
                if (r.level != level || Double.isNaN(r.lat) || Double.isNaN(r.lng)) {
                    continue;
                }
                double d = distance(lat, lng, r.lat, r.lng);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = r;
                }
            }
            if (best != null) {
                return best;
            }
        }
        return null;
    }

    /** The region of the given level on the way up from the region (itself included), or null. */
    public Region ancestor(Region region, int level) {
        int guard = 0;
        while (region != null && guard++ < 10) {
            if (region.level == level) {
                return region;
            }
            region = region(region.parentId);
        }
        return null;
    }

    /** The places sorted by distance from the point, nearest first. */
    public List<Place> placesNear(double lat, double lng) {
        List<Place> sorted = new ArrayList<>(places);
        sorted.sort((a, b) -> Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng)));
        return sorted;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
