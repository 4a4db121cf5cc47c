/*
 * Stand-in for the Google web services the app calls (Places nearby search and Directions), which
 * can't be had here: answered from this server's own places (data/google_place.json) and computed
 * from the points asked, in the shapes the app parses.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleWebServices {
    /** The key the backend hands out (route google_key) and the places search asks for. */
    static final String KEY = "stand-in-key";

    static double[] point(String latLng) {
        String[] parts = latLng.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    /** Great-circle distance in metres (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Places of the type within the radius of the location, nearest first. */
    static Object nearbySearch(Map<String, String> params, String rest) throws Exception {
        if (!KEY.equals(params.get("key"))) {
            return new JSONObject().put("status", "REQUEST_DENIED").put("results", new JSONArray());
        }
        double[] here = point(params.get("location"));
        double radius = Double.parseDouble(params.get("radius"));
        JSONArray places = BackendServer.table("google_place");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            double distance = metres(here[0], here[1], place.getDouble("lat"), place.getDouble("lng"));
            if (distance <= radius && place.getJSONArray("types").toString().contains('"' + params.get("type") + '"')) {
                found.add(place.put("distance", distance));
            }
        }
        found.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
        JSONArray results = new JSONArray();
        for (JSONObject place : found) {
            results.put(new JSONObject().put("id", place.getString("place_id")).put("place_id", place.getString("place_id"))
                    .put("reference", place.getString("place_id")).put("name", place.getString("name"))
                    .put("vicinity", place.getString("vicinity")).put("rating", place.getDouble("rating"))
                    .put("types", place.getJSONArray("types"))
                    .put("icon", System.getProperty("plesiran.server") + "files/place.png")
                    .put("geometry", new JSONObject().put("location",
                            new JSONObject().put("lat", place.getDouble("lat")).put("lng", place.getDouble("lng")))));
        }
        return new JSONObject().put("status", results.length() > 0 ? "OK" : "ZERO_RESULTS").put("results", results);
    }

    /** One route from origin to destination: its distance, a driving time at 30 km/h and its line. */
    static Object directions(Map<String, String> params, String rest) throws Exception {
        double[] from = point(params.get("origin"));
        double[] to = point(params.get("destination"));
        double metres = metres(from[0], from[1], to[0], to[1]);
        long minutes = Math.max(1, Math.round(metres / 500));
        String distance = metres < 1000 ? Math.round(metres) + " m" : String.format(java.util.Locale.US, "%.1f km", metres / 1000);
        JSONObject leg = new JSONObject()
                .put("distance", new JSONObject().put("text", distance).put("value", Math.round(metres)))
                .put("duration", new JSONObject().put("text", minutes + " mins").put("value", minutes * 60));
        JSONObject route = new JSONObject().put("legs", new JSONArray().put(leg))
                .put("overview_polyline", new JSONObject().put("points", encode(from, to)));
        return new JSONObject().put("status", "OK").put("routes", new JSONArray().put(route));
    }

    /** Google's encoded polyline of the points. */
    static String encode(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5), lng = Math.round(point[1] * 1e5);
            encode(lat - lastLat, out);
            encode(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    static void encode(long value, StringBuilder out) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }
}
