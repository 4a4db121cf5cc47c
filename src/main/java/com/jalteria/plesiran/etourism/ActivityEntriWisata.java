/*
 * Collects a new tourist place and posts it to the backend. The name comes from a text field, the
 * sub-category id from the spinner position, and the spot from a picker screen started for a
 * result, whose returned list fills lokasi. Saving is refused until the name is non-blank and a
 * spot has been picked. Then simpan sends a POST whose form fields are read from those values, and
 * a reply with success true closes the screen.
 */
package com.jalteria.plesiran.etourism;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.utils.API;
import com.jalteria.plesiran.utils.MySingleton;
import com.jalteria.plesiran.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Adds a place: its name, its sub-category and its spot, picked on the map; the backend keeps it. */
public class ActivityEntriWisata extends AppCompatActivity {
    /** The sub-categories in the order of their ids, 1 to 11. */
    private static final String[] SUBKATEGORI = {"Taman", "Air", "Religi", "Sejarah", "Tradisional", "Restaurant",
            "Kafe", "Belanja", "Hotel", "Karaoke", "Bioskop"};
    /**
     * Picked spot as returned by ActivityLokasiWisata: index 0 latitude, 1 longitude, 2 address,
     * all strings; null until a pick succeeds.
     */
    private ArrayList<String> lokasi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entri_wisata);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Tambah Tempat");

        final EditText etxtNama = (EditText) findViewById(R.id.etxtNamaWisata);
        final Spinner spinner = (Spinner) findViewById(R.id.spinnerSubkategori);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, SUBKATEGORI));

        findViewById(R.id.btnLokasiWisata).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 ties this launch to the check in onActivityResult.
                startActivityForResult(new Intent(ActivityEntriWisata.this, ActivityLokasiWisata.class), 1);
            }
        });
        findViewById(R.id.btnSimpanWisata).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etxtNama.getText().toString().trim().isEmpty()) {
                    etxtNama.setError("Wajib diisi");
                } else if (lokasi == null) {
                    Toast.makeText(ActivityEntriWisata.this, "Pilih lokasi terlebih dahulu", Toast.LENGTH_SHORT).show();
                } else {
                    // Ids are one-based while spinner positions start at 0, so choosing Kafe,
                    // position 6, sends "7".
                    simpan(etxtNama.getText().toString().trim(), String.valueOf(spinner.getSelectedItemPosition() + 1));
                }
            }
        });
    }

    private void simpan(final String title, final String subcategoryId) {
        StringRequest request = new StringRequest(Request.Method.POST, API.URL_SAVE_WISATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(ActivityEntriWisata.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    // The backend sends success as a string, so only the exact text "true" closes
                    // the screen; otherwise its message is shown and the form stays open for
                    // another try.
                    if (jsonObject.getString("success").equals("true")) {
                        finish();
                    }
                } catch (JSONException e) {
                    // Reached when the reply is not JSON or lacks message or success.
                    Toast.makeText(ActivityEntriWisata.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.errorResponse(ActivityEntriWisata.this, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("title", title);
                params.put("subcategory_id", subcategoryId);
                // Volley calls getParams when it builds the body, so these reads see lokasi as it
                // is at send time.
                params.put("lat", lokasi.get(0));
                params.put("lng", lokasi.get(1));
                params.put("address", lokasi.get(2));
                return params;
            }
        };
        // Timeouts and retries come from the shared policy in Utils.
        request.setRetryPolicy(Utils.getRetryPolicy());
        MySingleton.getInstance(this).addToRequestQueue(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the earlier spot, if any, in place.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            lokasi = data.getStringArrayListExtra("data");
            ((TextView) findViewById(R.id.txtLokasiWisata)).setText(lokasi.get(2) + " (" + lokasi.get(0) + ", " + lokasi.get(1) + ")");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
