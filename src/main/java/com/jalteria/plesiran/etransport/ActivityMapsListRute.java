/*
 * Shows a map above a list of stops: onCreate reads the stored user position and asks for the map,
 * and onMapReady pins and centres on the user before calling the subclass's load, so load can rely
 * on googleMap being set. Subclasses fetch through get, which unwraps the backend's success/data
 * envelope, measure stops with getDistance, pin them with addStop and may draw a track with
 * loadLine. The list rows call back into eventClickBullets and eventUnClickBullets, which share
 * the marked map, and into startNavigateActivity.
 */
package com.jalteria.plesiran.etransport;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.location.SessionFusedLocation;
import com.jalteria.plesiran.utils.MySingleton;
import com.jalteria.plesiran.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A route's (or the taxi stands') map above their timeline list: what the KRL, angkot and taxi
 * screens share. A tapped stop is marked on the map until it is tapped again.
 */
public abstract class ActivityMapsListRute extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Null until onMapReady; addStop, loadLine and eventClickBullets all draw on it and need it
     * set.
     */
    protected GoogleMap googleMap;
    /**
     * Taken once in onCreate from the stored position, so distances are from where the user was
     * when the screen opened.
     */
    protected LatLng userLatLng;
    protected RecyclerView recyclerView;
    /**
     * Markers of tapped stops, keyed by the stop's latitude and longitude text joined by a comma,
     * e.g. "12.5,34.5".
     */
    private final Map<String, Marker> marked = new HashMap<>();

    /** Loads the screen's data, once the map is there to show it. */
    protected abstract void load();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_maps_list_rute);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SessionFusedLocation session = new SessionFusedLocation(this);
        // The stored position must be numeric text; parseDouble throws on null or anything else,
        // and the screen fails to open.
        userLatLng = new LatLng(Double.parseDouble(session.getCurrentLatitude()), Double.parseDouble(session.getCurrentLongitude()));
        recyclerView = (RecyclerView) findViewById(R.id.rv_list_rute_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((MapFragment) getFragmentManager().findFragmentById(R.id.maps_list_rute)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.addMarker(new MarkerOptions().position(userLatLng).title("Lokasi Anda").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_gps)));
        // Zoom 13 shows the area around the user; a tapped stop later gets a closer 15.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(userLatLng, 13));
        // Called only here, so the subclass's markers and lines are never added to a null map.
        load();
    }

    /** GETs the url and hands on its data array; a failure or no data is said on the screen. */
    protected void get(String url, final Response.Listener<JSONArray> onData) {
        final TextView txtCobaLagi = (TextView) findViewById(R.id.tv_rute_detail_coba_lagi);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Anything but "true" in success counts as no data; a missing success or data
                    // key falls to the catch.
                    if (jsonObject.getString("success").equals("true")) {
                        onData.onResponse(jsonObject.getJSONArray("data"));
                    } else {
                        txtCobaLagi.setVisibility(View.VISIBLE);
                        txtCobaLagi.setText("Belum ada data yang tersedia");
                    }
                } catch (JSONException e) {
                    // A malformed answer shows the retry text with whatever text it already had,
                    // plus a toast.
                    txtCobaLagi.setVisibility(View.VISIBLE);
                    Toast.makeText(ActivityMapsListRute.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only shows a toast; onData is not called.
                Toast.makeText(ActivityMapsListRute.this, "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
            }
        });
        // Timeouts and retries come from the app's shared policy, and the request goes on the
        // app-wide queue.
        request.setRetryPolicy(Utils.getRetryPolicy());
        MySingleton.getInstance(this).addToRequestQueue(request);
    }

    /** Straight-line distance in whole metres from the user. */
    protected float getDistance(String lat, String lng) {
        float[] distance = new float[1];
        Location.distanceBetween(userLatLng.latitude, userLatLng.longitude, Double.parseDouble(lat), Double.parseDouble(lng), distance);
        // Rounded to the nearest metre: 1234.6 m becomes 1235. Inputs must be numeric text or
        // parseDouble throws.
        return Math.round(distance[0]);
    }

    /**
     * Adds a titled stop marker with a drawable icon; the shown subclasses ignore the returned
     * marker.
     */
    protected Marker addStop(String lat, String lng, String title, int icon) {
        return googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)))
                .title(title).icon(BitmapDescriptorFactory.fromResource(icon)));
    }

    /** Draws the route's line, from the points the url answers in order. */
    protected void loadLine(String url) {
        get(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray points) {
                try {
                    List<LatLng> line = new ArrayList<>();
                    for (int i = 0; i < points.length(); i++) {
                        line.add(new LatLng(points.getJSONObject(i).getDouble("lat"), points.getJSONObject(i).getDouble("lng")));
                    }
                    // Every route drawn here uses the same colour and 6 px width; a bad point
                    // drops the whole line, since the polyline is added only after the loop.
                    googleMap.addPolyline(new PolylineOptions().addAll(line).width(6).color(getResources().getColor(R.color.green_brt)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pins a tapped stop with the timeline icon and zooms to it; eventUnClickBullets removes it
     * only when called with the very same lat and lng strings, since they form the key.
     */
    public void eventClickBullets(String lat, String lng) {
        LatLng stop = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        marked.put(lat + "," + lng, googleMap.addMarker(new MarkerOptions().position(stop)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.et_timeline_full))));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(stop, 15));
    }

    public void eventUnClickBullets(String lat, String lng) {
        // A stop never marked gives null here and nothing is removed.
        Marker marker = marked.remove(lat + "," + lng);
        if (marker != null) {
            marker.remove();
        }
    }

    public void startNavigateActivity(double lat, double lng) {
        try {
            // Opens the maps link with the stop as destination; if no app can take it, the
            // exception is caught and nothing happens on screen.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + lat + "," + lng)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen, going back to whatever opened it.
        finish();
        return true;
    }
}
