/*
 * Shows a map with the device's own position and the stops returned by a server, each stop drawn
 * as a marker with a type-specific icon. onCreateView inflates the marker views, stores the
 * position in the static currentLatLng and asks for the map. onMapReady keeps the map, adds the
 * "myloc" marker and calls getRequest. The Volley response reaches viewMarker, which fills
 * arrCListPerhentian and adds markers titled with each stop's list index, so the info window can
 * look the stop up again. onDestroyView cancels pending requests and drops the queue.
 */
package com.jalteria.plesiran.etransport;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.location.SessionFusedLocation;
import com.jalteria.plesiran.etransport.object.CListPerhentian;
import com.jalteria.plesiran.etransport.utils.Service;
import com.jalteria.plesiran.etransport.utils.Tools;
import com.jalteria.plesiran.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMapsPerhentian extends Fragment implements OnMapReadyCallback {


    /**
     * Marker views are inflated in onCreateView but never attached to a layout; they are only
     * passed to Tools.createBitmapFromView to make marker icons, the white one for the user and
     * the others by stop type.
     */
    View whiteMarkerView;
    View brtMarkerView;
    View krlMarkerView;
    View angkotMarkerView;
    View taxiMarkerView;
    private View rootView;
    GoogleMap googleMap;

    private RelativeLayout marker_R;

    private ProgressBar progressBar;

    private RequestQueue requestQueue;
    Context context;

    /**
     * Static, so it is shared by every instance of this fragment; onCreateView sets it before the
     * map is ready and sends getRequest.
     */
    static LatLng currentLatLng;

    /**
     * Filled by viewMarker in response order. Every parsed stop is added, even one whose type gets
     * no marker, so a marker titled i always points at element i.
     */
    private ArrayList<CListPerhentian> arrCListPerhentian;

    /**
     * The list and markers come only from a response whose "success" value is the string "true";
     * otherwise the list is left empty and nothing is drawn. A missing key or an unparsable lat or
     * lng throws and ends the loop there, leaving the stops before it on the map.
     */
    private void viewMarker(JSONObject response) {
        try {
            String success = response.getString("success");
            arrCListPerhentian = new ArrayList<CListPerhentian>();

            if (success.equals("true")) {
                JSONArray jsonArray = response.getJSONArray("data");
                arrCListPerhentian = new ArrayList<CListPerhentian>();
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String idPerhentian = jsonObject.getString("id");
                    String namaPerhentian = jsonObject.getString("nama_perhentian");
                    String alamat = jsonObject.getString("alamat");
                    double lat = Double.parseDouble(jsonObject.getString("lat"));
                    double lng = Double.parseDouble(jsonObject.getString("lng"));
                    String dataLat = jsonObject.getString("lat");
                    String dataLng = jsonObject.getString("lng");
                    String idJenis = jsonObject.getString("id_jenis_perhentian");
                    String fasilitas = jsonObject.getString("fasilitas");
                    String idRute = jsonObject.getString("id_rute");

                   // Straight-line distance in whole metres from the position read in
                   // onCreateView; it is stored with the stop and formatted only when its info
                   // window opens.
                   float distance = getDistance(currentLatLng, Double.parseDouble(dataLat), Double.parseDouble(dataLng));

                    Log.i(Service.TAG_MARKER_PERHENTIAN, "menampilkan marker");

                    CListPerhentian mListPerhentian =  new CListPerhentian(
                            idPerhentian,
                            namaPerhentian,
                            alamat,
                            dataLat,
                            dataLng,
                            idJenis,
                            fasilitas,
                            idRute,
                            distance
                    );
                    arrCListPerhentian.add(mListPerhentian);
                    // Types "1" and "2" both use brtMarkerView, "3" krlMarkerView, "6"
                    // angkotMarkerView and "7" taxiMarkerView. Any other type is kept in the list
                    // but gets no marker.
                    if(idJenis.equals("1")){
                        MarkerOptions options = new MarkerOptions()
                                .title("" + i)
                                .icon(BitmapDescriptorFactory.fromBitmap(Tools.createBitmapFromView(getActivity(), brtMarkerView)));
                        options.position(new LatLng(lat, lng));
                        CameraUpdate center = CameraUpdateFactory.newLatLng(currentLatLng);
                        // googleMap is set in onMapReady, which sends the request.
                        googleMap.addMarker(options);
                    }else if(idJenis.equals("2")){
                        MarkerOptions options = new MarkerOptions()
                                .title("" + i)
                                .icon(BitmapDescriptorFactory.fromBitmap(Tools.createBitmapFromView(getActivity(), brtMarkerView)));
                        options.position(new LatLng(lat, lng));
                        CameraUpdate center = CameraUpdateFactory.newLatLng(currentLatLng);
                        googleMap.addMarker(options);
                    }
                    else if(idJenis.equals("3")){
                        MarkerOptions options = new MarkerOptions()
                                .title("" + i)
                                .icon(BitmapDescriptorFactory.fromBitmap(Tools.createBitmapFromView(getActivity(), krlMarkerView)));
                        options.position(new LatLng(lat, lng));
                        CameraUpdate center = CameraUpdateFactory.newLatLng(currentLatLng);
                        googleMap.addMarker(options);
                    }else if(idJenis.equals("6")){
                        MarkerOptions options = new MarkerOptions()
                                .title("" + i)
                                .icon(BitmapDescriptorFactory.fromBitmap(Tools.createBitmapFromView(getActivity(), angkotMarkerView)));
                        options.position(new LatLng(lat, lng));
                        CameraUpdate center = CameraUpdateFactory.newLatLng(currentLatLng);
                        googleMap.addMarker(options);
                    }
                    else if(idJenis.equals("7")){
                        MarkerOptions options = new MarkerOptions()
                                .title("" + i)
                                .icon(BitmapDescriptorFactory.fromBitmap(Tools.createBitmapFromView(getActivity(), taxiMarkerView)));
                        options.position(new LatLng(lat, lng));
                        CameraUpdate center = CameraUpdateFactory.newLatLng(currentLatLng);
                        googleMap.addMarker(options);
                    }

                    // Set again on each pass of the loop with an equivalent adapter, so one
                    // adapter serves all markers, including the user's. It is installed only if at
                    // least one stop is parsed.
                    googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                        @Override
                        public View getInfoContents(Marker marker) {
                            // "myloc" is the title onMapReady gives the user marker; any other
                            // title is parsed as a number, so a marker with a non-numeric title
                            // would throw here.
                            if (marker.getTitle().equals("myloc")){
                                View windowView = getLayoutInflater().inflate(R.layout.et_info_windows_my_loc, null);
                                TextView titleInfo = (TextView) windowView.findViewById(R.id.title_info);
                                titleInfo.setText("Lokasi Anda");
                                return windowView;
                            }else {
                                View windowView = getLayoutInflater().inflate(R.layout.et_info_windows_taxi, null);
                                TextView titleInfo = (TextView) windowView.findViewById(R.id.title_info);
                                TextView tvlokasi = (TextView) windowView.findViewById(R.id.tv_lokasi);
                                TextView tvjarak = (TextView) windowView.findViewById(R.id.tv_jarak);
                                // the marker title holds the index into arrCListPerhentian
                                int i = Integer.parseInt(marker.getTitle());
                                CListPerhentian perhentian = arrCListPerhentian.get(i);
                                float dis = perhentian.getDistance();
                                String jarak = "";
                                // Below 1000 m the distance is shown in whole metres, 850 becomes
                                // "850 M"; from 1000 up it is shown in kilometres with two
                                // decimals, 1234 becomes "1.23 Km". String.format uses the default
                                // locale, so the decimal separator follows it.
                                if (dis < 1000) {
                                    jarak = String.format("%.0f", dis / 1) + " M";
                                } else {
                                    jarak = String.format("%.02f", dis / 1000) + " Km";
                                }
                                titleInfo.setText(perhentian.getNamaperhentian());
                                tvlokasi.setText(perhentian.getAlamat());
                                tvjarak.setText(jarak);

                                return windowView;
                            }
                        }

                        @Override
                        public View getInfoWindow(Marker marker) {
                            return null;
                        }
                    });

                }

            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            Log.e(Service.TAG_MARKER_PERHENTIAN, "parseLocationResult: Error=" + e.getMessage());
        }
    }

    /**
     * Both points are wrapped in Location objects, whose provider names are only labels, and
     * distanceTo returns metres. Math.round then rounds to the nearest metre, 812.6 becomes 813.
     */
    public float getDistance(LatLng LatLng1, double lat2, double lng2) {
        Location loc1 = new Location("One");
        loc1.setLatitude(LatLng1.latitude);
        loc1.setLongitude(LatLng1.longitude);
        Location loc2 = new Location("Two");
        loc2.setLatitude(lat2);
        loc2.setLongitude(lng2);

        float distanceInMeters = loc2.distanceTo(loc1);
        distanceInMeters = Math.round(distanceInMeters);
        return Math.abs(distanceInMeters);
    }

    // json volley
    public void getRequest() {
        // GET with no body. Volley delivers both callbacks on the main thread, so they can touch
        // views directly. A body that is not a JSON object shows the general error toast, and a
        // network failure shows the connection toast. Both paths hide the progress bar.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Service.URL_PERHENTIAN_ALL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.longInfo(response);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.i(Service.TAG_MARKER_PERHENTIAN, "onResponse: Result= " + jsonObject.toString());
                    viewMarker(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();

                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();

            }
        });
        // The view keeps one queue, and the tag is what allows requests to be cancelled by that
        // tag.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }

        stringRequest.setTag(Service.TAG_MARKER_PERHENTIAN);
        // Adding request to request queue
        stringRequest.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(stringRequest);
        // The bar is shown only after the request is queued; whichever callback runs hides it
        // again.
        progressBar.setVisibility(View.VISIBLE);
    }

    public FragmentMapsPerhentian() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold a SupportMapFragment with id id_maps_perhentian; otherwise the
        // lookup below returns null and getMapAsync throws.
        rootView = inflater.inflate(R.layout.et_fragment_maps_perhentian, container, false);

        progressBar = rootView.findViewById(R.id.progressBarMapsPerhentian);

        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.id_maps_perhentian);
        supportMapFragment.getMapAsync(this);

        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_object);

        LayoutInflater inflaterr = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        brtMarkerView = (View) inflaterr.inflate(R.layout.et_marker_brt_default, null);
        krlMarkerView = (View) inflaterr.inflate(R.layout.et_marker_krl_default, null);
        angkotMarkerView = (View) inflaterr.inflate(R.layout.et_marker_angkot_default, null);
        taxiMarkerView = (View) inflaterr.inflate(R.layout.et_marker_taxi_default, null);

        whiteMarkerView = inflater.inflate(R.layout.et_marker_white,null);
        // The shake animation is started on the marker_rotate layout inside the white marker view.
        marker_R = (RelativeLayout)whiteMarkerView.findViewById(R.id.marker_rotate);
        marker_R.startAnimation(shake);

        SessionFusedLocation gps = new SessionFusedLocation(getActivity());

        // Each coordinate is turned into text and parsed back, so a value that is not numeric text
        // throws NumberFormatException here and the view is never returned.
        currentLatLng = new LatLng(Double.parseDouble("" + gps.getCurrentLatitude()), Double.parseDouble("" + gps.getCurrentLongitude()));

        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap gMap) {
        googleMap = gMap;

        // The "myloc" title is what getInfoContents checks to show the "Lokasi Anda" window
        // instead of looking up a stop.
        Marker markerr = googleMap.addMarker(new MarkerOptions()
                .position(currentLatLng)
                .title("myloc")
                .icon(BitmapDescriptorFactory.fromBitmap(Tools.createBitmapFromView(getActivity(), whiteMarkerView))));
        CameraUpdate center = CameraUpdateFactory.newLatLng(currentLatLng);
        googleMap.moveCamera(center);

        // moveCamera has already jumped to the user without zooming; this animates the zoom to
        // level 14 over 1000 ms with no completion callback.
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14.0f), 1000, null);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.setTrafficEnabled(true);
        // The stops are requested only now, because viewMarker draws on googleMap.
        getRequest();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The answer must not reach a view that is gone; the next view starts a new queue. A view
        // left before its map was ready has sent no request and has no queue.
        if (requestQueue != null) {
            requestQueue.cancelAll(Service.TAG_MARKER_PERHENTIAN);
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
