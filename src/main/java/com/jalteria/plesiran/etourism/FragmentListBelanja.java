/*
 * Lists places returned by the endpoint in API.URL_WISATA_BY_CATEGORY with "8" appended, ordered
 * by distance from the user's stored position. onCreateView binds the views and reads the
 * coordinates saved by SessionFused into the static currentLatLng. It then calls getRequest, which
 * a swipe-to-refresh also calls. getRequest queues a Volley GET whose handler parses each record,
 * measures it with getDistance, sorts nearest first and binds the list through AdapterListWisata,
 * while the failure paths toggle the progress bar and retry text. The queue lives from the first
 * getRequest until onDestroyView cancels the tagged requests and drops it.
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

public class FragmentListBelanja extends Fragment {

    /**
     * Set from getActivity() in each onCreateView; the layout manager and the parse-error toast in
     * getRequest use it.
     */
    Context context;

    // Widget
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView txtCobaLagi;
    private SwipeRefreshLayout swipeListBelanja;

    private View rootView;

    private RequestQueue requestQueue;

    /**
     * Static, so every instance of this class shares one position; each onCreateView overwrites it
     * before calling getRequest, and the response handler reads whatever value is current when the
     * answer lands.
     */
    static LatLng currentLatLng;

    /**
     * Replaced by a new list on each successful response and handed to a new adapter, so a refresh
     * never appends to the old rows.
     */
    private ArrayList<CListWisata> arrCListWisata;

    /**
     * Wraps both points in Location objects and uses Location.distanceTo, which measures in metres
     * along the earth's surface; Math.round gives whole metres before the float return. Example:
     * 1234.6 m comes back as 1235.0, and a place at the user's own position gives 0.0.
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
        // Both callbacks run on the main thread after this method returns, so the progress bar
        // shown at its end is already visible when they hide it.
        StringRequest request = new StringRequest(Request.Method.GET, API.URL_WISATA_BY_CATEGORY+"8", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.longInfo(response);
                // Hidden before parsing, so every branch below ends with the bar gone.
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "success" key throws JSONException into the catch; only the exact
                    // text "true" counts as success.
                    String strSuccess = jsonObject.getString("success");
                    if (strSuccess.equals("true")) {

                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setVisibility(View.VISIBLE);

                        if (strSuccess.equals("true")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // An empty "data" array gives an empty list and an empty adapter, with
                            // no message shown.
                            arrCListWisata = new ArrayList<>();

                            for (int i=0; i<jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                // Every key is required: one missing field throws JSONException
                                // and the whole response is dropped, not just that item.
                                String wisata_id = jsonObject1.getString("id");
                                String wisata_title = jsonObject1.getString("title");
                                String wisata_lat = jsonObject1.getString("lat");
                                String wisata_lng = jsonObject1.getString("lng");
                                String wisata_address = jsonObject1.getString("address");
                                String wisata_image = jsonObject1.getString("image");
                                String wisata_subcategory_id = jsonObject1.getString("subcategory_id");
                                String wisata_r_rating = jsonObject1.getString("r_rating");
                                // Coordinates come as strings. A value that is not a number throws
                                // NumberFormatException, which the catch below handles like a
                                // malformed body.
                                float wisata_r_distance = getDistance(currentLatLng, Double.parseDouble(wisata_lat), Double.parseDouble(wisata_lng));

                                // The raw lat and lng strings are kept next to the computed
                                // distance.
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

                        // Replaces any adapter that an earlier response or refresh set.
                        AdapterListWisata adapter = new AdapterListWisata(getActivity(), arrCListWisata);
                        recyclerView.setAdapter(adapter);

                    } else {
                        // The server answered without success "true": the retry text shows a
                        // no-data message instead of the list.
                        progressBar.setVisibility(View.GONE);
                        txtCobaLagi.setVisibility(View.VISIBLE);
                        txtCobaLagi.setText("Belum ada data yang tersedia");
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    // A malformed body or a non-numeric coordinate shows the retry text and a
                    // short toast; the adapter from any earlier load stays in place.
                    progressBar.setVisibility(View.GONE);
                    txtCobaLagi.setVisibility(View.VISIBLE);
                    Toast.makeText(context, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure hides both the progress bar and the retry text,
                // leaving only the long toast.
                progressBar.setVisibility(View.GONE);
                txtCobaLagi.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
            }
        });

        // One queue serves every request of the view, refreshes included; onDestroyView stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        // The tag lets onDestroyView cancel this request; the retry policy comes from Utils.
        request.setTag(API.TAG_WISATA);
        request.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(request);

        // Set after queuing; because Volley posts its answers to the main thread, the handlers
        // that hide the bar cannot run before this line.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_list_belanja, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarBelanja);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list_belanja);
        txtCobaLagi = (TextView) rootView.findViewById(R.id.txtListBelanja_cobaLagi);
        swipeListBelanja = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeListBelanja);

        FloatingActionButton fabBelanja = (FloatingActionButton) rootView.findViewById(R.id.btnEntriBelanja);
        fabBelanja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens ActivityEntriWisata; nothing here reloads the list when that screen
                // closes.
                Intent intent = new Intent(getContext(), ActivityEntriWisata.class);
                startActivity(intent);
            }
        });

        // Reads the position stored by SessionFused; each value is turned into a string and parsed
        // back to a double, and currentLatLng is assigned before the first request so the distance
        // step has a position.
        SessionFused sessionFused = new SessionFused(getActivity());
        String lat = "" + sessionFused.getCurrentLatitude();
        String lng = "" + sessionFused.getCurrentLongitude();
        currentLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));

        // Loads the list as soon as the view exists.
        getRequest();

        // Function refresh layout
        swipeListBelanja.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
            void stopRefreshing() {
                swipeListBelanja.setRefreshing(false);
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
        // stop halts the queue's worker threads; the null makes the next getRequest build a fresh
        // queue.
        requestQueue.stop();
        requestQueue = null;
    }
}
