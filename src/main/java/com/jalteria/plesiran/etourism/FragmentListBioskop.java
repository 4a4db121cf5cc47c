/*
 * Lists places returned by the endpoint in API.URL_WISATA_BY_CATEGORY with "11" appended, ordered
 * by distance from the user. onCreateView asks MyLocation for a fix and stores any fix in
 * SessionLocation. It then reads the stored position back into the shared currentLatLng and calls
 * getRequest, which a swipe also triggers. getRequest queues a Volley GET whose handler parses
 * each record, measures it with getDistance, sorts nearest first and binds the result through
 * AdapterListWisata; the failure paths toggle the progress bar and retry text. The queue is
 * created on first use and torn down in onDestroyView after its tagged requests are cancelled.
 */
package com.jalteria.plesiran.etourism;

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
import com.jalteria.plesiran.etourism.location.MyLocation;
import com.jalteria.plesiran.etourism.location.SessionLocation;
import com.jalteria.plesiran.object.CListWisata;
import com.jalteria.plesiran.utils.API;
import com.jalteria.plesiran.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentListBioskop extends Fragment {

    /**
     * Assigned from getActivity() in onCreateView; used for the layout manager and the parse-error
     * toast.
     */
    Context context;

    // Widget
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView txtCobaLagi;
    private SwipeRefreshLayout swipeListBioskop;

    private View rootView;

    /**
     * Null until the first getRequest and again after onDestroyView.
     */
    private RequestQueue requestQueue;

    /**
     * Static and shared across instances. Each view sets it from the stored position, which a
     * location fix from MyLocation updates first.
     */
    static LatLng currentLatLng;

    /**
     * Built anew for each successful response, so refreshes replace rows rather than add to them.
     */
    private ArrayList<CListWisata> arrCListWisata;

    /**
     * Recreated in every onCreateView and only consulted there.
     */
    MyLocation myLocation;

    /**
     * Converts both points to Location objects and returns the rounded metre distance from
     * Location.distanceTo as a float. Example: 87.4 m gives 87.0, 87.5 m gives 88.0.
     */
    public float getDistance(LatLng currentLatLng, double lat, double lng) {
        Location loc1 = new Location("One");
        loc1.setLatitude(currentLatLng.latitude);
        loc1.setLongitude(currentLatLng.longitude);
        Location loc2 = new Location("Two");
        loc2.setLatitude(lat);
        loc2.setLongitude(lng);
        return Math.abs(Math.round(loc2.distanceTo(loc1)));
    }

    public void getRequest() {
        // The success and error callbacks run on the main thread once this method has returned.
        StringRequest request = new StringRequest(Request.Method.GET, API.URL_WISATA_BY_CATEGORY+"11", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.longInfo(response);
                // Hidden first, so every outcome of the parse leaves the bar gone.
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Throws JSONException into the catch when "success" is absent; any text other
                    // than "true" takes the no-data branch.
                    String strSuccess = jsonObject.getString("success");
                    if (strSuccess.equals("true")) {

                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setVisibility(View.VISIBLE);

                        if (strSuccess.equals("true")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // An empty "data" array yields an empty adapter and no message.
                            arrCListWisata = new ArrayList<>();

                            for (int i=0; i<jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                // Each key must exist in every item; one absent key aborts the
                                // whole list through the catch.
                                String wisata_id = jsonObject1.getString("id");
                                String wisata_title = jsonObject1.getString("title");
                                String wisata_lat = jsonObject1.getString("lat");
                                String wisata_lng = jsonObject1.getString("lng");
                                String wisata_address = jsonObject1.getString("address");
                                String wisata_image = jsonObject1.getString("image");
                                String wisata_subcategory_id = jsonObject1.getString("subcategory_id");
                                String wisata_r_rating = jsonObject1.getString("r_rating");
                                // Reads the shared currentLatLng. The latitude and longitude
                                // strings must parse as doubles, or NumberFormatException ends in
                                // the catch below.
                                float wisata_r_distance = getDistance(currentLatLng, Double.parseDouble(wisata_lat), Double.parseDouble(wisata_lng));

                                CListWisata wisata = new CListWisata(wisata_id, wisata_title, wisata_lat, wisata_lng, wisata_address, wisata_image, wisata_subcategory_id, wisata_r_rating, wisata_r_distance);
                                arrCListWisata.add(wisata);
                            }

                            // Function sort array list brdasarkan r_distance
                            Collections.sort(arrCListWisata, new Comparator<CListWisata>() {
                                @Override
                                public int compare(CListWisata p1, CListWisata p2) {
                                    return Float.compare(p1.getDistance(), p2.getDistance());
                                }
                            });
                        }

                        // A new adapter each time replaces whatever an earlier load bound.
                        AdapterListWisata adapter = new AdapterListWisata(getActivity(), arrCListWisata);
                        recyclerView.setAdapter(adapter);

                    } else {
                        // Success was not "true": the retry text reports that no data is
                        // available.
                        progressBar.setVisibility(View.GONE);
                        txtCobaLagi.setVisibility(View.VISIBLE);
                        txtCobaLagi.setText("Belum ada data yang tersedia");
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    // Parse failures show the retry text and a short toast while leaving any
                    // earlier list bound.
                    progressBar.setVisibility(View.GONE);
                    txtCobaLagi.setVisibility(View.VISIBLE);
                    Toast.makeText(context, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Connection or HTTP errors hide the retry text as well, so only the long toast
                // reports them.
                progressBar.setVisibility(View.GONE);
                txtCobaLagi.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
            }
        });

        // One queue serves every request of the view, refreshes included; onDestroyView stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        // The shared tag is what onDestroyView cancels by.
        request.setTag(API.TAG_WISATA);
        request.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(request);

        // Shown only after queuing; Volley's main-thread delivery guarantees the handlers hide it
        // later, not before.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_list_bioskop, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarBioskop);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list_bioskop);
        txtCobaLagi = (TextView) rootView.findViewById(R.id.txtListBioskop_cobaLagi);
        swipeListBioskop = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeListBioskop);

        FloatingActionButton fabBioskop = (FloatingActionButton) rootView.findViewById(R.id.btnEntriBioskop);
        fabBioskop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches ActivityEntriWisata; returning from it does not reload this list.
                Intent intent = new Intent(getContext(), ActivityEntriWisata.class);
                startActivity(intent);
            }
        });

        // SessionLocation keeps the coordinates as strings; both helpers are built from the host
        // activity.
        SessionLocation sessionLocation = new SessionLocation(getActivity());
        myLocation = new MyLocation(getActivity());
        // Without a location a toast is shown and currentLatLng comes from the stored position; the
        // request below still runs.
        if(myLocation.canGetLocation()){
            // Set latitude dan longitude user yang sedang online
            sessionLocation.setCurrentLatitude(String.valueOf(myLocation.getLatitude()));
            // The fix is written to storage before the read below, so a fresh fix takes precedence
            // over an older stored position.
            sessionLocation.setCurrentLongitude(String.valueOf(myLocation.getLongitude()));
        } else {
            Toast.makeText(getActivity(), "Koordinat lokasi anda tidak ditemukan", Toast.LENGTH_SHORT).show();
        }

        // The stored values are concatenated to strings and parsed as doubles; currentLatLng is
        // set before getRequest, so every response finds a position.
        String lat = "" + sessionLocation.getCurrentLatitude();
        String lng = "" + sessionLocation.getCurrentLongitude();
        currentLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));

        // First load runs as soon as the view is built.
        getRequest();

        // Function refresh layout
        swipeListBioskop.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
            void stopRefreshing() {
                swipeListBioskop.setRefreshing(false);
            }
            void refreshData() {
                getRequest();
                stopRefreshing();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The answer must not reach a view that is gone; the next view starts a new queue.
        requestQueue.cancelAll(API.TAG_WISATA);
        // stop ends the queue's dispatch threads; nulling the field lets the next view's
        // getRequest create a new queue.
        requestQueue.stop();
        requestQueue = null;
    }
}
