/*
 * Loads places from API.URL_WISATA_BY_CATEGORY with "9" appended, works out each one's distance
 * from a stored device location, and shows them nearest first through AdapterListWisata.
 * onCreateView binds the views, stores the location from SessionFused in the static
 * currentLocation and calls getRequest, which swipe refresh calls again. Each response is parsed
 * into a new list and a new adapter. onDestroyView cancels the tagged requests and drops the
 * queue.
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

public class FragmentListHotel extends Fragment {
    private ProgressBar progressBar;
    private TextView txtCobaLagi;
    private RequestQueue requestQueue;
    /**
     * Hosting activity, captured in onCreateView; used for the layout manager and the parse-error
     * toast.
     */
    Context context;

    /**
     * Replaced by a new, distance-sorted list on every successful response.
     */
    private ArrayList<CListWisata> arrCListWisata;
    private View rootView;
    /**
     * Static, so every instance of this fragment shares it; each onCreateView overwrites it.
     */
    static LatLng currentLocation;
    private SwipeRefreshLayout swipeListHotel ;

    private RecyclerView recyclerView;

    /**
     * distanceTo gives approximate metres, rounded to whole metres: 87.4 m comes back as 87.0.
     */
    public float getDistance(LatLng me, double lat, double lng) {
        //cara manual
        Location l1 = new Location("One");
        l1.setLatitude(me.latitude);
        l1.setLongitude(me.longitude);
        Location l2 = new Location("Two");
        l2.setLatitude(lat);
        l2.setLongitude(lng);
        float distance = l2.distanceTo(l1);
        return Math.abs(Math.round(distance));
    }

    /**
     * Every call adds to the view's one RequestQueue and rebuilds the adapter. Overlapping refreshes can
     * both replace the list.
     */
    public void getRequest(){
        // Volley delivers both listeners on the main thread, so they can change views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_WISATA_BY_CATEGORY+"9", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Utils.longInfo(response);
                progressBar.setVisibility(View.GONE);

                try{
                    JSONObject jsonObject=new JSONObject(response);
                    String success=jsonObject.getString("success");
                    // Only the exact text "true" counts as success; anything else shows the
                    // no-data message.
                    if(success.equals("true")){

                        //set Layout Manager
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setVisibility(View.VISIBLE);

                             /*Cara 1*/
                        if(success.equals("true")){

                            JSONArray data=jsonObject.getJSONArray("data");
                            arrCListWisata = new ArrayList<>();
                            // A missing key or non-numeric coordinate in any entry aborts the
                            // whole list, and an adapter from an earlier load stays.
                            for(int i = 0; i < data.length(); i++){
                                JSONObject jsonData = data.getJSONObject(i);

                                String id = jsonData.getString("id");
                                String title = jsonData.getString("title");
                                String lat = jsonData.getString("lat");
                                String lng = jsonData.getString("lng");
                                String address = jsonData.getString("address");
                                String image = jsonData.getString("image");
                                String subcategory_id = jsonData.getString("subcategory_id");
                                String rating = jsonData.getString("r_rating");
                                // currentLocation must be set in onCreateView first. A lat or lng
                                // that is not numeric throws NumberFormatException, which the
                                // catch below handles like a malformed body.
                                float distance = getDistance(currentLocation,Double.parseDouble(lat),Double.parseDouble(lng));

                                CListWisata itemWisata = new CListWisata(
                                        id,
                                        title,
                                        lat, lng,
                                        address,
                                        image,
                                        subcategory_id,rating,
                                        distance);

                                arrCListWisata.add(itemWisata);

                            }
                            // Nearest first: entries at 2500 m and 40 m become 40 m, then 2500 m.
                            Collections.sort(arrCListWisata, new Comparator<CListWisata>() {
                                @Override
                                public int compare(CListWisata o1, CListWisata o2) {
                                    return Float.compare(o1.getDistance(),o2.getDistance());
                                }
                            });
                        }

                        //instansiasi dan set adapter
                        AdapterListWisata mAdapter = new AdapterListWisata(getActivity(), arrCListWisata);
                        recyclerView.setAdapter(mAdapter);

                    }else{ //jika tidak ada data dari server
                        progressBar.setVisibility(View.GONE);
                        txtCobaLagi.setVisibility(View.VISIBLE);
                        txtCobaLagi.setText("Belum ada data yang tersedia");
                    }

                /* If parsing JSON to server is fail */
                }catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    txtCobaLagi.setVisibility(View.VISIBLE);

                    // context is set in onCreateView, and getResources needs the fragment to be
                    // attached.
                    Toast.makeText(context, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() { //jika response dari server error
            @Override
            public void onErrorResponse(VolleyError error) {

                // Both the progress bar and the retry text are hidden, so only the toast reports
                // the failure.
                progressBar.setVisibility(View.GONE);
                txtCobaLagi.setVisibility(View.GONE);

                Toast.makeText(getActivity(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
            }
        });

        /*RequestQueue*/
        if (requestQueue == null) {
            // Created on first use and reused by later refreshes; onDestroyView nulls it so a
            // recreated view builds a new one.
            requestQueue = Volley.newRequestQueue(getActivity());
        }

        /*Masukkan tag*/
        stringRequest.setTag(API.TAG_WISATA);

        /*Retry Policy*/
        stringRequest.setRetryPolicy(Utils.getRetryPolicy());

        /*Tambahkan ke RequestQueue*/
        requestQueue.add(stringRequest);

        /*Visibility Progress Bar*/
        progressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_list_hotel, container, false);
        progressBar=(ProgressBar) rootView.findViewById(R.id.progressBarHotel);
        recyclerView=(RecyclerView)rootView.findViewById(R.id.rv_list_hotel);
        txtCobaLagi=(TextView)rootView.findViewById(R.id.txtListHotel_cobaLagi);
        swipeListHotel=(SwipeRefreshLayout)rootView.findViewById(R.id.swipeListHotel);
        FloatingActionButton btnEntriHotel=(FloatingActionButton) rootView.findViewById(R.id.btnEntriHotel);

        btnEntriHotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),ActivityEntriWisata.class);
                startActivity(intent);
            }
        });

        SessionFused sessionFused=new SessionFused(getActivity());
        String latitude = String.valueOf(sessionFused.getCurrentLatitude());
        String longitude = String.valueOf(sessionFused.getCurrentLongitude());
        // currentLocation must be set before getRequest, because the response computes distances
        // from it.
        currentLocation = new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));

        //mengakses method getRequest
        getRequest();

        /*Swipe Refresh Layout*/
        swipeListHotel.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadList();
            }
            void reloadList() {

                /*Memanggil method getRequest*/
                getRequest();

                // Called right after enqueueing, so the swipe spinner stops at once and the
                // progress bar shows the load.
                stopRefreshing();
            }

            void stopRefreshing() {

                /*Rubah Swipe Refresh ke kondisi false*/
                swipeListHotel.setRefreshing(false);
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
