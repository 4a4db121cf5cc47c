/*
 * Shows one BRT route on a Google map, with a sliding panel listing its stops. reqPerhentian
 * fetches the stops when the screen opens and again every 60 seconds. It draws start, finish and
 * middle markers, asks getRoute for a line to the nearest stop and fills the list. reqRute draws
 * the route's own line once, and "send_location" socket events move up to ten live vehicle
 * markers. Every distance is measured from userLatLng, read once in onCreate, and every drawing
 * step needs googleMap, which is set only in onMapReady.
 */
package com.jalteria.plesiran.etransport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etourism.POJO.Leg;
import com.jalteria.plesiran.etourism.POJO.Route;
import com.jalteria.plesiran.etourism.SocketJawaraV2;
import com.jalteria.plesiran.etransport.location.LocationUtils;
import com.jalteria.plesiran.etransport.location.SessionFusedLocation;
import com.jalteria.plesiran.etransport.object.CPerhentianBrtDetail;
import com.jalteria.plesiran.etransport.object.CRuteBrtDetail;
import com.jalteria.plesiran.etourism.POJO.Example;
import com.jalteria.plesiran.etourism.RetrofitMaps;
import com.jalteria.plesiran.etransport.utils.Service;
import com.jalteria.plesiran.etransport.utils.SlidingUpPanelLayout;
import com.jalteria.plesiran.etransport.utils.Tools;
import com.jalteria.plesiran.utils.API;
import com.jalteria.plesiran.utils.LatLngInterpolator;
import com.jalteria.plesiran.utils.MarkerAnimation;
import com.jalteria.plesiran.utils.Utils;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Implements the map-ready callback, the GoogleApiClient callbacks (left empty) and the sliding
 * panel's listener, whose collapse, anchor and expand events re-zoom the map and change the panel
 * padding.
 */
public class ActivityMapsListBrt extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, SlidingUpPanelLayout.PanelSlideListener {

    MapFragment mapFragment;
    GoogleMap googleMap;
    Location lastLocation;
    GoogleApiClient apiClient;
    private SlidingUpPanelLayout mLayout;
    /**
     * Recreated on every stop response and grown marker by marker, so the camera frames only the
     * latest set of stops.
     */
    LatLngBounds.Builder boundsBuilder;
    private LinearLayout lineRes;
    /**
     * Route id from the "id_rute" extra, appended to both the stop URL and the line URL.
     */
    private String idrute;
    /**
     * requestQueue carries the stop requests, tagged so they can be cancelled; requestQueueDua
     * carries the line request. Both are created on first use and stopped in onDestroy.
     */
    private RequestQueue requestQueue, requestQueueDua;
    private String namaRute;
    private TextView txtTipes, txtJurusan, txtCobaLagi;
    private ProgressBar progressBar;
    /**
     * Scratch positions: latLng holds the stop being drawn in reqPerhentian, and latLngDua the
     * line point being read in reqRute.
     */
    private LatLng latLng, latLngDua;

    /**
     * Marker layouts inflated once in onCreate and never attached to the screen; each marker
     * renders one of them to a bitmap with Tools.createBitmapFromView.
     */
    private View marker_default, marker_visit, marker_start, marker_finish, marker_man;

    private Marker marker;
    /**
     * Stops of the latest response; marker titles hold positions in this list, and it is sorted by
     * no_urut after drawing for the panel list.
     */
    private ArrayList<CPerhentianBrtDetail> arrCPerhentianBrtDetail;
    private ArrayList<CRuteBrtDetail> arrCRuteBrtDetail;
    private RecyclerView recyclerView;
    /**
     * Set by each stop response: the smallest user-to-stop distance in metres, plus the lowest and
     * highest no_urut, which choose the start and finish icons.
     */
    float minDistance;
    int minUrut;
    int maxUrut;
    /**
     * Guards the one-time camera jump to the user, which the first handled vehicle message
     * triggers.
     */
    boolean cameraAnimated = false;
    /**
     * Static, so it is shared by every instance; it is assigned only in onCreate and is not moved
     * by later location updates.
     */
    static LatLng userLatLng;
    private Socket mSocket;
    LocationUtils locationUtils;

    /**
     * The fused fix read in onMapReady, also static; it only centres the camera there.
     */
    private static LatLng lastLatLng;
    private static double lng;
    private static double lat;
    Polyline routePolyline;
    /**
     * One marker per vehicle id handled in sendLocation, created on that id's first message and
     * animated on later ones.
     */
    Marker vehicleMarker1,vehicleMarker2,vehicleMarker3,vehicleMarker4,vehicleMarker5,vehicleMarker6,vehicleMarker7,vehicleMarker8,vehicleMarker9,vehicleMarker10;

