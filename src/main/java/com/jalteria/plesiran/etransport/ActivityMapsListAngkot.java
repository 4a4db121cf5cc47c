/*
 * Fills ActivityMapsListRute's map screen for one angkot route, chosen by the "id_rute" extra. The
 * route's stops are fetched, and each one gets a distance from getDistance and a map stop from
 * addStop. The list then goes to AdapterMapsListAngkot in response order, together with the
 * smallest distance. loadLine fetches the route line in a separate request.
 */
package com.jalteria.plesiran.etransport;

import android.widget.TextView;

import com.android.volley.Response;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.object.CPerhentianAngkotDetail;
import com.jalteria.plesiran.etransport.utils.Service;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** An angkot route: its fare and hours, its stops on the map and the timeline, and its line. */
public class ActivityMapsListAngkot extends ActivityMapsListRute {

    @Override
    protected void load() {
        final String idRute = getIntent().getStringExtra("id_rute");
        getSupportActionBar().setTitle(getIntent().getStringExtra("nama"));
        // The info line is set only when a "tarif" extra is present. With tarif "5000", jam
        // "06-18" and rute "A-B" it reads "Tarif 5000 · 06-18 · A-B"; jam and rute are not checked
        // on their own.
        if (getIntent().hasExtra("tarif")) {
            ((TextView) findViewById(R.id.tv_info_rute)).setText("Tarif " + getIntent().getStringExtra("tarif") + " · "
                    + getIntent().getStringExtra("jam") + " · " + getIntent().getStringExtra("rute"));
        }
        get(Service.URL_PERHENTIAN_ANGKOT_DETAIL_ALL + idRute, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray data) {
                try {
                    ArrayList<CPerhentianAngkotDetail> stops = new ArrayList<>();
                    // Starts at Float.MAX_VALUE so the first stop's distance always replaces it;
                    // with no stops it stays MAX_VALUE and is passed to the adapter unchanged.
                    float nearest = Float.MAX_VALUE;
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject s = data.getJSONObject(i);
                        float distance = getDistance(s.getString("lat"), s.getString("lng"));
                        nearest = Math.min(nearest, distance);
                        stops.add(new CPerhentianAngkotDetail(s.getInt("no_urut"), s.getString("nama_perhentian"),
                                s.getString("lat"), s.getString("lng"), distance));
                        addStop(s.getString("lat"), s.getString("lng"), s.getString("nama_perhentian"), R.drawable.et_ic_angkot);
                    }
                    recyclerView.setAdapter(new AdapterMapsListAngkot(ActivityMapsListAngkot.this, stops, nearest, 4));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        loadLine(Service.URL_RUTE_ANGKOT_DETAIL_ALL + idRute);
    }
}
