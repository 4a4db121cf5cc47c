/*
 * Requests API.URL_WISATA_BY_CATEGORY with "2" appended through Volley and lists the places it
 * returns in a RecyclerView, nearest first. onCreateView binds the views, reads the device
 * position from SessionFused into userLocation, then calls getRequest; pull-to-refresh calls
 * getRequest again. The response handler parses each place, measures its distance from
 * userLocation, sorts the places by that distance and installs a new AdapterListWisata. getRequest
 * creates requestQueue when it is missing, and onDestroyView tears it down, so a queue lives only
 * as long as one view.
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

public class FragmentListAir extends Fragment {
    Context context;
    /**
     * This field is static, so every instance of this fragment shares it. Distances are measured
     * from whatever value it holds when a response arrives.
     */
    static LatLng userLocation;
    private View rootView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeListAir;
    private RequestQueue requestQueue;
    private ArrayList<CListWisata> arrCListWisata;
    private TextView txtCobaLagi;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Returns the straight-line distance from me to the given point in metres, as
     * Location.distanceTo gives it, rounded to a whole number. The provider strings only label the
     * two Location objects.
     */
    public float getDistance(LatLng me, double lat, double lng)
    {
        Location locationA = new Location("One");
        locationA.setLatitude(me.latitude);
        locationA.setLongitude(me.longitude);

        Location locationB = new Location("Two");
        locationB.setLatitude(lat);
        locationB.setLongitude(lng);

        // Math.round turns the float into an int, so 1234.6 m becomes 1235 and is returned as
        // 1235.0.
        float distance = Math.abs(Math.round(locationB.distanceTo(locationA)));

        return distance;
    }

    /**
     * Queues a GET request and shows the progress bar; the result arrives later in the listeners
     * below. Each successful response replaces arrCListWisata and the adapter, so a refresh
     * rebuilds the whole list instead of merging into it.
     */
    public void getRequest(){
        StringRequest stringRequest = new StringRequest(Request.Method.GET, (API.URL_WISATA_BY_CATEGORY + "2"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Utils.longInfo(response);
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // A missing success or data key throws JSONException. Any success text
                            // other than true falls into the else branch, which shows the no-data
                            // message.
                            String success = jsonObject.getString("success");

                            if (success.equals("true")){
                                LinearLayoutManager llm = new LinearLayoutManager(context);
                                recyclerView.setLayoutManager(llm);
                                recyclerView.setVisibility(View.VISIBLE);

                                if (success.equals("true")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                                    arrCListWisata = new ArrayList<>();


                                    // Every key read below must be present in each element. One
                                    // missing key throws, and the whole response is dropped, not
                                    // just that place.
                                    for (int i = 0; i < jsonArray.length(); i++){
                                        JSONObject wisata = jsonArray.getJSONObject(i);

                                        String id = wisata.getString("id");
                                        String title = wisata.getString("title");
                                        String lat = wisata.getString("lat");
                                        String lng = wisata.getString("lng");
                                        String address = wisata.getString("address");
                                        String image = wisata.getString("image");
                                        String subcategory_id = wisata.getString("subcategory_id");
                                        String rating = wisata.getString("r_rating");
                                        // Any lat or lng that cannot be parsed throws
                                        // NumberFormatException, which the catch below handles
                                        // like a malformed body.
                                        float dist = getDistance(userLocation,Double.parseDouble(lat),Double.parseDouble(lng));
                                        CListWisata cListWisata = new CListWisata(id, title, lat, lng, address, image, subcategory_id, rating,dist);
                                        arrCListWisata.add(cListWisata);

                                    }
                                    // The sort is ascending, so a place 300 m away comes before
                                    // one 1200 m away. Equal distances keep their response order,
                                    // because Collections.sort is stable.
                                    Collections.sort(arrCListWisata, new Comparator<CListWisata>() {
                                        @Override
                                        public int compare(CListWisata o1, CListWisata o2) {
                                            return Float.compare(o1.getDistance(),o2.getDistance());
                                        }
                                    });
                                }

                                AdapterListWisata adapter = new AdapterListWisata(getActivity(), arrCListWisata);
                                recyclerView.setAdapter(adapter);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                txtCobaLagi.setVisibility(View.VISIBLE);
                                txtCobaLagi.setText("Belum ada data yang tersedia");
                            }
                        } catch (JSONException | NumberFormatException je) {
                            // If parsing fails after the success check, the RecyclerView has
                            // already been made visible and keeps its previous adapter, since the
                            // new adapter is set only after the loop.
                            je.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            txtCobaLagi.setVisibility(View.VISIBLE);
                            Toast.makeText(context, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors end here, after the retries under
                // Utils.getRetryPolicy(). The retry text is hidden here, not shown, so only the
                // toast reports the failure.
                progressBar.setVisibility(View.GONE);
                txtCobaLagi.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
            }
        });

        // One queue serves every request of the view, refreshes included. The tag lets
        // onDestroyView cancel them by TAG_WISATA.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        stringRequest.setTag(API.TAG_WISATA);
        stringRequest.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(stringRequest);
        // Showing the bar after add works because Volley delivers the response on the main thread,
        // after this method has returned.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_list_air, container, false);
        progressBar = rootView.findViewById(R.id.progressBarAir);
        recyclerView = rootView.findViewById(R.id.rv_list_air);
        txtCobaLagi = rootView.findViewById(R.id.txtListAir_cobaLagi);
        swipeListAir = rootView.findViewById(R.id.swipeListAir);

        FloatingActionButton btnEntriAir =  rootView.findViewById(R.id.btnEntriAir);
        btnEntriAir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentEntriAir = new Intent(getContext(), ActivityEntriWisata.class);
                startActivity(intentEntriAir);
            }
        });

        SessionFused sessionFused = new SessionFused(getActivity());
        // Both coordinates are joined to an empty string and then parsed, so a value whose text is
        // not a number throws here and the view is not created.
        userLocation = new LatLng(Double.parseDouble(sessionFused.getCurrentLatitude()+""), Double.parseDouble(sessionFused.getCurrentLongitude()+""));

        // This call must come after userLocation is set, because the response handler measures
        // every place from it.
        getRequest();
        swipeListAir.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }

            void stopRefreshing() {
                swipeListAir.setRefreshing(false);
            }

            // stopRefreshing runs as soon as the request is queued, not when it finishes, so the
            // swipe spinner goes away at once and the progress bar from getRequest shows the load
            // instead.
            void reloadData() {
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
        // stop halts the queue's dispatcher threads, so nothing from this queue keeps running
        // after the view is destroyed.
        requestQueue.stop();
        requestQueue = null;
    }
}
