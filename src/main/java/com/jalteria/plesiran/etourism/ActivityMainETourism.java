/*
 * Shows the e-tourism menu as a three-column grid filled from the backend. The adapter is attached
 * to the still-empty menu list at once. When the GET reply arrives, each item of its data array is
 * appended and the adapter is notified. A reply that cannot be parsed, or a failed request,
 * reveals the retry text instead.
 */
package com.jalteria.plesiran.etourism;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.object.CMenuEtourism;
import com.jalteria.plesiran.utils.API;
import com.jalteria.plesiran.utils.MySingleton;
import com.jalteria.plesiran.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The e-tourism menu: its items from the backend, each opening the screen its id names. */
public class ActivityMainETourism extends AppCompatActivity {
    /**
     * Shared with the adapter, which reads it directly; it only grows, and only in the reply
     * handler.
     */
    private final ArrayList<CMenuEtourism> menu = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_etourism);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("E-Tourism");

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_menu_etourism);
        final TextView txtCobaLagi = (TextView) findViewById(R.id.txtMenu_cobaLagi);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Attached before the request so the grid exists while the list is still empty.
        recyclerView.setAdapter(new AdapterListMenu(this, menu));

        StringRequest request = new StringRequest(Request.Method.GET, API.URL_MENU_ETOURISM, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray data = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        menu.add(new CMenuEtourism(item.getString("id"), item.getString("menuname"),
                                item.getString("category"), item.getString("icons"), item.getString("types")));
                    }
                    // Without this notify the grid would not show the appended items.
                    recyclerView.getAdapter().notifyDataSetChanged();
                } catch (JSONException e) {
                    // Items parsed before the failing one stay in the list, but no notify runs for
                    // them.
                    txtCobaLagi.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures both reveal the retry text and pass the error to
                // Utils.errorResponse for its own handling.
                txtCobaLagi.setVisibility(View.VISIBLE);
                Utils.errorResponse(ActivityMainETourism.this, error);
            }
        });
        request.setRetryPolicy(Utils.getRetryPolicy());
        MySingleton.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
