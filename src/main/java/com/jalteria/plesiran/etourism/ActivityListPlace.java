/*
 * Lists nearby places of one type around the position stored by SessionFused, and filters them as
 * the user types. Two GET requests run in a chain. The first fetches an API key from the backend,
 * and its reply starts a Places nearby search with that key, the stored coordinates and the type
 * from the intent. showPlaces parses the search reply into the places list before an adapter over
 * that list is created and attached, so filtering does nothing until then.
 */
package com.jalteria.plesiran.etourism;

import android.location.Location;
import android.os.Bundle;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etourism.location.SessionFused;
import com.jalteria.plesiran.object.CPlace;
import com.jalteria.plesiran.utils.API;
import com.jalteria.plesiran.utils.MySingleton;
import com.jalteria.plesiran.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Places of the menu item's type around the stored position, from the places web service. */
public class ActivityListPlace extends AppCompatActivity {
    /**
     * Filled only by showPlaces; the adapter is built over this same list.
     */
    private final ArrayList<CPlace> places = new ArrayList<>();
    private AdapterListPlace adapter;
    /**
     * Parsed once in onCreate from SessionFused's stored strings; used both as the search centre
     * and as the origin of every distance.
     */
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_place);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("titles"));

        SessionFused sessionFused = new SessionFused(this);
        latitude = Double.parseDouble(sessionFused.getCurrentLatitude());
        longitude = Double.parseDouble(sessionFused.getCurrentLongitude());
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list_place);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SearchView) findViewById(R.id.SV_Cari)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter exists only after the search reply, so text typed earlier is
                // ignored.
                if (adapter != null) {
                    adapter.filter(newText);
                }
                return true;
            }
        });

        final String tipe = getIntent().getStringExtra("tipe");
        request(API.URL_GET_GOOGLE_KEY + "3", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String key = new JSONObject(response).getString("key");
                    // The key is only known inside this reply, so the search must be nested here;
                    // radius 5000 is in metres, matching the 5 km of the empty-result toast.
                    request(API.URL_GOOGLEPLACE + "location=" + latitude + "," + longitude + "&radius=5000&type=" + tipe
                            + "&key=" + key, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // showPlaces catches its own parse errors, so the adapter is still
                            // built, over whatever places were added before the failure.
                            showPlaces(response);
                            adapter = new AdapterListPlace(ActivityListPlace.this, places);
                            recyclerView.setAdapter(adapter);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showPlaces(String response) {
        try {
            JSONObject result = new JSONObject(response);
            JSONArray results = result.getJSONArray("results");
            // One reused output slot: distanceBetween writes the straight-line distance in metres
            // into jarak[0] for each place.
            float[] jarak = new float[1];
            for (int i = 0; i < results.length(); i++) {
                JSONObject place = results.getJSONObject(i);
                JSONObject location = place.getJSONObject("geometry").getJSONObject("location");
                Location.distanceBetween(latitude, longitude, location.getDouble("lat"), location.getDouble("lng"), jarak);
                // A place without photos gets an empty object here, so the optString reads give an
                // empty reference, width and height instead of throwing; a missing rating becomes
                // 0.
                JSONObject photo = place.has("photos") ? place.getJSONArray("photos").getJSONObject(0) : new JSONObject();
                places.add(new CPlace(place.getString("place_id"), place.getString("name"), place.getString("vicinity"),
                        place.optDouble("rating", 0), place.getString("icon"), jarak[0], location.getDouble("lat"),
                        location.getDouble("lng"), photo.optString("photo_reference"), photo.optString("width"),
                        photo.optString("height"), place.getString("reference")));
            }
            // Checked after the loop, so the toast shows only when the search returned no results
            // at all.
            if (results.length() == 0) {
                Toast.makeText(this, "Tidak menemukan tempat yang anda cari dalam radius 5KM", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            Toast.makeText(this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared GET helper: every failure goes to Utils.errorResponse, so when the key request fails
     * the search never starts.
     */
    private void request(String url, Response.Listener<String> listener) {
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.errorResponse(ActivityListPlace.this, error);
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
