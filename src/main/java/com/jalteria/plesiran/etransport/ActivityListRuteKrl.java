/*
 * Keeps the BRT route list's screen and overrides only getRequest, so the same recycler, spinner
 * and retry views show KRL lines instead. The JSON "data" array becomes CRuteKrl rows shown by
 * AdapterListRuteKrl. A parse failure reveals the retry text and toasts, while a connection
 * failure only toasts.
 */
package com.jalteria.plesiran.etransport;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.object.CRuteKrl;
import com.jalteria.plesiran.etransport.utils.Service;
import com.jalteria.plesiran.utils.MySingleton;
import com.jalteria.plesiran.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The KRL lines, on the BRT route list's screen; a line opens its map. */
public class ActivityListRuteKrl extends ActivityListRuteBrt {

    /**
     * Replaces the parent's request: it retitles the screen "KRL" and fills the parent's own
     * views, whose ids keep their BRT names.
     */
    @Override
    public void getRequest() {
        getSupportActionBar().setTitle("KRL");
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list_rute_brt);
        final TextView txtCobaLagi = (TextView) findViewById(R.id.tv_brt_coba_lagi);
        StringRequest request = new StringRequest(Request.Method.GET, Service.URL_RUTE_KRL_ALL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The spinner is hidden before parsing starts, so it goes away whether or not the
                // JSON is valid.
                findViewById(R.id.progress_rute_brt).setVisibility(View.GONE);
                try {
                    JSONArray data = new JSONObject(response).getJSONArray("data");
                    ArrayList<CRuteKrl> lines = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject line = data.getJSONObject(i);
                        // Every field is read with getString, so one missing key throws
                        // JSONException and drops the whole list, not just that line.
                        lines.add(new CRuteKrl(line.getString("id"), line.getString("nama"), line.getString("id_jenis_transportasi"),
                                line.getString("icon"), line.getString("warna")));
                    }
                    // The layout manager and adapter are attached only after every line has
                    // parsed.
                    recyclerView.setLayoutManager(new LinearLayoutManager(ActivityListRuteKrl.this));
                    recyclerView.setAdapter(new AdapterListRuteKrl(ActivityListRuteKrl.this, lines));
                } catch (JSONException e) {
                    txtCobaLagi.setVisibility(View.VISIBLE);
                    Toast.makeText(ActivityListRuteKrl.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                findViewById(R.id.progress_rute_brt).setVisibility(View.GONE);
                // Unlike a parse failure, a connection error does not reveal the retry text.
                Toast.makeText(ActivityListRuteKrl.this, "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
            }
        });
        request.setRetryPolicy(Utils.getRetryPolicy());
        MySingleton.getInstance(this).addToRequestQueue(request);
    }
}
