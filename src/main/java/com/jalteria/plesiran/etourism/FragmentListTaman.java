/*
 * Fetches places from the server and lists them from nearest to farthest, measured from the
 * position SessionFused holds when the view is created, with pull-to-refresh and a button that
 * opens ActivityEntriWisata. onCreateView wires the views, stores that position in the static
 * currentLocation and starts getRequest. When the Volley response arrives on the main thread, each
 * item is parsed and measured with getDistance, the list is sorted and given to AdapterListWisata.
 * The request queue exists only between the first getRequest of a view and onDestroyView, which
 * cancels, stops and clears it.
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

public class FragmentListTaman extends Fragment {

    /**
     * The host activity, assigned in onCreateView and used by the callbacks for the layout manager
     * and the error toast.
     */
    Context context;

    /**
     * Null before a view's first request and again after onDestroyView.
     */
    private RequestQueue requestQueue;

    private View rootView;
    private RecyclerView recyclerView;
    /**
     * A new list is built on every successful parse and handed to the adapter.
     */
    private ArrayList<CListWisata> arrCListWisata;

    private ProgressBar progressBar;

    private TextView txtCobaLagi;

    /**
     * Static, so it is shared by every instance and overwritten by each onCreateView; each item's
     * distance is measured from it.
     */
    static LatLng currentLocation;

    private SwipeRefreshLayout swipeListTaman;

    public FragmentListTaman() {
        // Required empty public constructor
    }

    /**
     * Returns the metres between the two points as a whole number: distanceTo yields a float like
     * 512.5, Math.round gives the int 513, and the return widens it to 513.0f.
     */
    public float getDistance(LatLng myLatLng, double lat, double lng) {

        Location l1 = new Location("One");
        l1.setLatitude(myLatLng.latitude);
        l1.setLongitude(myLatLng.longitude);
        Location l2 = new Location("Two");
        l2.setLatitude(lat);
        l2.setLongitude(lng);

        float distance = l2.distanceTo(l1);
        return Math.abs(Math.round(distance));
    }

    /**
     * Requests category "1" and replaces the adapter when the request succeeds. The view keeps one
     * queue for every call, including each pull-to-refresh.
     */
    public void getRequest() {

        // The listeners run after this method returns and reach the views through the fragment's
        // fields at that moment.
        StringRequest strRequest = new StringRequest(Request.Method.GET, API.URL_WISATA_BY_CATEGORY + "1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Utils.longInfo(response);

                // Hidden before parsing, so every branch below, including the catch, leaves it
                // hidden.
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString converts any JSON value to text, so a boolean true and the string
                    // "true" both pass; a missing key throws JSONException and the catch handles
                    // it.
                    String success = jsonObject.getString("success");
                    if (success.equals("true")) {
                        LinearLayoutManager llm = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(llm);
                        recyclerView.setVisibility(View.VISIBLE);

                        if (success.equals("true")) {
                            // A missing key or a lat or lng that is not numeric in any item
                            // throws, so no list from this response is shown and the earlier
                            // adapter stays.
                            JSONArray arrJson = jsonObject.getJSONArray("data");
                            arrCListWisata = new ArrayList<>();
                            for (int i = 0; i < arrJson.length(); i++) {
                                JSONObject obj = arrJson.getJSONObject(i);
                                String id = obj.getString("id");
                                String title = obj.getString("title");
                                String lat = obj.getString("lat");
                                String lng = obj.getString("lng");
                                String address = obj.getString("address");
                                String image = obj.getString("image");
                                String subcategory_id = obj.getString("subcategory_id");
                                String rRating = obj.getString("r_rating");

                                // Uses the position saved in onCreateView rather than a new fix.
                                float distance = getDistance(currentLocation, Double.parseDouble(lat), Double.parseDouble(lng));

                                CListWisata listWisata = new CListWisata(id, title, lat, lng, address, image, subcategory_id, rRating, distance);
                                arrCListWisata.add(listWisata);

                            }

                            //SortArraylist
                            Collections.sort(arrCListWisata, new Comparator<CListWisata>() {
                                @Override
                                public int compare(CListWisata ls1, CListWisata ls2) {
                                    // Sorts nearest first: 250, 40 and 1200 metres become 40, 250,
                                    // 1200; the sort is stable, so equal distances keep the
                                    // server's order.
                                    return Float.compare(ls1.getDistance(), ls2.getDistance());
                                }
                            });
                        }

                        // An empty "data" array yields an empty list and no message.
                        AdapterListWisata adapterListWisata = new AdapterListWisata(getActivity(), arrCListWisata);
                        recyclerView.setAdapter(adapterListWisata);

                    } else {
                        // Taken for any "success" other than "true"; the recycler view is not
                        // hidden, so an earlier list can still show above the text.
                        progressBar.setVisibility(View.GONE);
                        txtCobaLagi.setVisibility(View.VISIBLE);
                        txtCobaLagi.setText("Belum ada data yang tersedia");
                    }


                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    txtCobaLagi.setVisibility(View.VISIBLE);
                    Toast.makeText(context, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Connection failures, timeouts after the retry policy and error status codes
                // arrive here; the retry text is hidden, leaving the toast as the only notice.
                progressBar.setVisibility(View.GONE);
                txtCobaLagi.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
            }
        });

        // Once onDestroyView has set this to null, the next view builds its own queue here.
        if (requestQueue == null) {

            requestQueue = Volley.newRequestQueue(getActivity());

        }

        // The tag is what onDestroyView cancels by, so a request still pending there never reaches
        // its callbacks.
        strRequest.setTag(API.TAG_WISATA);
        strRequest.setRetryPolicy(Utils.getRetryPolicy());

        requestQueue.add(strRequest);

        // Volley delivers callbacks through the main thread this method runs on, so the bar is
        // shown before any of them can hide it.
        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_list_taman, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarTaman);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list_taman);
        txtCobaLagi = (TextView) rootView.findViewById(R.id.txtListTaman_cobaLagi);
        swipeListTaman = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeListTaman);
        context = getActivity();

        FloatingActionButton fabEntriTaman = (FloatingActionButton) rootView.findViewById(R.id.btnEntriTaman);
        fabEntriTaman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivityEntriWisata.class);
                startActivity(intent);
            }
        });

        SessionFused sessionFused = new SessionFused(getActivity());

        // Each coordinate is turned into text and parsed back, so it must print as a plain number
        // or parseDouble throws before any request starts.
        currentLocation = new LatLng(Double.parseDouble("" + sessionFused.getCurrentLatitude()), Double.parseDouble("" + sessionFused.getCurrentLongitude()));

        // Loads once per view; the refresh listener below calls the same method again.
        this.getRequest();

        swipeListTaman.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            void reload() {
                // The spinner is stopped as soon as the request is queued, not when it finishes,
                // so afterwards only the progress bar shows loading.
                getRequest();
                stopRefreshing();
            }

            void stopRefreshing() {
                swipeListTaman.setRefreshing(false);
            }
        });


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The answer must not reach a view that is gone; the next view starts a new queue.
        requestQueue.cancelAll(API.TAG_WISATA);
        // stop shuts down the queue's worker threads. cancelAll above relies on a queue existing,
        // which holds because onCreateView always calls getRequest.
        requestQueue.stop();
        requestQueue = null;
    }
}
