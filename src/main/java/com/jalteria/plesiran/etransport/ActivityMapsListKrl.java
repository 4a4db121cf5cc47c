/*
 * Shows one KRL line from the route id and name the intent carries: once the base activity's map
 * is ready, load fetches the line's stations and, separately, the points of its track. Each
 * station becomes a marker and a CPerhentianKrlDetail with its distance from the user, and the
 * list goes to AdapterMapsListKrl together with the smallest of those distances.
 */
package com.jalteria.plesiran.etransport;

import com.android.volley.Response;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.object.CPerhentianKrlDetail;
import com.jalteria.plesiran.etransport.utils.Service;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** A KRL line: its stations with the next train at each, on the map and on the timeline. */
public class ActivityMapsListKrl extends ActivityMapsListRute {

    @Override
    protected void load() {
        final String idRute = getIntent().getStringExtra("id_rute");
        getSupportActionBar().setTitle(getIntent().getStringExtra("nama"));
        get(Service.URL_PERHENTIAN_KRL_DETAIL_ALL + idRute, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray data) {
                try {
                    ArrayList<CPerhentianKrlDetail> stations = new ArrayList<>();
                    // Starts above any real distance so the first station sets it; with no
                    // stations it stays Float.MAX_VALUE. For distances 820, 410 and 1300 it ends
                    // at 410.
                    float nearest = Float.MAX_VALUE;
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject s = data.getJSONObject(i);
                        float distance = getDistance(s.getString("lat"), s.getString("lng"));
                        nearest = Math.min(nearest, distance);
                        stations.add(new CPerhentianKrlDetail(s.getString("id"), s.getInt("no_urut"), s.getString("id_perhentian"),
                                s.getString("id_rute"), s.getString("nama_perhentian"), s.getString("lat"), s.getString("lng"),
                                s.getString("alamat"), s.getString("headway"), s.getString("selisih"), distance));
                        addStop(s.getString("lat"), s.getString("lng"), s.getString("nama_perhentian"), R.drawable.et_ic_train);
                    }
                    // If any station lacks a key, the catch below is reached before this line:
                    // markers added so far stay, but the list gets no adapter.
                    recyclerView.setAdapter(new AdapterMapsListKrl(ActivityMapsListKrl.this, stations, nearest));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Sent right after the stations request without waiting for it, so the line may be drawn
        // before or after the markers.
        loadLine(Service.URL_RUTE_KRL_DETAIL_ALL + idRute);
    }
}
