/*
 * Lists the places the server returns for category 7, nearest first from the user's stored
 * position. onCreateView binds the views, fills the static userLatLng from SessionFused and sends
 * the first request; each pull-to-refresh sends it again. getRequest queues a Volley GET, and its
 * callback parses the JSON, measures each place with getDistance, sorts the list and gives it to
 * AdapterListWisata. onDestroyView cancels the tagged requests and drops the queue, which the next
 * getRequest recreates.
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
import com.jalteria.plesiran.etourism.location.SessionFused;
import com.jalteria.plesiran.object.CListWisata;
import com.jalteria.plesiran.utils.API;
import com.jalteria.plesiran.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentListKafe extends Fragment {

    /**
     * Kategori Kafe = 7.
     */
    private View rootView;
    /**
     * Replaced on each response whose success is "true". If parsing fails partway, it holds a
     * partial list, but the adapter on screen is not replaced.
     */
    private ArrayList<CListWisata> arrCListWisata;
    private ProgressBar progressBar;
    private RequestQueue requestQueue;
    private RecyclerView recyclerView;
    Context context;
    private TextView txtCobaLagi;
    private SwipeRefreshLayout swipeListKafe;
    /**
     * Static, so all instances share it. Each response measures from the value it holds when the
     * answer arrives, not from the value it held when the request was sent.
     */
    static LatLng userLatLng;

    public FragmentListKafe() {
        // Required empty public constructor
    }

    //////////////////////////////////////// KALKULASI JARAK //////////////////////////////////////////
    public float getDistance(LatLng me, double lat, double lng) {
        Location locationA = new Location("One");
        locationA.setLatitude(me.latitude);
        locationA.setLongitude(me.longitude);

        Location locationB = new Location("Two");
        locationB.setLatitude(lat);
        locationB.setLongitude(lng);

        float distance = locationB.distanceTo(locationA);

        // Location.distanceTo gives meters, and Math.round makes a whole number of them, e.g.
        // 1234.6 becomes 1235. Sorting therefore compares whole meters, and ties can occur.
        return Math.abs(Math.round(distance));
    }
    //////////////////////////////////////// AKHIR KALKULASI JARAK ////////////////////////////////////

    ///////////////////////////////////////// BAGIAN MENAMPILKAN LIST WISATA //////////////////////////
    public void getRequest() {
        // Both listeners run later on the main thread, after this method has returned.
        StringRequest strReq = new StringRequest(Request.Method.GET, API.URL_WISATA_BY_CATEGORY+"7", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.longInfo(response);

                // Hidden first, so every outcome below, the catch included, leaves the bar hidden.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    // A body without "success" throws JSONException into the catch. Any value
                    // other than exactly "true" takes the no-data branch.
                    String success = jsonRootObject.getString("success");

                    if(success.equals("true")) {

                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setVisibility(View.VISIBLE);

                        if(success.equals("true")) {
                            // A missing "data" array throws into the catch. An empty one gives an
                            // empty list, and the no-data text is not shown.
                            JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                            arrCListWisata = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Each key is required: a missing one throws JSONException and
                                // stops the whole list.
                                String id_wisata = jsonObject.getString("id");
                                String nama = jsonObject.getString("title");
                                String latitude = jsonObject.getString("lat");
                                String longitude = jsonObject.getString("lng");
                                String alamat = jsonObject.getString("address");
                                String image = jsonObject.getString("image");
                                String id_kategori = jsonObject.getString("subcategory_id");
                                String rating = jsonObject.getString("r_rating");

                                // A lat or lng that is not a number throws NumberFormatException,
                                // which the catch below handles like a malformed body.
                                float dist = getDistance(userLatLng, Double.parseDouble(latitude), Double.parseDouble(longitude));

                                CListWisata cListWisata = new CListWisata(id_wisata, nama, latitude, longitude, alamat, image, id_kategori, rating, dist);
                                arrCListWisata.add(cListWisata);
                            }
                            // Nearest first: 850, 120 and 430 meters become 120, 430, 850.
                            // Collections.sort is stable, so equal distances keep the server's
                            // order.
                            Collections.sort(arrCListWisata, new Comparator<CListWisata>() {
                                @Override
                                public int compare(CListWisata o1, CListWisata o2) {
                                    return Float.compare(o1.getDistance(), o2.getDistance());
                                }
                            });

                        }
                        // Replaces any earlier adapter, so a refresh shows the new list in place
                        // of the old.
                        AdapterListWisata adapter = new AdapterListWisata(getActivity(), arrCListWisata);
                        recyclerView.setAdapter(adapter);
                    }

                    else {
                        progressBar.setVisibility(View.GONE);
                        txtCobaLagi.setVisibility(View.VISIBLE);
                        txtCobaLagi.setText("Belum ada data yang tersedia");
                    }
                }

                catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();

                    // The list already shown stays; only the retry text and a short toast appear.
                    progressBar.setVisibility(View.GONE);
                    txtCobaLagi.setVisibility(View.VISIBLE);
                    Toast.makeText(context, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server failure hides both the bar and the retry text, leaving only
                // the toast.
                progressBar.setVisibility(View.GONE);
                txtCobaLagi.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
            }
        });


        // One queue serves every request of the view, refreshes included; onDestroyView stops it.
        if (requestQueue == null) {
            // Volley.newRequestQueue creates and starts a queue. It is made here because
            // onDestroyView sets the field to null.
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        strReq.setTag(API.TAG_WISATA);
        strReq.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(strReq);
        // Showing the bar after queuing cannot override the result, because Volley delivers the
        // callback on the main thread only after this method returns.
        progressBar.setVisibility(View.VISIBLE);
    }
    ///////////////////////////////////////////// AKHIR BAGIAN MENAMPILKAN LIST WISATA ////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_kafe, container, false);
        // Kept for the layout manager and the toast that the response callback builds.
        context = getActivity();

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarKafe);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list_kafe);
        txtCobaLagi = (TextView) rootView.findViewById(R.id.txtListKafe_cobaLagi);
        swipeListKafe = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeListKafe);

        FloatingActionButton btnEntri = rootView.findViewById(R.id.btnEntriKafe);
        btnEntri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed, so the entry screen is not told the category.
                Intent intent = new Intent(getContext(), ActivityEntriWisata.class);
                startActivity(intent);
            }
        });

        ///////////////////////////////////////////// DAPATKAN LATLNG USER //////////////////////////////
        SessionFused sessionFused = new SessionFused(getActivity());
        // Concatenating with "" turns each stored value into a String before parsing. A value that
        // is not a number throws NumberFormatException here, outside any catch.
        userLatLng = new LatLng(Double.parseDouble(""+sessionFused.getCurrentLatitude()), Double.parseDouble(""+sessionFused.getCurrentLongitude()));
        ///////////////////////////////////////////// AKHIR DAPATKAN LATLNG USER ////////////////////////

        getRequest();

        /////////////////////////////////////////// TARIK UNTUK REFRESH PAGE ////////////////////////////
        swipeListKafe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }

            void reloadData() {
                getRequest();
                // The pull spinner is turned off right after queuing, without waiting for the
                // answer; the progress bar shows the load instead.
                hideRefreshing();

            }

            void hideRefreshing() {
                swipeListKafe.setRefreshing(false);
            }
        });
        //////////////////////////////// AKHIR TARIK UNTUK REFRESH PAGE /////////////////////////////////




        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The queue is not null here, because each onCreateView calls getRequest, which creates
        // it.
        super.onDestroyView();
        // The answer must not reach a view that is gone; the next view starts a new queue.
        requestQueue.cancelAll(API.TAG_WISATA);
        requestQueue.stop();
        requestQueue = null;
    }
}
