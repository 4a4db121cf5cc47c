/*
 * Shows the bus route's stops as a list beside a map. The map is requested first, and the stop
 * request is sent only in onMapReady, so googleMap is set before any marker is drawn. The reply's
 * data array becomes the stops list and one bus pin per stop; the list adapter is then attached
 * and the camera moves to the first stop. eventClickBullets and eventUnClickBullets take a stop's
 * index into stops and add or remove a highlight marker kept in marked.
 */
package com.jalteria.plesiran.etourism;

import android.os.Bundle;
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
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.utils.API;
import com.jalteria.plesiran.utils.MySingleton;
import com.jalteria.plesiran.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The bus route: its stops on a timeline beside a map of them; a tapped stop is marked on the map. */
public class BusJawaraV3Activity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Stops in the order of the reply; eventClickBullets looks up the title here by index, so that
     * index must be below stops.size().
     */
    private final ArrayList<CPerhentianJawaraDetail> stops = new ArrayList<>();
    /**
     * Highlight markers by stop index, kept so eventUnClickBullets can take each one off the map;
     * the route's own pins are not stored.
     */
    private final Map<Integer, Marker> marked = new HashMap<>();
    /**
     * Null until onMapReady, so the bullet events work only after the map is ready.
     */
    private GoogleMap googleMap;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_jawara);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Rute Bus");
        recyclerView = (RecyclerView) findViewById(R.id.rv_list_rute_jawara);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((MapFragment) getFragmentManager().findFragmentById(R.id.mapJawara)).getMapAsync(this);
    }

    /** Loads the stops once the map is there to show them. */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        StringRequest request = new StringRequest(Request.Method.GET, API.URL_RUTE_JAWARA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray data = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject stop = data.getJSONObject(i);
                        // Coordinates are stored as strings and parsed only when a LatLng is
                        // needed.
                        stops.add(new CPerhentianJawaraDetail(stop.getString("id"), stop.getInt("no_urut"),
                                stop.getString("id_perhentian"), stop.getString("id_rute"), stop.getString("nama_perhentian"),
                                stop.getString("lat"), stop.getString("lng"), stop.getString("alamat"),
                                stop.getString("headway"), 0, stop.getString("filename"), stop.getString("icon")));
                        googleMap.addMarker(new MarkerOptions().position(position(stop.getString("lat"), stop.getString("lng")))
                                .title(stop.getString("nama_perhentian")).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_bus)));
                    }
                    // The adapter is attached after the loop, so the list appears once with all
                    // stops.
                    recyclerView.setAdapter(new AdapterMapsListJawara(BusJawaraV3Activity.this, stops, 0, 0));
                    // An empty data array leaves the camera where it was.
                    if (!stops.isEmpty()) {
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position(stops.get(0).getLat(), stops.get(0).getLng()), 13));
                    }
                } catch (JSONException e) {
                    // Stops and pins added before a parse error stay, but the list adapter is not
                    // attached.
                    Toast.makeText(BusJawaraV3Activity.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.errorResponse(BusJawaraV3Activity.this, error);
            }
        });
        request.setRetryPolicy(Utils.getRetryPolicy());
        MySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Throws NumberFormatException on non-numeric text; every marker and camera position goes
     * through here.
     */
    private static LatLng position(String lat, String lng) {
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
    }

    /** Marks the tapped stop on the map and brings the camera to it. */
    public void eventClickBullets(String lat, String lng, int index) {
        marked.put(index, googleMap.addMarker(new MarkerOptions().position(position(lat, lng))
                .title(stops.get(index).getNama_perhentian()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_gps))));
        // Zoom 15 brings the camera closer than the zoom 13 view used for the loaded route.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position(lat, lng), 15));
    }

    /** Takes the mark off the stop again. */
    public void eventUnClickBullets(String lat, String lng, int index) {
        // remove returns null for an index that was never marked, so nothing happens then.
        Marker marker = marked.remove(index);
        if (marker != null) {
            marker.remove();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
