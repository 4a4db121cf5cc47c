/*
 * Lists taxi stands on the base activity's map and list: load fetches all stands at once, with no
 * route id and no track line, pins each with the taxi icon, and hands the stands and the smallest
 * distance to AdapterMapsListTaxi. callPhone lets a row start a call.
 */
package com.jalteria.plesiran.etransport;

import android.content.Intent;
import android.net.Uri;

import com.android.volley.Response;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.object.CPerhentianTaxiDetail;
import com.jalteria.plesiran.etransport.utils.Service;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The taxi stands: on the map and in the list, each to call or to navigate to. */
public class ActivityMapsListTaxi extends ActivityMapsListRute {

    @Override
    protected void load() {
        getSupportActionBar().setTitle("Taxi");
        get(Service.URL_PERHENTIAN_TAXI_ALL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray data) {
                try {
                    ArrayList<CPerhentianTaxiDetail> stands = new ArrayList<>();
                    // Float.MAX_VALUE until the first stand; the loop keeps the smallest rounded
                    // distance, e.g. 500 from 900 and 500.
                    float nearest = Float.MAX_VALUE;
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject s = data.getJSONObject(i);
                        float distance = getDistance(s.getString("lat"), s.getString("lng"));
                        nearest = Math.min(nearest, distance);
                        stands.add(new CPerhentianTaxiDetail(s.getString("id_perhentian"), s.getString("nama_perhentian"),
                                s.getString("lat"), s.getString("lng"), s.getString("alamat"), s.getString("phone"), distance));
                        addStop(s.getString("lat"), s.getString("lng"), s.getString("nama_perhentian"), R.drawable.et_ic_taxi);
                    }
                    recyclerView.setAdapter(new AdapterMapsListTaxi(ActivityMapsListTaxi.this, stands, nearest));
                } catch (JSONException e) {
                    // A stand lacking any key ends the loop here: markers already added stay, but
                    // the list gets no adapter.
                    e.printStackTrace();
                }
            }
        });
    }

    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still presses
        // call, so no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
