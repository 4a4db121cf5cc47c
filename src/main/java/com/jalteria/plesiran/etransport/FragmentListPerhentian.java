/*
 * Loads every stop from the service, measures each one's distance from a stored device position,
 * sorts the stops nearest first and shows them through AdapterListPerhentian. onCreateView wires
 * the views, starts location updates that only save coordinates to SessionFusedLocation, reads the
 * saved coordinates into currentLatLng and then calls getRequest; a swipe refresh calls getRequest
 * again. Each good response replaces both the list and the adapter. A success value other than
 * "true", or a body that fails to parse, shows the retry text, and a network error shows a toast.
 * The request queue is created on first use and torn down in onDestroyView.
 */
package com.jalteria.plesiran.etransport;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etourism.ActivityEntriWisata;
import com.jalteria.plesiran.etransport.location.LocationUtils;
import com.jalteria.plesiran.etransport.location.SessionFusedLocation;
import com.jalteria.plesiran.etransport.object.CListPerhentian;
import com.jalteria.plesiran.etransport.utils.Service;
import com.jalteria.plesiran.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentListPerhentian extends Fragment {

    private RecyclerView recyclerView;
    private ArrayList<CListPerhentian> arrCListPerhentian;
    private RequestQueue requestQueue;

    private ProgressBar progressBar;
    private TextView txtCobaLagi;
    private SwipeRefreshLayout swipeListPerhentian;

    Context context;

    /**
     * Static, so every instance shares it, and each onCreateView overwrites it; later location
     * updates do not change it.
     */
    static LatLng currentLatLng;
    LocationUtils locationUtils;

    /**
     * d is the latitude and e the longitude of the stop. distanceTo gives metres, which are
     * rounded to whole metres, for example 1234.6 gives 1235.0.
     */
    public float getDistance(LatLng currentLatLng, double d, double e) {
        Location locationA = new Location("One");
        locationA.setLatitude(currentLatLng.latitude);
        locationA.setLongitude(currentLatLng.longitude);

        Location locationB = new Location("Two");
        locationB.setLatitude(d);
        locationB.setLongitude(e);

        float distance = locationB.distanceTo(locationA);

        return Math.abs(Math.round(distance));
    }

    public void getRequest() {

        // Volley delivers both listeners on the main thread, so they can touch the views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Service.URL_PERHENTIAN_ALL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.longInfo(response);
                // The progress bar is hidden first, whatever the body holds.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("success").equals("true")) {

                        // A new layout manager is set on each good response, so a refresh re-lays
                        // the list from the top.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setVisibility(View.VISIBLE);

                        // A missing "data" array or a missing field in any entry throws
                        // JSONException, and the whole response goes to the handler below.
                        JSONArray array = jsonObject.getJSONArray("data");

                        // A fresh list each time, so a refresh never mixes old and new stops.
                        arrCListPerhentian = new ArrayList<>();
                        for (int i=0; i<array.length(); i++){

                            JSONObject object = array.getJSONObject(i);

                            String id=object.getString("id");
                            String nama_perhentian=object.getString("nama_perhentian");
                            String alamat=object.getString("alamat");
                            String lat=object.getString("lat");
                            String lng=object.getString("lng");
                            String id_jenis_perhentian=object.getString("id_jenis_perhentian");
                            String fasilitas=object.getString("fasilitas");
                            String id_rute=object.getString("id_rute");

                            // Distance is measured from currentLatLng, so that must be set before
                            // any response arrives. onCreateView sets it before calling this
                            // method. A lat or lng that is not a number throws
                            // NumberFormatException, which the handler below takes like a
                            // malformed body.
                            float distance = getDistance(currentLatLng, Double.parseDouble(lat), Double.parseDouble(lng));

                            CListPerhentian listPerhentian = new CListPerhentian(id, nama_perhentian, alamat, lat, lng, id_jenis_perhentian, fasilitas, id_rute, distance);
                            arrCListPerhentian.add(listPerhentian);
                        }

                        // Ascending by distance, for example 300, 1200 and 50 become 50, 300 and
                        // 1200; Collections.sort is stable, so equal distances keep the server
                        // order.
                        Collections.sort(arrCListPerhentian, new Comparator<CListPerhentian>() {
                            @Override
                            public int compare(CListPerhentian a, CListPerhentian b) {
                                return Float.compare(a.getDistance(), b.getDistance());
                            }
                        });

                        // A new adapter on every load, which drops any scroll position and row
                        // state of the old one.
                        AdapterListPerhentian adapter = new AdapterListPerhentian(getActivity(), arrCListPerhentian);
                        recyclerView.setAdapter(adapter);

                    }else {

                        // The list from any earlier load stays on screen under the message.
                        progressBar.setVisibility(View.GONE);
                        txtCobaLagi.setVisibility(View.VISIBLE);
                        txtCobaLagi.setText("Belum ada data yang tersedia");

                    }
                } catch (JSONException | NumberFormatException err_response) {
                    // The adapter is set only after the loop, so a failure in the middle leaves
                    // the earlier adapter, if any, in place and drops the stops parsed so far.
                    err_response.printStackTrace();

                    progressBar.setVisibility(View.GONE);
                    txtCobaLagi.setVisibility(View.VISIBLE);
                    Toast.makeText(context, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike a bad body, a network error hides the retry text as well and only shows
                // the toast.
                progressBar.setVisibility(View.GONE);
                txtCobaLagi.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
            }
        });

        // One queue serves every request of the view, refreshes included; onDestroyView stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }

        // onDestroyView cancels by this tag.
        stringRequest.setTag(Service.TAG_PERHENTIAN_BRT_DET);
        stringRequest.setRetryPolicy(Utils.getRetryPolicy());

        requestQueue.add(stringRequest);

        // The progress bar is shown after queuing; the response arrives later on the main thread
        // and hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept for the response listeners, which build the layout manager and the toasts with it.
        context = getActivity();
        final View view = inflater.inflate(R.layout.et_fragment_list_perhentian, container, false);

        progressBar = view.findViewById(R.id.progressBarPerhentian);
        recyclerView = view.findViewById(R.id.rv_list_perhentian);
        txtCobaLagi = view.findViewById(R.id.txtListPerhentian_cobaLagi);
        swipeListPerhentian = view.findViewById(R.id.swipeListPerhentian);

        FloatingActionButton btnEntri = view.findViewById(R.id.btnEntriPerhentian);
        btnEntri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), ActivityEntriWisata.class);
                startActivity(intent);
            }
        });

        // The session stores coordinates as strings, which the location updates below keep
        // current.
        final SessionFusedLocation sessionGPS = new SessionFusedLocation(getActivity());
        locationUtils = new LocationUtils(getActivity());

        locationUtils.onStartLocationUtils();
        // The last-location callback does nothing; updates only write to the session, so distances
        // in this view come from the values read just below.
        locationUtils.setLocationCallback(new LocationUtils.LastLocation() {
            @Override
            public void onLastLocationCallback(Location location) {
            }
        }, new LocationUtils.LocationUpdate() {

            @Override
            public void onLocationUpdate(Location location) {
                sessionGPS.setCurrentLatitude(String.valueOf(location.getLatitude()));
                sessionGPS.setCurrentLongitude(String.valueOf(location.getLongitude()));

            }
        });

        // The stored values are turned into text and parsed, so the session must already hold
        // numeric coordinates when the view is created.
        double currentLat = Double.parseDouble("" + sessionGPS.getCurrentLatitude());
        double currentLng = Double.parseDouble("" + sessionGPS.getCurrentLongitude());
        currentLatLng = new LatLng(currentLat, currentLng);

        // Called only after currentLatLng is set, because the response measures every stop from
        // it.
        getRequest();
        swipeListPerhentian.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            void stopRefreshing() {
                swipeListPerhentian.setRefreshing(false);
            }

            // The spinner is stopped right after queuing, not when the answer arrives; the
            // progress bar shows the load instead.
            void refreshData() {
                getRequest();
                stopRefreshing();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The answer must not reach a view that is gone; the next view starts a new queue.
        requestQueue.cancelAll(Service.TAG_PERHENTIAN_BRT_DET);
        requestQueue.stop();
        requestQueue = null;
    }
}