    /**
     * Distinct points of the route line in response order; repeats are dropped by LatLng equality.
     */
    public List<LatLng> routeArray = new ArrayList<>();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_maps_list_brt);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        idrute = getIntent().getStringExtra("id_rute");
        namaRute = getIntent().getStringExtra("nama");
        // From API 23 the status bar gets dark icons over the menu-red colour; below that, the
        // same flags are set with a black bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(ActivityMapsListBrt.this, R.color.color_menumerah));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(ActivityMapsListBrt.this, R.color.black));
        }
        progressBar = (ProgressBar) findViewById(R.id.progress_rute_brt_detail);
        lineRes = (LinearLayout) findViewById(R.id.linear_brt_responsive);
        txtCobaLagi = (TextView) findViewById(R.id.tv_brt_detail_coba_lagi);
        txtJurusan = (TextView) findViewById(R.id.tv_title_jurusan_brt);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layouts' own layout params are not applied; the
        // views only serve as bitmap sources.
        marker_default  = inflater.inflate(R.layout.et_marker_brt_default, null);
        marker_start    = inflater.inflate(R.layout.et_marker_brt_start, null);
        marker_finish   = inflater.inflate(R.layout.et_marker_brt_finish, null);
        marker_visit    = inflater.inflate(R.layout.et_marker_brt_visit, null);
        marker_man      = inflater.inflate(R.layout.et_marker_white, null);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list_rute_brt_detail);
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // Registers this activity so that collapsing, anchoring or expanding the panel changes the
        // map zoom and the bottom padding of lineRes.
        mLayout.setPanelSlideListener(this);
        txtJurusan.setText(namaRute);

        // Without Play Services no map is requested, so googleMap stays null.
        if (Utils.isGooglePlayServiceInstalled(ActivityMapsListBrt.this)) {
            mapFragment = (MapFragment) getFragmentManager()
                    .findFragmentById(R.id.maps_list_perhentian_brt);
            mapFragment.getMapAsync(ActivityMapsListBrt.this);
        } else {
            Toast.makeText(ActivityMapsListBrt.this, "Tidak dapat mendeteksi Google Play Service", Toast.LENGTH_SHORT).show();
        }

        // The store's setters take text; each location update below writes the new fix into it.
        final SessionFusedLocation sessionLocation = new SessionFusedLocation(this);

        locationUtils = new LocationUtils(this);
        // Updates start before the callbacks are attached. The last-location callback is empty,
        // and each update only saves the latitude and longitude to the store.
        locationUtils.onStartLocationUtils();
        locationUtils.setLocationCallback(new LocationUtils.LastLocation() {
            @Override
            public void onLastLocationCallback(Location mLocation) {
            }
        }, new LocationUtils.LocationUpdate() {
            @Override
            public void onLocationUpdate(Location l) {
                // Coordinates are saved as their String.valueOf text, so 1.5 is stored as "1.5".
                sessionLocation.setCurrentLatitude(String.valueOf(l.getLatitude()));
                sessionLocation.setCurrentLongitude(String.valueOf(l.getLongitude()));
            }
        });

        // Read once here, so every distance on this screen uses whatever position the store held
        // at this moment. The + "" turns the stored values into Strings for parseDouble, which
        // throws on non-numeric text.
        userLatLng = new LatLng(Double.parseDouble(sessionLocation.getCurrentLatitude() + ""), Double.parseDouble(sessionLocation.getCurrentLongitude()+""));
        // Created on the main thread, so the timer's posts run reqPerhentian there, where the
        // views and map are touched.
        final Handler handler = new Handler();
        // Delay 0 and period 60000 ms: the first tick fires at once, so together with the direct
        // call below two stop requests go out at start, then one a minute. Exceptions thrown
        // inside a tick are ignored.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            reqPerhentian(idrute);
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }, 0, 60000);
        reqPerhentian(idrute);
        // The stops are refreshed by every tick, but the route line is requested only this once.
        reqRute(idrute);
        // The client is built and connected only once; onMapReady asks it for the last known
        // location.
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            apiClient.connect();
        }
        // The socket comes from SocketJawaraV2; it is connected if needed, and the same listener
        // is registered in both cases.
        mSocket = SocketJawaraV2.getSocket();
        if (mSocket.connected()) {
            mSocket.on("send_location", sendLocation);
        }else {
            mSocket.connect();
            mSocket.on("send_location", sendLocation);
        }


    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Only the tagged stop requests are cancelled before their queue stops; the line queue
            // below is just stopped.
            requestQueue.cancelAll(Service.TAG_PERHENTIAN_BRT_DET);
            requestQueue.stop();
        }
        if (requestQueueDua != null) {
            requestQueueDua.stop();
        }
        if (mSocket.connected()){
            mSocket.disconnect();
        }
        // super.onDestroy runs last, after the queues and the socket are shut down.
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.googleMap = map;
        // The user marker is titled "myloc", the title the info-window adapter checks for; it
        // stands at userLatLng, not at the live fix.
        map.addMarker(new MarkerOptions().position (userLatLng)
                .title("myloc")
                .icon(BitmapDescriptorFactory.fromBitmap(Tools.createBitmapFromView(ActivityMapsListBrt.this, marker_man))));

        googleMap = map;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.setMyLocationEnabled(true);
        // Null when no fix is known yet; the camera is then left for the stop response to frame.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (lastLocation != null) {
            lat = lastLocation.getLatitude();
            lng = lastLocation.getLongitude();
            lastLatLng= new LatLng(lat, lng);
            // Moves the camera straight to the fix, then animates to zoom 15.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(lastLatLng));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15.0f));
            Log.d("LIVE_LAT", "" + lat);
            Log.d("LIVE_LNG", "" + lng);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Home finishes the screen; every item is reported as handled by returning true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    @Override
    public void onPanelCollapsed(View panel) {
        collapseMap();
    }

    @Override
    public void onPanelExpanded(View panel) {
        expandMap();
    }

    @Override
    public void onPanelAnchored(View panel) {
        anchoredMap();
    }

    /**
     * Zooms to 13 over 1000 ms and pads lineRes by 400 px at the bottom; anchoring does the same
     * at zoom 12, and expanding removes the padding.
     */
    private void collapseMap() {
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(13), 1000, null);
        lineRes.setPadding(0, 0, 0, 400);
    }

    private void anchoredMap() {
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(12), 1000, null);
        lineRes.setPadding(0, 0, 0, 400);
    }

    private void expandMap() {
        lineRes.setPadding(0, 0, 0, 0);
    }

    // Decodes an encoded polyline string into coordinates
    private List<LatLng> decodePoly(String polycode) {
        List<LatLng> polylineDetail = new ArrayList<>();
        // lat and lng are running totals in units of 1e-5 degrees; each encoded point holds only
        // its change from the previous point.
        int index = 0, len = polycode.length();
        int lat = 0, lng = 0;

        // Each pass decodes one latitude change and then one longitude change.
        while (index < len) {
            int b, shift = 0, result = 0;
            // Reads 5-bit chunks, low bits first; each character minus 63 gives a value whose 0x20
            // bit says another chunk follows. For "A", 65 - 63 = 2, so result is 2 and the loop
            // stops.
            do {
                b = polycode.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // Bit 0 is the sign: result 2 gives +1, and result 1 (character "@") gives ~0 = -1.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            // shift and result are reset so the longitude chunks start again from bit 0.
            shift = 0;
            result = 0;
            do {
                b = polycode.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;
            // Dividing by 1e5 restores degrees: "A@" decodes to the single point (0.00001,
            // -0.00001), and "??" to (0, 0).
            LatLng p = new LatLng((((double) lat / 1E5)), (((double) lng / 1E5)));
            polylineDetail.add(p);
        }
        return polylineDetail;
    }

    /**
     * Asks RetrofitMaps for routes from userLatLng to latLngDua, using metric units and the given
     * travel mode, then draws each returned route; routePolyline keeps only the last one drawn.
     */
    private void getRoute(LatLng latLngDua, String tipe) {
        // The Retrofit client is rebuilt on every call from API.URL_GOOGLE_MAPS with a Gson
        // converter.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(API.URL_GOOGLE_MAPS)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        //create a call object from the interface
        RetrofitMaps api = retrofit.create(RetrofitMaps.class);
        // Points are sent as "lat,lng" text, so a user at (1.5, 2.25) is sent as "1.5,2.25".
        String l = userLatLng.latitude + "," + userLatLng.longitude;
        String c = latLngDua.latitude + "," + latLngDua.longitude;
        // The call runs asynchronously and answers through the two callbacks below.
        Call<Example> call = api.getDistanceDuration("metric", l, c, tipe);
        call.enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Response<Example> response, Retrofit retrofit) {
                //get response
                try {
                    // Each route is read from its own first leg and drawn from its own overview
                    // polyline.
                    for (int i = 0; i < response.body().getRoutes().size(); i++) {
                        //get text (distance)
                        String distance = response.body().getRoutes().get(i).getLegs().get(0).getDistance().getText();
                        //get text (time)
                        String time = response.body().getRoutes().get(i).getLegs().get(0).getDuration().getText();

                        //get Overview Polyline data and setup the Geodesic polyline
                        String encodedPoly = response.body().getRoutes().get(i).getOverviewPolyline().getPoints();
                        // Light blue, 6 px wide and geodesic; each route adds its own line and no
                        // earlier line is removed.
                        List<LatLng> polylineDetail = decodePoly(encodedPoly);
                        routePolyline = googleMap.addPolyline
                                (new PolylineOptions()
                                        .addAll(polylineDetail)
                                        .width(6)
                                        .color(getResources().getColor(R.color.md_blue_300))
                                        .geodesic(true));
                    }
                } catch (Exception e) {
                    // Any failure while reading the body, such as a null body or a route without
                    // legs, is only logged.
                    Log.d("onResponse", "There is an error");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // On a network failure the error is logged and nothing is drawn.
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Fetches all stops of the route. When "success" is "true" it rebuilds the stop list and draws
     * one marker per stop. It then requests a line to the nearest stop, frames the camera, sorts
     * the list by no_urut and hands it to AdapterMapsListBrt. Any other value shows "Belum ada
     * data yang tersedia" instead.
     */
    public void reqPerhentian(String idrute) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Service.URL_PERHENTIAN_BRT_DETAIL_ALL + idrute,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Utils.longInfo(response);
                        // The spinner is hidden as soon as any body arrives, before it is parsed.
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // getString also turns a JSON boolean true into "true", so either form
                            // passes the check.
                            String message = jObj.getString("success");
                            if (message.equals("true")) {
                                LinearLayoutManager llm = new LinearLayoutManager(ActivityMapsListBrt.this);
                                recyclerView.setLayoutManager(llm);
                                recyclerView.setVisibility(View.VISIBLE);
                                if (message.equals("true")) {
                                    JSONArray jsonArray = jObj.getJSONArray("data");
                                    // A new list replaces the previous response's, so the adapter
                                    // and the info windows read only the latest stops.
                                    arrCPerhentianBrtDetail = new ArrayList<CPerhentianBrtDetail>();
                                    // Distances and order numbers are collected in parallel lists
                                    // only to find their extremes below.
                                    LinkedList<Float> arrayJarak = new LinkedList<>();
                                    LinkedList<Integer> arrayUrut = new LinkedList<>();
                                    boundsBuilder = new LatLngBounds.Builder();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject data = jsonArray.getJSONObject(i);
                                        String id = data.getString("id");
                                        int no_urut = data.getInt("no_urut");
                                        String id_perhentian = data.getString("id_perhentian");
                                        String id_rute = data.getString("id_rute");
                                        String nama_perhentian = data.getString("nama_perhentian");
                                        String lat = data.getString("lat");
                                        String lng = data.getString("lng");
                                        String alamat = data.getString("alamat");
                                        String headway = data.getString("time_headway");
                                        // Straight-line metres from userLatLng, rounded; for
                                        // example 1234.6 becomes 1235.
                                        float distance = getDistance(userLatLng, Double.parseDouble(lat), Double.parseDouble(lng));
                                        CPerhentianBrtDetail perhentian = new CPerhentianBrtDetail(id, no_urut, id_perhentian, id_rute, nama_perhentian, lat, lng, alamat, headway, distance);
                                        arrCPerhentianBrtDetail.add(perhentian);
                                        arrayJarak.add(distance);
                                        arrayUrut.add(no_urut);
                                    }
                                    // The first and last stop and the nearest one are known from
                                    // this response before any marker is drawn. Collections.min
                                    // and max use natural ordering; an empty "data" array throws
                                    // NoSuchElementException, which the catch below does not handle.
                                    minDistance = Collections.min(arrayJarak, null);
                                    // If several stops share the lowest or the highest no_urut,
                                    // each of them gets the matching icon.
                                    minUrut = Collections.min(arrayUrut, null);
                                    maxUrut = Collections.max(arrayUrut, null);
                                    // Markers are drawn in response order, and each is titled with
                                    // its loop index i so the info window can find the stop by
                                    // parsing the title.
                                    for (int i = 0; i < arrCPerhentianBrtDetail.size(); i++) {
                                        int no_urut = arrCPerhentianBrtDetail.get(i).getNo_urut();
                                        float distance = arrCPerhentianBrtDetail.get(i).getDistance();
                                        // The coordinates are parsed again from the stored text to
                                        // place the marker.
                                        latLng = new LatLng(Double.parseDouble(arrCPerhentianBrtDetail.get(i).getLat()),
                                                Double.parseDouble(arrCPerhentianBrtDetail.get(i).getLng()));
                                        // Gambar Marker di Google Maps
                                        if (no_urut==minUrut){
                                            marker = googleMap.addMarker(new MarkerOptions()
                                                    .title("" + i)
                                                    .position(latLng)
                                                    .icon(BitmapDescriptorFactory.fromBitmap(Tools.createBitmapFromView(ActivityMapsListBrt.this, marker_start))));
                                        } else if (no_urut==maxUrut) {
                                            // A one-stop route has no_urut equal to both extremes
                                            // and gets the start icon, because that test comes
                                            // first.
                                            marker = googleMap.addMarker(new MarkerOptions()
                                                    .title("" + i)
                                                    .position(latLng)
                                                    .icon(BitmapDescriptorFactory.fromBitmap(Tools.createBitmapFromView(ActivityMapsListBrt.this, marker_finish))));
                                        } else {
                                            // Stops between the extremes get the default icon.
                                            marker = googleMap.addMarker(new MarkerOptions()
                                                    .title("" + i)
                                                    .position(latLng)
                                                    .icon(BitmapDescriptorFactory.fromBitmap(Tools.createBitmapFromView(ActivityMapsListBrt.this, marker_default))));
                                        }

                                        // Both values come from the same list, so an exact float
                                        // comparison finds the nearest stop; a tie sends one route
                                        // request per tied stop.
                                        if (distance == minDistance) {
                                            // The travel mode "driving" goes straight into
                                            // getRoute's request.
                                            getRoute(latLng, "driving");
                                        }

                                        // map camera position
                                        boundsBuilder.include(marker.getPosition());
                                        // The bounds grow with each marker and the camera
                                        // re-animates each time with 50 px padding; the last call
                                        // frames all the stops.
                                        CameraUpdate zoom = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50);
                                        googleMap.animateCamera(zoom);
                                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                                        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                                    }
                                    // Sorted by no_urut only after every marker is drawn, so the
                                    // adapter receives the stops in route order.
                                    Collections.sort(arrCPerhentianBrtDetail, new Comparator<CPerhentianBrtDetail>() {
                                        @Override
                                        public int compare(CPerhentianBrtDetail lhs, CPerhentianBrtDetail rhs) {
                                            return Float.compare(lhs.getNo_urut(), rhs.getNo_urut());
                                        }
                                    });

                                }

                                // Set again on every response, replacing the previous adapter;
                                // getInfoWindow returns null, so the default frame wraps what
                                // getInfoContents returns.
                                googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                                    @Override
                                    public View getInfoWindow(Marker marker1) {
                                        return null;
                                    }

                                    @Override
                                    public View getInfoContents(Marker marker) {
                                        // Titles in this fixed list of eleven, compared in lower
                                        // case, get a live distance from userLatLng and a time
                                        // estimate. "myloc" gets a plain label, and any other
                                        // title is read as a stop index.
                                        if (marker.getTitle().toLowerCase().equals("b 7272 caa") || marker.getTitle().toLowerCase().equals("b 7174 caa") || marker.getTitle().toLowerCase().equals("b 7268 caa") || marker.getTitle().toLowerCase().equals("b 7277 caa") || marker.getTitle().toLowerCase().equals("b 7269 caa") || marker.getTitle().toLowerCase().equals("b 7271 caa") || marker.getTitle().toLowerCase().equals("b 7270 caa") || marker.getTitle().toLowerCase().equals("b 7273 caa") || marker.getTitle().toLowerCase().equals("b 7276 caa") || marker.getTitle().toLowerCase().equals("b 7275 caa") || marker.getTitle().toLowerCase().equals("b 7274 caa")) {
                                            View v = getLayoutInflater().inflate(R.layout.et_info_windows_atcs, null);
                                            TextView txt_name = v.findViewById(R.id.title_info);
                                            TextView txt_lokasi = v.findViewById(R.id.tv_lokasi);
                                            TextView titik_diantara = v.findViewById(R.id.titikdua);
                                            TextView label_lokasi = v.findViewById(R.id.tv_label_lokasi);
                                            TextView txt_jarak = v.findViewById(R.id.tv_jarak);

                                            // Measured now from the marker's current position,
                                            // whereas each stop's distance was stored when it was
                                            // read.
                                            float distance = getDistance(userLatLng, marker.getPosition().latitude, marker.getPosition().longitude);
                                            String result;
                                            if (distance < 1000) {
                                                // Below 1000 m whole metres are shown, so 850 gives
                                                // "850 M"; from 1000 m kilometres are shown to two
                                                // places, so 1500 gives "1.50 Km".
                                                result = String.format("%.0f", (distance / 1f)) + " M";
                                            } else {
                                                result = String.format("%.02f", (distance / 1000f)) + " Km";
                                            }

                                            // hitung estimasi waktu tempuh
                                            int tdetik = (int) distance*1000;
                                            // The cast applies before the multiplication, so
                                            // tdetik is whole metres times 1000. Dividing by
                                            // 5,000,000 per 3600 s is a speed of 5 km per hour:
                                            // 2500 m gives 2,500,000 / 1388.9 = 1800 s.
                                            double d = (double) tdetik;
                                            double d_speed = 5 * 1000 * 1000;
                                            double result2 = d / (d_speed / 3600); //dalam detik

                                            int totalSecs = (int) result2;
                                            // 1800 s gives 0 hours and 30 minutes; 5400 s gives 1
                                            // hour and 30 minutes.
                                            int hours = (totalSecs - (totalSecs % 3600)) / 3600;
                                            int minutes = (totalSecs % 3600) / 60;
                                            String resultEstimasi ="";
                                            // Under a minute is shown as 1 minute rather than 0;
                                            // under an hour only minutes are shown, otherwise
                                            // hours and minutes.
                                            if (result2<60){
                                                minutes =1;
                                                resultEstimasi = minutes + " menit";
                                            } else if (result2<3600){
                                                resultEstimasi = minutes + " menit ";
                                            } else if (result2>=3600){
                                                resultEstimasi = hours + " jam "+minutes+" menit ";
                                            }

                                            // The marker title is the heading, and the location
                                            // field carries the estimate under the label "Estimasi
                                            // Waktu".
                                            txt_name.setText(marker.getTitle());
                                            txt_jarak.setText(result);
                                            txt_lokasi.setText(resultEstimasi);
                                            label_lokasi.setText("Estimasi Waktu");

                                            return v;
                                        } else if (marker.getTitle().equals("myloc")){
                                            View myLocView = getLayoutInflater().inflate(R.layout.et_info_windows_my_loc, null);
                                            TextView mytitle = (TextView) myLocView.findViewById(R.id.title_info);
                                            mytitle.setText("Lokasi Anda");
                                            return myLocView;
                                        }else {
                                            View v = getLayoutInflater().inflate(R.layout.et_info_windows_atcs, null);
                                            TextView txt_name = v.findViewById(R.id.title_info);
                                            TextView txt_lokasi = v.findViewById(R.id.tv_lokasi);
                                            TextView txt_jarak = v.findViewById(R.id.tv_jarak);
                                            TextView txt_headway = v.findViewById(R.id.tv_headway);
                                            // mengambil data dari marker
                                            String ids = marker.getTitle();
                                            // Merubah marker string menjadi integer
                                            int is = Integer.parseInt(ids);
                                            // The title must parse as an int that indexes
                                            // arrCPerhentianBrtDetail; parseInt throws on any
                                            // other text.
                                            CPerhentianBrtDetail pojo = arrCPerhentianBrtDetail.get(is);
                                            // Uses the distance stored when the stop was read,
                                            // formatted with the same metre and kilometre rule as
                                            // above.
                                            float distance = pojo.getDistance();
                                            String result;
                                            if (distance < 1000) {
                                                result = String.format("%.0f", (distance / 1f)) + " M";
                                            } else {
                                                result = String.format("%.02f", (distance / 1000f)) + " Km";
                                            }

                                            txt_name.setText(pojo.getNama_perhentian());
                                            txt_lokasi.setText(pojo.getAlamat());
                                            txt_jarak.setText(result);
                                            // A time_headway of "10" is shown as "Setiap 10
                                            // Menit".
                                            txt_headway.setText("Setiap " + pojo.getHeadway() + " Menit");

                                            return v;
                                        }
                                    }
                                });
                                // minDistance and minUrut passed here come from this same
                                // response.
                                AdapterMapsListBrt adapter = new AdapterMapsListBrt(ActivityMapsListBrt.this, arrCPerhentianBrtDetail, minDistance, minUrut);
                                recyclerView.setAdapter(adapter);
                            } else {
                                // A "success" value other than "true" hides the spinner and shows
                                // the no-data message in the retry view.
                                progressBar.setVisibility(View.GONE);
                                txtCobaLagi.setVisibility(View.VISIBLE);
                                txtCobaLagi.setText("Belum ada data yang tersedia");
                            }

                        } catch (JSONException e) {
                            // Malformed JSON or a missing key shows the retry view and a short
                            // toast.
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            txtCobaLagi.setVisibility(View.VISIBLE);
                            Toast.makeText(ActivityMapsListBrt.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();

                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error hides both the spinner and the retry view and shows a
                        // long toast.
                        progressBar.setVisibility(View.GONE);
                        txtCobaLagi.setVisibility(View.GONE);
                        Toast.makeText(getBaseContext(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
                    }
                });
        // Every call, the timer's too, shares one queue, which onDestroy stops.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // The tag lets onDestroy cancel pending stop requests.
        stringRequest.setTag(Service.TAG_PERHENTIAN_BRT_DET);
        stringRequest.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(stringRequest);
        // The spinner is shown after queuing; each response or error hides it again.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Parses the coordinates, adds a new marker with the visited icon there, jumps the camera to
     * it and zooms to 14; the icon is rendered from marker_visit on every call.
     */
    public void eventClickBullets(String lat, String lng) {
        double xLat = Double.parseDouble(lat);
        double xLng = Double.parseDouble(lng);
        final LatLng loc_baru = new LatLng(xLat, xLng);
        MarkerOptions options = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(Tools.createBitmapFromView(this, marker_visit)));
        options.position(loc_baru);
        CameraUpdate cu = CameraUpdateFactory.newLatLng(loc_baru);
        googleMap.addMarker(options);
        googleMap.moveCamera(cu);
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
    }

    /**
     * Does the same with the default icon, adding another marker at that spot rather than changing
     * the visited one; parseDouble throws on text that is not a number.
     */
    public void eventUnClickBullets(String lat, String lng) {
        double xLat = Double.parseDouble(lat);
        double xLng = Double.parseDouble(lng);
        final LatLng loc_baru = new LatLng(xLat, xLng);
        MarkerOptions options = new MarkerOptions()
                .icon(BitmapDescriptorFactory
                        .fromBitmap(Tools.createBitmapFromView(this, marker_default)));
        options.position(loc_baru);
        CameraUpdate cu = CameraUpdateFactory.newLatLng(loc_baru);
        googleMap.addMarker(options);
        googleMap.moveCamera(cu);
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
    }

    /**
     * Returns straight-line metres between latLng and (lat1, lng1) from Location.distanceTo,
     * rounded to a whole number, so 999.4 m comes back as 999.0.
     */
    public float getDistance(LatLng latLng, double lat1, double lng1) {
        // The provider names are only labels; distanceTo reads just the coordinates.
        Location startPoint = new Location("One");
        startPoint.setLatitude(latLng.latitude);
        startPoint.setLongitude(latLng.longitude);

        Location endPoint = new Location("Two");
        endPoint.setLatitude(lat1);
        endPoint.setLongitude(lng1);

        double distance = endPoint.distanceTo(startPoint);
        distance = Math.round(distance);

        return Math.abs((float) distance);
    }

    /**
     * Draws the route's own line in green, 6 px wide and geodesic; a null list is logged and
     * skipped.
     */
    public void drawLine(List<LatLng> pLine) {
        if (pLine == null) {
            Log.e("Draw Line", "got null as parameters");
            return;
        }
        googleMap.addPolyline(new PolylineOptions()
                .addAll(pLine)
                .geodesic(true)
                .width(6)
                .color(getResources().getColor(R.color.green_brt))
        );
    }

    /**
     * Fetches the route's line points once. When "success" is "true" it appends each new point to
     * routeArray and then draws the whole array with drawLine; otherwise it shows the no-data
     * message.
     */
    public void reqRute(String idrute) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Service.URL_RUTE_BRT_DETAIL_ALL + idrute,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Utils.longInfo(response);
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            String message = jObj.getString("success");
                            if (message.equals("true")) {
                                if (message.equals("true")) {
                                    JSONArray jsonArray = jObj.getJSONArray("data");
                                    arrCRuteBrtDetail = new ArrayList<CRuteBrtDetail>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject data = jsonArray.getJSONObject(i);
                                        String id = data.getString("id");
                                        String no_urut = data.getString("no_urut");
                                        String lat = data.getString("lat");
                                        String lng = data.getString("lng");
                                        // no_urut stays text here, and the points are used in
                                        // response order, not sorted by it.
                                        CRuteBrtDetail rute = new CRuteBrtDetail(id, no_urut, lat, lng);
                                        arrCRuteBrtDetail.add(rute);
                                        double latMap = Double.parseDouble(lat);
                                        double lngMap = Double.parseDouble(lng);

                                        latLngDua = new LatLng(latMap, lngMap);
                                        //Gambar Garis

                                        if (!routeArray.contains(latLngDua)) {
                                            // LatLng equality compares coordinates, so a point
                                            // repeated anywhere in the response keeps only its
                                            // first position; because routeArray is a field, a
                                            // second call would add no duplicates either.
                                            routeArray.add(latLngDua);
                                        }
                                    }
                                }
                                // Drawn once, after all points are added; this still runs when
                                // "data" is empty.
                                drawLine(routeArray);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                txtCobaLagi.setVisibility(View.VISIBLE);
                                txtCobaLagi.setText("Belum ada data yang tersedia");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            txtCobaLagi.setVisibility(View.VISIBLE);
                            Toast.makeText(ActivityMapsListBrt.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();

                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // As with the stops, a network error hides the retry view and only toasts.
                        progressBar.setVisibility(View.GONE);
                        txtCobaLagi.setVisibility(View.GONE);
                        Toast.makeText(getBaseContext(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
                    }
                });
        // A separate queue from the stop requests; onDestroy stops it without cancelling by tag.
        if (requestQueueDua == null) {
            requestQueueDua = Volley.newRequestQueue(this);
        }
        stringRequest.setTag(Service.TAG_RUTE_BRT_DET);
        stringRequest.setRetryPolicy(Utils.getRetryPolicy());
        requestQueueDua.add(stringRequest);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Renders the drawable at its intrinsic size into an ARGB_8888 bitmap and wraps it as a marker
     * icon; the vehicle markers use it.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Handles each "send_location" event; only messages whose kode_unor contains "11.14" move a
     * marker.
     */
    private final Emitter.Listener sendLocation = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            // Socket.IO delivers events off the UI thread, so the map changes are posted to it.
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // String.valueOf lets the first argument arrive either as a JSONObject or
                        // as JSON text.
                        JSONObject obj = new JSONObject(String.valueOf(args[0]));
                        String kode = obj.getString("kode_unor");
                        if (kode.contains("11.14")){
                            // A new animator is made for every message, even when no vehicle id
                            // matches.
                            MarkerAnimation markerAnimation = new MarkerAnimation();
                            Log.e("data", obj.toString());
                            // lat and lng arrive as strings and are parsed to doubles; non-numeric
                            // text throws NumberFormatException.
                            LatLng newPosition = new LatLng(Double.parseDouble(obj.getString("lat")), Double.parseDouble(obj.getString("lng")));
                            // Ten fixed id_pegawai values, 10016 to 10025, each own one marker
                            // field; any other id draws nothing but still reaches the camera step.
                            if (obj.getString("id_pegawai").equals("10016")){
                                if (vehicleMarker1==null){
                                    // An id's first message creates its marker with the bearing
                                    // minus 45 as rotation, and setRotation then replaces that
                                    // with the plain bearing. Creation parses bearing with
                                    // Integer.parseInt, so it needs a whole number, while updates
                                    // use Float.parseFloat.
                                    vehicleMarker1 = googleMap.addMarker(new MarkerOptions()
                                            .position(newPosition)
                                            .rotation(Integer.parseInt(obj.getString("bearing")) - 45)
                                            .title(obj.getString("nama_pegawai"))
                                            .icon(getMarkerIconFromDrawable(getResources().getDrawable(R.drawable.brt_hijau))));
                                    vehicleMarker1.setRotation(Float.parseFloat(obj.getString("bearing")));
                                } else {
                                    // Later messages slide the existing marker to the new position
                                    // with a linear interpolator and turn it to the new bearing.
                                    markerAnimation.animateMarkerToGB(vehicleMarker1, newPosition, new LatLngInterpolator.Linear());
                                    vehicleMarker1.setRotation(Float.parseFloat(obj.getString("bearing")));
                                }
                            }else if (obj.getString("id_pegawai").equals("10017")){
                                if (vehicleMarker2==null){
                                    vehicleMarker2 = googleMap.addMarker(new MarkerOptions()
                                            .position(newPosition)
                                            .rotation(Integer.parseInt(obj.getString("bearing")) - 45)
                                            .title(obj.getString("nama_pegawai"))
                                            .icon(getMarkerIconFromDrawable(getResources().getDrawable(R.drawable.brt_hijau))));
                                    vehicleMarker2.setRotation(Float.parseFloat(obj.getString("bearing")));
                                } else {
                                    markerAnimation.animateMarkerToGB(vehicleMarker2, newPosition, new LatLngInterpolator.Linear());
                                    vehicleMarker2.setRotation(Float.parseFloat(obj.getString("bearing")));
                                }
                            }else if (obj.getString("id_pegawai").equals("10018")){
                                if (vehicleMarker3==null){
                                    vehicleMarker3 = googleMap.addMarker(new MarkerOptions()
                                            .position(newPosition)
                                            .rotation(Integer.parseInt(obj.getString("bearing")) - 45)
                                            .title(obj.getString("nama_pegawai"))
                                            .icon(getMarkerIconFromDrawable(getResources().getDrawable(R.drawable.brt_hijau))));
                                    vehicleMarker3.setRotation(Float.parseFloat(obj.getString("bearing")));
                                } else {
                                    markerAnimation.animateMarkerToGB(vehicleMarker3, newPosition, new LatLngInterpolator.Linear());
                                    vehicleMarker3.setRotation(Float.parseFloat(obj.getString("bearing")));
                                }
                            }else if (obj.getString("id_pegawai").equals("10019")){
                                if (vehicleMarker4==null){
                                    // This id's marker is created without the initial rotation
                                    // option; the setRotation call that follows gives it the same
                                    // final rotation as the others.
                                    vehicleMarker4 = googleMap.addMarker(new MarkerOptions()
                                            .position(newPosition)
                                            .title(obj.getString("nama_pegawai"))
                                            .icon(getMarkerIconFromDrawable(getResources().getDrawable(R.drawable.brt_hijau))));
                                    vehicleMarker4.setRotation(Float.parseFloat(obj.getString("bearing")));
                                } else {
                                    markerAnimation.animateMarkerToGB(vehicleMarker4, newPosition, new LatLngInterpolator.Linear());
                                    vehicleMarker4.setRotation(Float.parseFloat(obj.getString("bearing")));
                                }
                            }else if (obj.getString("id_pegawai").equals("10020")){
                                if (vehicleMarker5==null){
                                    vehicleMarker5 = googleMap.addMarker(new MarkerOptions()
                                            .position(newPosition)
                                            .rotation(Integer.parseInt(obj.getString("bearing")) - 45)
                                            .title(obj.getString("nama_pegawai"))
                                            .icon(getMarkerIconFromDrawable(getResources().getDrawable(R.drawable.brt_hijau))));
                                    vehicleMarker5.setRotation(Float.parseFloat(obj.getString("bearing")));
                                } else {
                                    markerAnimation.animateMarkerToGB(vehicleMarker5, newPosition, new LatLngInterpolator.Linear());
                                    vehicleMarker5.setRotation(Float.parseFloat(obj.getString("bearing")));
                                }
                            }else if (obj.getString("id_pegawai").equals("10021")){
                                if (vehicleMarker6==null){
                                    vehicleMarker6 = googleMap.addMarker(new MarkerOptions()
                                            .position(newPosition)
                                            .rotation(Integer.parseInt(obj.getString("bearing")) - 45)
                                            .title(obj.getString("nama_pegawai"))
                                            .icon(getMarkerIconFromDrawable(getResources().getDrawable(R.drawable.brt_hijau))));
                                    vehicleMarker6.setRotation(Float.parseFloat(obj.getString("bearing")));
                                } else {
                                    markerAnimation.animateMarkerToGB(vehicleMarker6, newPosition, new LatLngInterpolator.Linear());
                                    vehicleMarker6.setRotation(Float.parseFloat(obj.getString("bearing")));
                                }
                            }else if (obj.getString("id_pegawai").equals("10022")){
                                if (vehicleMarker7==null){
                                    vehicleMarker7 = googleMap.addMarker(new MarkerOptions()
                                            .position(newPosition)
                                            .rotation(Integer.parseInt(obj.getString("bearing")) - 45)
                                            .title(obj.getString("nama_pegawai"))
                                            .icon(getMarkerIconFromDrawable(getResources().getDrawable(R.drawable.brt_hijau))));
                                    vehicleMarker7.setRotation(Float.parseFloat(obj.getString("bearing")));
                                } else {
                                    markerAnimation.animateMarkerToGB(vehicleMarker7, newPosition, new LatLngInterpolator.Linear());
                                    vehicleMarker7.setRotation(Float.parseFloat(obj.getString("bearing")));
                                }
                            }else if (obj.getString("id_pegawai").equals("10023")){
                                if (vehicleMarker8==null){
                                    vehicleMarker8 = googleMap.addMarker(new MarkerOptions()
                                            .position(newPosition)
                                            .rotation(Integer.parseInt(obj.getString("bearing")) - 45)
                                            .title(obj.getString("nama_pegawai"))
                                            .icon(getMarkerIconFromDrawable(getResources().getDrawable(R.drawable.brt_hijau))));
                                    vehicleMarker8.setRotation(Float.parseFloat(obj.getString("bearing")));
                                } else {
                                    markerAnimation.animateMarkerToGB(vehicleMarker8, newPosition, new LatLngInterpolator.Linear());
                                    vehicleMarker8.setRotation(Float.parseFloat(obj.getString("bearing")));
                                }
                            }else if (obj.getString("id_pegawai").equals("10024")){
                                if (vehicleMarker9==null){
                                    vehicleMarker9 = googleMap.addMarker(new MarkerOptions()
                                            .position(newPosition)
                                            .rotation(Integer.parseInt(obj.getString("bearing")) - 45)
                                            .title(obj.getString("nama_pegawai"))
                                            .icon(getMarkerIconFromDrawable(getResources().getDrawable(R.drawable.brt_hijau))));
                                    vehicleMarker9.setRotation(Float.parseFloat(obj.getString("bearing")));
                                } else {
                                    markerAnimation.animateMarkerToGB(vehicleMarker9, newPosition, new LatLngInterpolator.Linear());
                                    vehicleMarker9.setRotation(Float.parseFloat(obj.getString("bearing")));
                                }
                            }else if (obj.getString("id_pegawai").equals("10025")){
                                if (vehicleMarker10==null){
                                    vehicleMarker10 = googleMap.addMarker(new MarkerOptions()
                                            .position(newPosition)
                                            .rotation(Integer.parseInt(obj.getString("bearing")) - 45)
                                            .title(obj.getString("nama_pegawai"))
                                            .icon(getMarkerIconFromDrawable(getResources().getDrawable(R.drawable.brt_hijau))));
                                    vehicleMarker10.setRotation(Float.parseFloat(obj.getString("bearing")));
                                } else {
                                    markerAnimation.animateMarkerToGB(vehicleMarker10, newPosition, new LatLngInterpolator.Linear());
                                    vehicleMarker10.setRotation(Float.parseFloat(obj.getString("bearing")));
                                }
                            }
                            // The camera jumps to the user at zoom 15 only after the first message
                            // that passes the kode_unor check; cameraAnimated then blocks any
                            // later jump.
                            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(userLatLng, 15);
                            if (!cameraAnimated) {
                                googleMap.animateCamera(cu);
                            }
                            cameraAnimated = true;
                        }

                    }catch (JSONException e){
                        // Malformed JSON or a missing key is only printed, and the message is
                        // dropped.
                        e.printStackTrace();
                    }
                }
            });
        }
    };


}
