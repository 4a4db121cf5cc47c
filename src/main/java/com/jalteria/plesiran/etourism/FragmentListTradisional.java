/*
 * Loads a list of places from the server, works out each one's straight-line distance from a
 * stored position, and shows them nearest first in a RecyclerView. onCreateView finds the views,
 * copies the stored latitude and longitude into the static currentLatLng, then calls getRequest. A
 * pull-to-refresh calls getRequest again. The Volley response handler parses the JSON body, calls
 * getDistance for each row, sorts by distance and installs a fresh adapter, or shows a message in
 * txtCobaLagi. The request queue is made on first use, reused by later refreshes, and cancelled,
 * stopped and dropped in onDestroyView.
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

public class FragmentListTradisional extends Fragment {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView txtCobaLagi;
    private SwipeRefreshLayout swipeListTradisional;
    private View rootView;
    private ArrayList<CListWisata> arrCListWisata;
    private RequestQueue requestQueue;
    /**
     * Static, so one value is shared by every instance of this fragment; it is set in onCreateView
     * and read by each response handler.
     */
    static LatLng currentLatLng;

    Context context;

    public FragmentListTradisional() {
        // Required empty public constructor
    }

    /**
     * Returns the distance between the two points in whole metres as a float, from
     * Location.distanceTo; the provider names "One" and "Two" play no part in the result.
     */
    public  float getDistance(LatLng currentLocation, final double lat, final double lng) {
        Location one = new Location("One");
        one.setLatitude(currentLocation.latitude);
        one.setLongitude(currentLocation.longitude);
        Location two = new Location("Two");
        two.setLatitude(lat);
        two.setLongitude(lng);
        float distanceInMeters = two.distanceTo(one);
        // Math.round turns the float into an int, so 1234.6 m becomes 1235 and 1234.4 m becomes
        // 1234; the int is widened back to float on return.
        float distance = Math.abs(Math.round(distanceInMeters));
        return distance;
    }

    /**
     * Builds one GET request, queues it and shows the progress bar; the result arrives later in
     * onResponse or onErrorResponse, which both use this fragment's views, so onCreateView must
     * have found them first.
     */
    public void getRequest(){

        // The number 5 is appended to the base URL as text, with no separator added here.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_WISATA_BY_CATEGORY + 5, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.longInfo(response);
                // The bar is hidden before parsing so it is gone on every path, including the
                // no-data and exception ones.
                progressBar.setVisibility(ProgressBar.GONE);

                try {
                    JSONObject jsonObjectData = new JSONObject(response);

                    /** MENGAMBIL NILAI DARI PROPERTY "success" */
                    String success = jsonObjectData.getString("success");

                    if (success.equals("true")){

                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setVisibility(View.VISIBLE);

                        if(success.equals("true")){
                            JSONArray dataArray = jsonObjectData.getJSONArray("data");

                            // A new list each time means a refresh replaces the rows instead of
                            // adding to them; an empty "data" array gives an empty RecyclerView
                            // with no message.
                            arrCListWisata = new ArrayList<>();

                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject data = dataArray.getJSONObject(i);

                                String id = data.getString("id");
                                String title = data.getString("title");
                                String lat = data.getString("lat");
                                String lng = data.getString("lng");
                                String address = data.getString("address");
                                String image = data.getString("image");
                                String subcategory_id = data.getString("subcategory_id");
                                String rating = data.getString("r_rating");

                                // currentLatLng is read here when the response arrives, not when
                                // the request was sent. A non-numeric "lat" or "lng" throws
                                // NumberFormatException, which the catch below handles like a
                                // malformed body.
                                float distance = getDistance(currentLatLng, Double.parseDouble(lat), Double.parseDouble(lng) );

                                CListWisata cListWisata = new CListWisata(id, title, lat, lng, address, image, subcategory_id, rating, distance);
                                arrCListWisata.add(cListWisata);
                            }

                            // Ascending by distance, so rows at 3000, 120 and 950 m end up as 120,
                            // 950, 3000; Collections.sort is stable, so equal distances keep the
                            // server's order.
                            Collections.sort(arrCListWisata, new Comparator<CListWisata>() {
                                public int compare(CListWisata obj1, CListWisata obj2) {
                                    // Compare distance
                                    return Float.compare(obj1.getDistance(), obj2.getDistance());
                                }
                            });
                        }

                        /** Init AdapterListWisata Serta mengirimkan parameter ke class Adapter */
                        AdapterListWisata mAdapter = new AdapterListWisata(getActivity(), arrCListWisata);

                        /** Memasang Adapter pada RecyclerView */
                        recyclerView.setAdapter(mAdapter);

                    }else {
                        // Reached when "success" has any text other than "true"; the adapter is
                        // not cleared, so rows from an earlier load stay on screen.
                        progressBar.setVisibility(ProgressBar.GONE);
                        txtCobaLagi.setVisibility(View.VISIBLE);
                        txtCobaLagi.setText("Belum ada data yang tersedia");
                    }


                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();

                    progressBar.setVisibility(ProgressBar.GONE);
                    txtCobaLagi.setVisibility(View.VISIBLE);

                    //PEMBERITAHUAN UNTUK USER
                    Toast.makeText(context, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or server error, once the retry policy gives up, hides txtCobaLagi
                // rather than showing it and reports only through a long toast.
                progressBar.setVisibility(ProgressBar.GONE);
                txtCobaLagi.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
            }
        });

        /** Persiapan untuk request */
        if (requestQueue == null) {
            // The queue is created once and reused by every later refresh until onDestroyView sets
            // it back to null; the tag set below is what onDestroyView cancels by.
            requestQueue = Volley.newRequestQueue(getActivity());
        }

        /** Memberikan TAG pada request */
        stringRequest.setTag(API.TAG_WISATA);

        stringRequest.setRetryPolicy(Utils.getRetryPolicy());

        /** Menambahkan request ke dalam antrian */
        requestQueue.add(stringRequest);

        // Showing the bar after add is still in time, because Volley delivers results on the main
        // thread, so neither listener can run until this method returns.
        progressBar.setVisibility(ProgressBar.VISIBLE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_list_tradisional, container, false);

        /** Inisialisasi View */
        progressBar = rootView.findViewById(R.id.progressBarTradisional);
        recyclerView =  rootView.findViewById(R.id.rv_list_tradisional);
        txtCobaLagi = rootView.findViewById(R.id.txtListTradisional_cobaLagi);
        swipeListTradisional = rootView.findViewById(R.id.swipeListTradisional);

        FloatingActionButton btnEntriTradisional = rootView.findViewById(R.id.btnEntriTradisional);

        btnEntriTradisional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getContext(), ActivityEntriWisata.class);
                startActivity(mIntent);
            }
        });

        // Session manager
        SessionFused sessionFused = new SessionFused(getActivity());

        // The session values are joined to "" and parsed, so they must be numeric text; a missing
        // value becomes the text "null", which Double.parseDouble rejects with
        // NumberFormatException. This must come before getRequest, whose response reads
        // currentLatLng.
        currentLatLng = new LatLng(
                Double.parseDouble("" + sessionFused.getCurrentLatitude()),Double.parseDouble("" + sessionFused.getCurrentLongitude())
        );
        /** Run */
        getRequest();

        /** Swipe layout */
        swipeListTradisional.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            // The swipe indicator is cleared right after queuing, not when the answer comes; the
            // progress bar shown by getRequest marks the load instead.
            void refreshData(){
                getRequest();
                hideRefresh();
            }

            void hideRefresh(){
                swipeListTradisional.setRefreshing(false);
            }
        });

        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The answer must not reach a view that is gone; the next view starts a new queue.
        requestQueue.cancelAll(API.TAG_WISATA);
        requestQueue.stop();
        requestQueue = null;
    }
}
