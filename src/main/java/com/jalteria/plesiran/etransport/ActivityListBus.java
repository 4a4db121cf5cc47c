/*
 * Shows a searchable list of buses for one terminal, fetched once with a Volley GET when the
 * screen is created. onCreate styles the status bar and starts location updates that store each
 * new fix in SessionFusedLocation. It then wires the search box and queues the request. The
 * response handler fills arrCBus and the ListView, and the search box's watcher rebuilds a
 * filtered list from arrCBus on every edit, so filtering only covers what the last response
 * loaded. onDestroy cancels the tagged request and stops the queue.
 */
package com.jalteria.plesiran.etransport;

import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.model.LatLng;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.location.LocationUtils;
import com.jalteria.plesiran.etransport.location.SessionFusedLocation;
import com.jalteria.plesiran.etransport.object.CBus;
import com.jalteria.plesiran.etransport.utils.Service;
import com.jalteria.plesiran.utils.Utils;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListBus extends AppCompatActivity{

    private RecyclerView recyclerView;
    /**
     * Starts empty and is replaced by a fresh list on each response; the search watcher reads
     * whatever list this field holds at the moment of the edit.
     */
    private ArrayList<CBus> arrCBus = new ArrayList<>();
    private AdapterListBus adapter;
    private StringRequest ruteRequest;
    private RequestQueue requestQueue;
    private LinearLayout linMain;
    private ListView listBus;
    /**
     * Scratch values for the row being parsed in onResponse, shared by all rows of one response
     * rather than declared per row.
     */
    private String id, nama_perusahaan, nama_armada, jml_armada, trayek, jam, tarif, telepon;
    LocationUtils locationUtils;

    /**
     * Returns the straight-line distance in metres from "from" to the point (lat, lng), rounded to
     * a whole number. For example, 1234.6 m gives 1235.
     */
    public float getDistance(LatLng from, double lat, double lng) {
        // The Location objects exist only so Location.distanceTo can compute the distance; their
        // provider names are not used in that result.
        Location locationA = new Location("One");
        locationA.setLatitude(from.latitude);
        locationA.setLongitude(from.longitude);

        Location locationB = new Location("Two");
        locationB.setLatitude(lat);
        locationB.setLongitude(lng);

        //hasil jarak dalam meter
        return Math.abs(Math.round(locationB.distanceTo(locationA)));
    }

    private TextView txtCobaLagi;
    private ProgressBar progressBar;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_bus);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utils.hideKeyboard(this);

        progressBar = (ProgressBar) findViewById(R.id.progress_jadwal_bus);
        txtCobaLagi = (TextView) findViewById(R.id.tv_jadwal_bus_coba_lagi);
        listBus = (ListView) findViewById(R.id.rv_list_jadwal_bus);
        linMain = (LinearLayout) findViewById(R.id.layoutBusSearch);

        getSupportActionBar().setTitle("Bus Terminal Poris Plawad");

        // API 23 and up gets the light status bar flag with the red menu colour; given
        // @RequiresApi(LOLLIPOP), the else branch covers API 21 and 22 and uses black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int flags =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(flags);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_menumerah));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        // Created here and captured by the update callback below, which writes each new fix into
        // it as latitude and longitude strings.
        SessionFusedLocation sessionFusedLocation = new SessionFusedLocation(this);

        locationUtils = new LocationUtils(this);
        // The last-location callback is empty, so only periodic updates reach
        // sessionFusedLocation.
        locationUtils.onStartLocationUtils();
        locationUtils.setLocationCallback(new LocationUtils.LastLocation() {
            @Override
            public void onLastLocationCallback(Location location) {
            }
        }, new LocationUtils.LocationUpdate() {
            @Override
            public void onLocationUpdate(Location location) {
                sessionFusedLocation.setCurrentLatitude(String.valueOf(location.getLatitude()));
                sessionFusedLocation.setCurrentLongitude(String.valueOf(location.getLongitude()));
            }
        });

        EditText filter = (EditText) findViewById(R.id.etxtSearch_bus);
        filter.requestFocus();
        filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Holds only the match result for the row being checked; it is overwritten on every
            // pass and read nowhere else.
            boolean stat = false;

            @Override
            public void afterTextChanged(Editable s) {

                ArrayList<CBus> cBus;
                cBus = new ArrayList<>();
                // arrCBus is empty until the response arrives, so typing before then shows no rows.
                for (int i = 0; i < arrCBus.size(); i++) {
                    String id = arrCBus.get(i).getId();
                    String nama_perusahaan = arrCBus.get(i).getNama_perusahaan();
                    String nama_armada = arrCBus.get(i).getNama_armada();
                    String jml_armada = arrCBus.get(i).getJml_armada();
                    String trayek = arrCBus.get(i).getTrayek();
                    String jam = arrCBus.get(i).getJam();
                    String tarif = arrCBus.get(i).getTarif();
                    String telepon = arrCBus.get(i).getTelepon();


                    // Matching runs on the fleet name and route joined by a space, so a query can
                    // span both: with nama_armada "Sinar" and trayek "Merak", typing "r m" finds
                    // "Sinar Merak".
                    String name = nama_armada + " " + trayek;
                    // Pattern.quote makes the typed text literal, so characters such as "." or "("
                    // match only themselves, and CASE_INSENSITIVE ignores case; an empty box
                    // matches every row, which brings back the full list.
                    Pattern pattern = Pattern.compile(Pattern.quote(s.toString()), Pattern.CASE_INSENSITIVE);
                    stat = pattern.matcher(name).find();

                    if (stat) {
                        cBus.add(new CBus(id, nama_perusahaan, nama_armada, jml_armada, trayek, jam, tarif, telepon));
                    }


                }

                // A new adapter is set on every edit instead of the existing one being updated, so
                // the list always shows exactly the rows matched by the current text.
                AdapterListBus adapterListBus = new AdapterListBus(ActivityListBus.this, cBus);
                listBus.setAdapter(adapterListBus);
                adapterListBus.notifyDataSetChanged();
            }
        });

        ruteRequest = new StringRequest(Request.Method.GET, Service.URL_BUS_ALL_PORIS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Utils.longInfo(response);
                    // If a JSONException occurs part-way through the data, arrCBus keeps the rows
                    // parsed so far, and they stay searchable even though listBus was not given an
                    // adapter here.
                    arrCBus = new ArrayList<>();
                    JSONObject jsonBusPlawad = new JSONObject(response);
                    String getsuccess = jsonBusPlawad.getString("success");

                    // Any "success" value other than the string "true" shows the retry text, with
                    // arrCBus empty.
                    if (getsuccess.equals("true")) {
                        JSONArray arrayJSON = jsonBusPlawad.getJSONArray("data");

                        for (int i = 0; i < arrayJSON.length(); i++) {
                            JSONObject data = arrayJSON.getJSONObject(i);
                            // Keys absent from a row are skipped rather than throwing, so that row
                            // keeps the previous row's value for them, or null in the first row.
                            if (data.has("id")) {
                                id = data.getString("id");
                            }
                            if (data.has("nama_perusahaan")) {
                                nama_perusahaan = data.getString("nama_perusahaan");
                            }
                            if (data.has("nama_armada")) {
                                nama_armada = data.getString("nama_armada");
                            }
                            if (data.has("jml_armada")) {
                                jml_armada = data.getString("jml_armada");
                            }
                            if (data.has("trayek")) {
                                trayek = data.getString("trayek");
                            }
                            if (data.has("jam")) {
                                jam = data.getString("jam");
                            }
                            if (data.has("tarif")) {
                                tarif = data.getString("tarif");
                            }
                            if (data.has("telepon")) {
                                telepon = data.getString("telepon");
                            }

                            CBus bus = new CBus(id, nama_perusahaan, nama_armada, jml_armada, trayek, jam, tarif, telepon);
                            arrCBus.add(bus);

                        }
                        // This adapter uses the application context, while the filter's adapters
                        // use the activity; the full list and linMain appear only on this success
                        // path.
                        adapter = new AdapterListBus(getApplicationContext(), arrCBus);
                        listBus.setAdapter(adapter);

                        progressBar.setVisibility(View.GONE);
                        linMain.setVisibility(View.VISIBLE);

                    } else {
                        progressBar.setVisibility(View.GONE);
                        txtCobaLagi.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // A malformed body, or a missing "success" or "data" key, lands here: only a
                    // toast appears, and the progress bar and retry text are left unchanged.
                    e.printStackTrace();
                    Toast.makeText(ActivityListBus.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures hide the spinner and show the retry text;
                // Utils.errorResponse then reports the error.
                progressBar.setVisibility(View.GONE);
                txtCobaLagi.setVisibility(View.VISIBLE);
                Utils.errorResponse(ActivityListBus.this, error);
            }
        });
        // The queue is created once per activity instance and kept in a field so onDestroy can
        // cancel and stop it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // The tag lets onDestroy cancel this request, and Utils.getRetryPolicy supplies the Volley
        // timeout and retry settings.
        ruteRequest.setTag(Service.TAG_ATCS);
        ruteRequest.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(ruteRequest);

    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the queue stops, so their listeners are not called
        // after the activity is destroyed.
        if (requestQueue != null) {
            requestQueue.cancelAll(Service.TAG_ATCS);
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, marking it handled; only the home (up) button has an
        // effect, which is to close the screen.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
