/*
 * Shows ATCS camera locations as markers on a Google Map with live traffic. onCreate colours the
 * status bar, checks for Google Play services and asks the map fragment for its map
 * asynchronously. onMapReady stores the map and calls reqRute, which fetches the camera list with
 * Volley. The response handler builds a CAtcs list, adds one marker per row with an icon rendered
 * from an inflated layout, then fits the camera to all markers. Tapping any marker opens
 * FragmentInfoAtcs, and onDestroy cancels requests carrying Service.TAG_ATCS.
 */
package com.jalteria.plesiran.etransport;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.object.CAtcs;
import com.jalteria.plesiran.etransport.utils.Service;
import com.jalteria.plesiran.etransport.utils.Tools;
import com.jalteria.plesiran.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMapsAtcs extends AppCompatActivity implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback {
    /**
     * Null until onMapReady runs; the response handler draws on it, so the request is only sent
     * after that point.
     */
    GoogleMap googleMap;
    MapFragment mapFragment;
    /**
     * Rebuilt for each response and fed one position per marker, so the camera bounds cover only
     * the latest rows.
     */
    LatLngBounds.Builder boundsBuilder;

    private TextView titleatcs;
    private View marker_atcs;

    /**
     * Holds the marker added most recently; before the first row of the first response it is null.
     */
    private Marker markers;
    private LatLng latLng;



    /**
     * Replaced with a new list on each response; if it is empty afterwards, the camera is not
     * moved.
     */
    private ArrayList<CAtcs> arrCAtcs;
    /**
     * Created lazily by reqRute, so it stays null if the map never becomes ready; onDestroy checks
     * for that.
     */
    private RequestQueue requestQueue;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_maps_atcs);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // From API 23 the status bar uses light icons on the red menu colour; earlier versions get
        // the same flags with a black bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_menumerah));

        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));

        }


        // Without Play services the map is never requested, so onMapReady and reqRute never run
        // and no markers or request queue exist.
        if (Utils.isGooglePlayServiceInstalled(this)) {
            mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.maps_atcs);
            mapFragment.getMapAsync(this);

        } else {
            Toast.makeText(this, "Tidak dapat mendeteksi Google Play Service", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onDestroy() {
        // Only non-null once reqRute has run; stopping the queue after cancelling means no further
        // callbacks are delivered to this finished activity.
        if (requestQueue != null) {
            requestQueue.cancelAll(Service.TAG_ATCS);
            requestQueue.stop();
        }
        super.onDestroy();
    }



    @Override
    public boolean onMarkerClick(Marker marker) {
        // Every marker opens the same dialog with the tag "atcs", and nothing from the tapped
        // marker is passed to it.
        new FragmentInfoAtcs().show(getFragmentManager(), "atcs");
        return true;
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // The parameter shadows the field, so this assignment makes the map available to the
        // Volley callback.
        this.googleMap = googleMap;
        googleMap.setTrafficEnabled(true);
        // The cameras are requested only now, because the response handler draws on googleMap.
        reqRute();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled; only the Up button does anything, closing this
        // activity.
        super.onOptionsItemSelected(item);

        if (item.getItemId() == android.R.id.home) {
            finish();

        }
        return true;
    }


    /**
     * Sends a GET to Service.URL_ATCS_CCTV and expects a JSON object whose "rows" array holds one
     * object per location with eight string fields.
     */
    public void reqRute() {
        // The listener uses googleMap directly, so this runs from onMapReady.
        StringRequest strReq = new StringRequest(Request.Method.GET, Service.URL_ATCS_CCTV, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.longInfo(response);

                try {
                    // A body that is not a JSON object, or that has no "rows" array, throws
                    // JSONException and only produces the error toast.
                    JSONObject jObj = new JSONObject(response);
                    JSONArray rows = jObj.getJSONArray("rows");
                    // A missing field in any row throws partway through the loop; markers already
                    // added stay on the map, but the camera is not fitted.
                    arrCAtcs = new ArrayList<>();

                    ArrayList<Marker> markerList = new ArrayList<>();
                    markerList.add(ActivityMapsAtcs.this.markers);
                    boundsBuilder = new LatLngBounds.Builder();

                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject rs = rows.getJSONObject(i);

                        String id_lokasi = rs.getString("id_lokasi");
                        String id_kota = rs.getString("id_kota");
                        String nama_lokasi = rs.getString("nama_lokasi");
                        String lat_lokasi = rs.getString("lat_lokasi");
                        String lon_lokasi = rs.getString("lon_lokasi");
                        String url_camera_ptz = rs.getString("url_camera_ptz");
                        String url_streamer = rs.getString("url_streamer");
                        String is_detector = rs.getString("is_detector");

                        CAtcs objCAtcs = new CAtcs(
                                id_lokasi, id_kota, nama_lokasi,
                                lon_lokasi, lat_lokasi, url_camera_ptz,
                                url_streamer, is_detector
                        );
                        arrCAtcs.add(objCAtcs);


                        // The coordinates arrive as strings; a non-numeric value throws
                        // NumberFormatException, which ends in the handler below.
                        double latitude = Double.parseDouble(lat_lokasi);
                        double longitude = Double.parseDouble(lon_lokasi);
                        latLng = new LatLng(latitude, longitude);

                        LayoutInflater inflater = (LayoutInflater) ActivityMapsAtcs.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                        // Each row gets its own inflated view, because its text must be set before
                        // it is turned into the marker bitmap.
                        marker_atcs = inflater.inflate(R.layout.et_marker_atcs, null);

                        titleatcs = marker_atcs.findViewById(R.id.tv_atcs_title);
                        // This is set again on every row; onMarkerClick shows the ATCS info
                        // dialog and returns true, so the default info window and camera move do
                        // not happen.
                        googleMap.setOnMarkerClickListener(ActivityMapsAtcs.this);

                        // The title must be set before createBitmapFromView runs in addMarker,
                        // because the icon is a snapshot of the view at that moment.
                        titleatcs.setText(nama_lokasi);
                        // Title and tag are the row index as text, so the third row gets "2"; the
                        // snippet keeps that row's url_camera_ptz.
                        markers = googleMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .snippet(url_camera_ptz)
                                .title("" + i)
                                .icon(BitmapDescriptorFactory.fromBitmap(Tools.createBitmapFromView(ActivityMapsAtcs.this, marker_atcs))));

                        markers.setTag("" + i);
                        // Including every position means that, for example, two rows at different
                        // cities give bounds spanning both.
                        boundsBuilder.include(markers.getPosition());


                    }
                    // With an empty "rows" array nothing is included and build() would throw, so
                    // the camera stays; 10 is the padding in pixels around the bounds.
                    if (!arrCAtcs.isEmpty()) {
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 10);
                        googleMap.animateCamera(cameraUpdate);
                    }
                    // These controls are switched on only after a response parses without error.
                    googleMap.getUiSettings().setZoomControlsEnabled(true);
                    googleMap.getUiSettings().setMyLocationButtonEnabled(true);

                } catch (JSONException | NumberFormatException e) {
                    // The stack trace goes to the log, and the user sees only the generic error
                    // string.
                    e.printStackTrace();
                    Toast.makeText(ActivityMapsAtcs.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shown for network failures and HTTP error statuses, after the retry policy set
                // below has run out.
                Toast.makeText(getBaseContext(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();

            }
        });

        // onDestroy cancels the request and stops the queue.
        if (requestQueue == null) {
            // One queue is built and reused for any later calls in this activity.
            requestQueue = Volley.newRequestQueue(this);
        }
        strReq.setTag(Service.TAG_ATCS);
        // Timeouts and retry counts come from the shared Utils policy rather than Volley's
        // defaults.
        strReq.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(strReq);
    }


}
