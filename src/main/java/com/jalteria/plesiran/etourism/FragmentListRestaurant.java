/*
 * Shows a list of places loaded from a server, ordered from nearest to farthest from the user's
 * last stored position, with pull-to-refresh and a button that opens ActivityEntriWisata.
 * onCreateView binds the views, stores the position from SessionFused in the static
 * currentLocation, and calls getRequest. The Volley callbacks of getRequest run later: they parse
 * the JSON, measure each place with getDistance, sort the places and hand them to
 * AdapterListWisata. The request queue is created lazily by getRequest and is cancelled, stopped
 * and cleared in onDestroyView, so onCreateView must run before either of them.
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

public class FragmentListRestaurant extends Fragment {

    /**
     * Holds the host activity, set in onCreateView; the response callback uses it for the layout
     * manager and the parse-error toast.
     */
    Context context;

    /**
     * Null until the first getRequest of each view, and set back to null in onDestroyView.
     */
    private RequestQueue requestQueue;

    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Rebuilt as a new list on every successful response and passed straight to the new adapter.
     */
    private ArrayList<CListWisata> arrCListWisata;

    private ProgressBar progressBar;

    private TextView txtCobaLagi;

    /**
     * Static, so every instance of this class shares it and each onCreateView overwrites it;
     * getDistance reads it for every item.
     */
    static LatLng currentLocation;

    private SwipeRefreshLayout swipeListRestaurant;


    public FragmentListRestaurant() {
        // Required empty public constructor
    }

    /**
     * Returns the straight-line distance in metres from myLatLng to (lat, lng), rounded to a whole
     * number. distanceTo gives a float, Math.round turns it into an int, and the return widens it
     * back to float, so 1234.6 becomes 1235 and is returned as 1235.0.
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
     * Fetches category "6" and rebuilds the list on success. Each call adds to the view's one queue
     * and shows the progress bar until a response or error arrives.
     */
    public void getRequest() {

        // Both listeners run after this method has returned and read the fragment's view fields as
        // they stand at that time.
        StringRequest strRequest = new StringRequest(Request.Method.GET, API.URL_WISATA_BY_CATEGORY + "6", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Utils.longInfo(response);

                // The bar is hidden before parsing, so every outcome below ends with it gone,
                // including a thrown parse error.
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString turns any JSON value into text, so both a boolean true and the
                    // string "true" pass this check; a missing key throws JSONException and goes
                    // to the catch.
                    String success = jsonObject.getString("success");
                    if (success.equals("true")) {
                        LinearLayoutManager llm = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(llm);
                        recyclerView.setVisibility(View.VISIBLE);

                        if (success.equals("true")) {
                            // If any item lacks one of the eight keys, or has a lat or lng that is
                            // not a number, the loop throws and the whole list is dropped; any
                            // adapter set earlier stays on screen.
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

                                // Uses the position stored when the view was created, not a fresh
                                // fix.
                                float distance = getDistance(currentLocation, Double.parseDouble(lat), Double.parseDouble(lng));

                                CListWisata listWisata = new CListWisata(id, title, lat, lng, address, image, subcategory_id, rRating, distance);
                                arrCListWisata.add(listWisata);

                            }

                            //SortArraylist
                            Collections.sort(arrCListWisata, new Comparator<CListWisata>() {
                                @Override
                                public int compare(CListWisata ls1, CListWisata ls2) {
                                    // Sorts in ascending order, so 1500, 200 and 900 metres come
                                    // out as 200, 900, 1500; Collections.sort is stable, so places
                                    // at equal distance keep the server's order.
                                    return Float.compare(ls1.getDistance(), ls2.getDistance());
                                }
                            });
                        }

                        // An empty "data" array gives an empty list with no message.
                        AdapterListWisata adapterListWisata = new AdapterListWisata(getActivity(), arrCListWisata);
                        recyclerView.setAdapter(adapterListWisata);

                    } else {
                        // Reached when "success" is anything but "true"; the recycler view is not
                        // hidden, so a list from an earlier load stays above the message.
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
                // Network failures, timeouts once the retry policy gives up, and error status
                // codes end here; the retry text is hidden, so only the toast reports the failure.
                progressBar.setVisibility(View.GONE);
                txtCobaLagi.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
            }
        });

        // A view recreated after onDestroyView finds null here and builds a fresh queue.
        if (requestQueue == null) {

            requestQueue = Volley.newRequestQueue(getActivity());

        }

        // onDestroyView uses this tag to cancel whatever is still pending.
        strRequest.setTag(API.TAG_WISATA);
        strRequest.setRetryPolicy(Utils.getRetryPolicy());

        requestQueue.add(strRequest);

        // Volley posts callbacks to the main thread, which this method is occupying, so the bar is
        // shown before any callback can hide it.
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
        rootView = inflater.inflate(R.layout.fragment_list_restaurant, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarRestaurant);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list_restaurant);
        txtCobaLagi = (TextView) rootView.findViewById(R.id.txtListRestaurant_cobaLagi);
        swipeListRestaurant = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeListRestaurant);
        context = getActivity();

        FloatingActionButton fabEntriRestaurant = (FloatingActionButton) rootView.findViewById(R.id.btnEntriRestaurant);
        fabEntriRestaurant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivityEntriWisata.class);
                startActivity(intent);
            }
        });

        SessionFused sessionFused = new SessionFused(getActivity());

        // Each coordinate is joined to an empty string and parsed back, so it must print as a
        // plain number or parseDouble throws here, before any request is sent.
        currentLocation = new LatLng(Double.parseDouble("" + sessionFused.getCurrentLatitude()), Double.parseDouble("" + sessionFused.getCurrentLongitude()));

        // Loads once for each created view; the swipe listener below repeats this call.
        this.getRequest();

        swipeListRestaurant.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            void reload(){
                // stopRefreshing runs as soon as the request is queued, not when it finishes, so
                // the swipe spinner vanishes at once and the progress bar alone shows the load.
                getRequest();
                stopRefreshing();
            }

            void stopRefreshing() {
                swipeListRestaurant.setRefreshing(false);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The answer must not reach a view that is gone; the next view starts a new queue.
        requestQueue.cancelAll(API.TAG_WISATA);
        // stop ends the queue's worker threads. cancelAll above needs a queue, and one exists
        // because onCreateView always calls getRequest.
        requestQueue.stop();
        requestQueue = null;
    }
}
