/*
 * Lists places from the server, nearest first, measured from the position SessionFused holds when
 * the view is created, and offers pull-to-refresh and a button that opens ActivityEntriWisata.
 * onCreateView finds the views, fills the static currentLocation and calls getRequest. Later, on
 * the main thread, the response callback parses each item, computes its distance with getDistance,
 * sorts by it and installs a fresh AdapterListWisata. The lazily built queue lives only as long as
 * the view: onDestroyView cancels it, stops it and clears it.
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

public class FragmentListSejarah extends Fragment {

    /**
     * Set to the host activity in onCreateView, and read by the callbacks for the layout manager
     * and the error toast.
     */
    Context context;

    /**
     * Created by the first getRequest after a view is made; reset to null when the view is
     * destroyed.
     */
    private RequestQueue requestQueue;

    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Replaced by a new list on every successful parse; the adapter is built from it.
     */
    private ArrayList<CListWisata> arrCListWisata;

    private ProgressBar progressBar;

    private TextView txtCobaLagi;

    /**
     * Shared by all instances because it is static; overwritten on each onCreateView and read for
     * every item's distance.
     */
    static LatLng currentLocation;

    private SwipeRefreshLayout swipeListSejarah;


    public FragmentListSejarah() {
        // Required empty public constructor
    }

    /**
     * Returns the distance between the two points in metres, rounded to a whole number: distanceTo
     * gives a float such as 87.4, Math.round makes it the int 87, and the return widens it to
     * 87.0f.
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
     * Requests category "4". Each call adds to the view's one request queue and the progress bar stays
     * visible until a callback runs.
     */
    public void getRequest() {

        // The callbacks run later, once the response or error arrives, and use whatever views the
        // fragment holds then.
        StringRequest strRequest = new StringRequest(Request.Method.GET, API.URL_WISATA_BY_CATEGORY + "4", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Utils.longInfo(response);

                // Hidden before the try, so success, a "false" answer and a parse error all leave
                // it gone.
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString turns a boolean into text, so either true or "true" from the
                    // server passes; a response without "success" throws JSONException and goes to
                    // the catch.
                    String success = jsonObject.getString("success");
                    if (success.equals("true")) {
                        LinearLayoutManager llm = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(llm);
                        recyclerView.setVisibility(View.VISIBLE);

                        if (success.equals("true")) {
                            // One item missing a key, or with a lat or lng that will not parse as
                            // a double, throws and abandons every item; whatever adapter was set
                            // before stays in place.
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

                                // Measured from the position read in onCreateView, not from a new
                                // location fix.
                                float distance = getDistance(currentLocation, Double.parseDouble(lat), Double.parseDouble(lng));

                                CListWisata listWisata = new CListWisata(id, title, lat, lng, address, image, subcategory_id, rRating, distance);
                                arrCListWisata.add(listWisata);

                            }
                            //SortArraylist
                            Collections.sort(arrCListWisata, new Comparator<CListWisata>() {
                                @Override
                                public int compare(CListWisata ls1, CListWisata ls2) {
                                    // Ascending order, so places at 3000, 40 and 700 metres are
                                    // listed 40, 700, 3000; the sort is stable, so ties keep the
                                    // order the server sent.
                                    return Float.compare(ls1.getDistance(), ls2.getDistance());
                                }
                            });
                        }

                        // Each success installs a new adapter, so a refresh shows only the latest
                        // response; an empty "data" array leaves the list empty with no message.
                        AdapterListWisata adapterListWisata = new AdapterListWisata(getActivity(), arrCListWisata);
                        recyclerView.setAdapter(adapterListWisata);

                    } else {
                        // Reached for any "success" value other than "true"; the recycler view
                        // keeps whatever it showed before.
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
                // Called for connection failures, for timeouts once the retry policy is used up,
                // and for error status codes; the retry text is hidden here and only the toast is
                // shown.
                progressBar.setVisibility(View.GONE);
                txtCobaLagi.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
            }
        });

        // Built once for each view, so refreshes reuse it; after onDestroyView clears it, the next
        // view builds its own.
        if (requestQueue == null) {

            requestQueue = Volley.newRequestQueue(getActivity());

        }

        // The shared tag lets onDestroyView cancel this request if it is still pending.
        strRequest.setTag(API.TAG_WISATA);
        strRequest.setRetryPolicy(Utils.getRetryPolicy());

        requestQueue.add(strRequest);

        // Done after add, yet no callback can run before it, because Volley posts them to the main
        // thread this method is running on.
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
        rootView = inflater.inflate(R.layout.fragment_list_sejarah, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarSejarah);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list_sejarah);
        txtCobaLagi = (TextView) rootView.findViewById(R.id.txtListSejarah_cobaLagi);
        swipeListSejarah = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeListSejarah);
        context = getActivity();

        FloatingActionButton fabEntriSejarah = (FloatingActionButton) rootView.findViewById(R.id.btnEntriSejarah);
        fabEntriSejarah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivityEntriWisata.class);
                startActivity(intent);
            }
        });

        SessionFused sessionFused = new SessionFused(getActivity());

        // The coordinates are turned into strings and parsed again, so a value that does not print
        // as a plain number makes parseDouble throw here, before any request is queued.
        currentLocation = new LatLng(Double.parseDouble("" + sessionFused.getCurrentLatitude()), Double.parseDouble("" + sessionFused.getCurrentLongitude()));

        // The first load for this view; pull-to-refresh calls the same method again.
        this.getRequest();

        swipeListSejarah.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            void reload(){
                // The spinner is stopped right after the request is queued, not after the
                // response, so from then on only the progress bar shows the load.
                getRequest();
                stopRefreshing();
            }

            void stopRefreshing() {
                swipeListSejarah.setRefreshing(false);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The answer must not reach a view that is gone; the next view starts a new queue.
        requestQueue.cancelAll(API.TAG_WISATA);
        // stop shuts down the queue's worker threads. cancelAll above needs a non-null queue,
        // which onCreateView guarantees by always calling getRequest.
        requestQueue.stop();
        requestQueue = null;
    }
}
