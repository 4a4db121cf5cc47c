/*
 * Fetches one category of places, with "3" appended to the category URL, and lists them nearest
 * first. onCreateView stores the user's position from SessionFused in the static currentLocation
 * and calls getRequest. That sends a Volley GET, and the success listener parses each JSON entry,
 * measures its distance with getDistance and sorts the list ascending. It then binds the list
 * through AdapterListWisata. Swipe-to-refresh reruns getRequest on the same queue, and
 * onDestroyView cancels and drops that queue.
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

public class FragmentListReligi extends Fragment {
    private View rootView;
    private RecyclerView recyclerView;
    private RequestQueue requestQueue;

    /**
     * Rebuilt from scratch on each successful response, then sorted by distance.
     */
    private ArrayList<CListWisata> arrCListWisata;
    private TextView txtCobaLagi;
    private ProgressBar progressBar;

    private SwipeRefreshLayout swipeListReligi;

    Context context;

    /**
     * Static, so all instances of this class share it; onCreateView sets it before getRequest, and
     * onResponse reads it.
     */
    static LatLng currentLocation;

    /**
     * Returns the metres between the two points given by Location.distanceTo.
     */
    public float getDistance(LatLng source, double destLat, double destLng) {
        Location loc1 = new Location("One"); // Its just a tag for location
        loc1.setLatitude(source.latitude);
        loc1.setLongitude(source.longitude);

        Location loc2 = new Location("Two"); // Its just a tag for location
        loc2.setLatitude(destLat);
        loc2.setLongitude(destLng);

        // Math.round on a float yields an int, so distances are whole metres; 842.3 m becomes
        // 842.0.
        float distance = Math.abs(Math.round(loc2.distanceTo(loc1)));

        return distance;

    }

    // Method untuk mengambil list wisata religi dari server
    public void getRequest() {
        StringRequest strReq = new StringRequest(Request.Method.GET, API.URL_WISATA_BY_CATEGORY + "3",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        //Log onResponse
                        Utils.longInfo(response);
                        // Hidden first, whichever branch follows.
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "success" key throws JSONException and goes to the catch
                            // below.
                            String status = jsonObject.getString("success");

                            if (status.equals("true")) {
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                recyclerView.setVisibility(View.VISIBLE);

                                if (status.equals("true")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // An empty "data" array gives an empty list, so the view shows
                                    // no rows rather than the "no data" text.
                                    arrCListWisata = new ArrayList<CListWisata>();

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String id = object.getString("id");
                                        String title = object.getString("title");
                                        String lat = object.getString("lat");
                                        String lng = object.getString("lng");
                                        String address = object.getString("address");
                                        String image = object.getString("image");
                                        String cat_id = object.getString("subcategory_id");
                                        // A JSON null rating arrives as the text "null".
                                        String rating = object.getString("r_rating");
                                        // A lat or lng that does not parse as a number throws
                                        // NumberFormatException, which the catch below handles
                                        // like a malformed body.
                                        float distance = getDistance(currentLocation, Double.parseDouble(lat), Double.parseDouble(lng));

                                        // Distance is stored in metres on each row.
                                        CListWisata cListWisata = new CListWisata(id, title, lat, lng, address, image, cat_id, rating, distance);
                                        arrCListWisata.add(cListWisata);

                                    }
                                    // Float.compare puts the smallest distance first; the sort is
                                    // stable, so ties keep the server's order.
                                    Collections.sort(arrCListWisata, new Comparator<CListWisata>() {
                                        public int compare(CListWisata obj1, CListWisata obj2) {
                                            // ## Ascending order
                                            return Float.compare(obj1.getDistance(), obj2.getDistance()); // To compare float values
                                        }
                                    });

                                }
                                // A new adapter replaces the old one on every successful response,
                                // refreshes included.
                                AdapterListWisata adapterListWisata = new AdapterListWisata(getActivity(), arrCListWisata);
                                recyclerView.setAdapter(adapterListWisata);
                            } else {
                                // Any "success" value but "true" leaves the list as it was and
                                // shows the message.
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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a connection error the retry text is hidden as well, so only the
                        // toast shows.
                        progressBar.setVisibility(View.GONE);
                        txtCobaLagi.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
                    }
                });

        // One queue serves every request of the view, refreshes included; onDestroyView stops it.
        if (requestQueue == null) {
            // Volley.newRequestQueue starts the queue, so the request runs as soon as it is added.
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        // The tag lets onDestroyView cancel pending requests.
        strReq.setTag(API.TAG_WISATA);
        strReq.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(strReq);
        // Shown after enqueueing; a listener hides it when the answer arrives.
        progressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the listeners, which run after the request returns.
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_list_religi, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarReligi);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list_religi);

        txtCobaLagi = (TextView) rootView.findViewById(R.id.txtListReligi_cobaLagi);
        swipeListReligi = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeListReligi);

        FloatingActionButton btnEntriReligi = (FloatingActionButton) rootView.findViewById(R.id.btnEntriReligi);

        btnEntriReligi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FragmentListReligi.this.getContext(), ActivityEntriWisata.class);
                startActivity(intent);
            }
        });

        SessionFused sessionFused = new SessionFused(getActivity());
        // Each getter's value is turned into text and parsed as a double; this must run before
        // getRequest, because onResponse reads currentLocation.
        currentLocation = new LatLng(
                Double.parseDouble(sessionFused.getCurrentLatitude() + ""),
                Double.parseDouble(sessionFused.getCurrentLongitude() + ""));

        // First load when the view is created.
        getRequest();

        swipeListReligi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadList();
            }

            void reloadList() {
                // The swipe spinner stops at once, while the progress bar covers the running
                // request.
                getRequest();
                stopRefreshing();
            }

            void stopRefreshing() {
                swipeListReligi.setRefreshing(false);
            }
        });
        /** Return the User Interface */
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The answer must not reach a view that is gone; the next view starts a new queue.
        requestQueue.cancelAll(API.TAG_WISATA);
        requestQueue.stop();
        // Cleared so that the next view's getRequest creates a fresh queue.
        requestQueue = null;
    }
}
