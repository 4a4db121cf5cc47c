/*
 * Shows the departure list for one stop on a route, plus the stop's location text, its distance
 * and a navigation button, all taken from the intent that opened the screen. onCreate reads the
 * intent extras, binds the views, colours the status bar and calls getRequest. A pull-to-refresh
 * gesture calls getRequest again with the same route id. getRequest queues a GET whose response
 * listener parses the JSON into a new list, attaches a fresh adapter and scrolls to a computed
 * row. onDestroy cancels requests by the tag getRequest sets, then stops the queue.
 */
package com.jalteria.plesiran.etransport;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.object.CJadwalBrt;
import com.jalteria.plesiran.etransport.utils.Service;
import com.jalteria.plesiran.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListJadwalBrt extends AppCompatActivity {

    /**
     * Shows the no-data message and is also made visible on a parse error; the network error path
     * hides it.
     */
    private TextView txtCobaLagi;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeJadwalBrt;
    /**
     * Created by the first getRequest and reused by later ones; it stays null if no request was
     * ever made, which onDestroy checks.
     */
    private RequestQueue requestQueue;
    /**
     * Replaced by a fresh list on each successful response rather than cleared, so an adapter
     * built earlier keeps its old list.
     */
    private ArrayList<CJadwalBrt> arrCJadwalBrt;

    /**
     * Number of entries whose ket is "N" in the last response, used as the row index to scroll to.
     */
    private int jml_urut;

    /**
     * Route id from the intent; sent on the first load and on each refresh.
     */
    String idRute;
    String namaPerhentian;

    /**
     * Distance, coordinates and location text arrive as strings in intent extras; lat and lng are
     * parsed only when the navigation button is tapped.
     */
    String distance;
    String lat;
    String lng;
    String lokasi;

    /**
     * Opens a maps view with the given point as the destination, using an ACTION_VIEW intent on a
     * maps URL. Double.toString formats each coordinate, so latitude 1.5 and longitude 2.25 give a
     * daddr value of 1.5,2.25. If no installed app can handle the intent,
     * ActivityNotFoundException is caught and nothing happens.
     */
    private void startNavigateActivity(double latitude, double longitude) {
        try {
            String uri = String.format("http://maps.google.com/maps?daddr=%s,%s",
                    Double.toString(latitude), Double.toString(longitude));

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));

            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * Fetches the schedule for the route id by appending it to the service URL, then fills the
     * list. Every call shares one request queue.
     */
    public void getRequest(String idRute) {
        // The route id is appended directly to the base URL, so the constant must end where the id
        // belongs; a null idRute becomes the text null.
        Request<String> stringRequest = new StringRequest
                (Request.Method.GET, Service.URL_JADWAL_BRT + idRute, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this callback on the main thread, so the view updates
                        // below are allowed here.
                        Utils.longInfo(response);
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when success is missing, which sends
                            // control to the catch below; a JSON boolean true also reads as the
                            // text true.
                            String success = jsonObject.getString("success");
                            if (success.equals("true")) {
                                // A new layout manager is built on each response and kept in a
                                // local, so the scroll call below acts on the one now attached.
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityListJadwalBrt.this);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                recyclerView.setVisibility(View.VISIBLE);
                                if (success.equals("true")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    arrCJadwalBrt = new ArrayList<>();
                                    List<Integer> itemsNo = new LinkedList<>();
                                    // If any entry lacks one of the four keys, JSONException is
                                    // thrown, the whole list is dropped and the catch path runs,
                                    // so partial rows are never shown.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject objJadwal = jsonArray.getJSONObject(i);
                                        String namaPerhentian = objJadwal.getString("nama_perhentian");
                                        String kodeTransportasi = objJadwal.getString("kode_transportasi");
                                        String jamBerangkat = objJadwal.getString("jam_berangkat");
                                        String ket = objJadwal.getString("ket");

                                        // Counts every entry whose ket equals "N", wherever it
                                        // sits in the array; ket values N, N, Y, N give a count of
                                        // 3.
                                        if (ket.equals("N")) {
                                            itemsNo.add(i);
                                        }
                                        CJadwalBrt cJadwalBrt = new CJadwalBrt(namaPerhentian, kodeTransportasi, jamBerangkat, ket);
                                        arrCJadwalBrt.add(cJadwalBrt);
                                    }
                                    // Overwrites the count from any earlier load, so a refresh
                                    // scrolls by the newest data only.
                                    jml_urut = itemsNo.size();
                                }
                                // A new adapter is set each time instead of notifying the old one,
                                // so the rows always match arrCJadwalBrt. An empty data array
                                // gives an empty list and a jml_urut of 0, and the message view is
                                // not shown.
                                AdapterListJadwalBrt listAdapter = new AdapterListJadwalBrt(ActivityListJadwalBrt.this, arrCJadwalBrt);
                                recyclerView.setAdapter(listAdapter);
                                // Puts row jml_urut at the top; with the count of 3 above, index
                                // 3, the fourth row, is shown first.
                                linearLayoutManager.scrollToPositionWithOffset(jml_urut, 0);
                            } else {
                                // Reached when success is anything other than true; the list keeps
                                // whatever adapter it had before.
                                progressBar.setVisibility(View.GONE);
                                txtCobaLagi.setVisibility(View.VISIBLE);
                                txtCobaLagi.setText("Belum ada data yang tersedia");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            txtCobaLagi.setVisibility(View.VISIBLE);
                            // The message view is made visible without setting its text here, so
                            // it shows whatever text it last held.
                            Toast.makeText(ActivityListJadwalBrt.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // hide the progress dialog
                        progressBar.setVisibility(View.GONE);
                        // On a network or server failure the message view is hidden and only a
                        // toast is shown.
                        txtCobaLagi.setVisibility(View.GONE);
                        Toast.makeText(getBaseContext(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();

                    }

                });
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // The tag lets onDestroy cancel this request, so it must match the tag used there.
        stringRequest.setTag(Service.TAG_JADWAL_BRT);
        stringRequest.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(stringRequest);
        // Shown after queuing; the response listener and the error listener both hide it again.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_item_jadwal_brt);
        // getSupportActionBar is used without a null check, so the theme must provide an action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        idRute = getIntent().getStringExtra("id_rute");
        namaPerhentian = getIntent().getStringExtra("nama_perhentian");
        distance = getIntent().getStringExtra("distance");
        lat = getIntent().getStringExtra("lat_det");
        lng = getIntent().getStringExtra("lng_det");
        lokasi = getIntent().getStringExtra("lokasi");

        // Uses the field namaPerhentian; the local variable of the same name inside the parse loop
        // does not change it.
        getSupportActionBar().setTitle("Perhentian BRT " + namaPerhentian);
        progressBar = findViewById(R.id.progress_jadwal_brt);
        txtCobaLagi = findViewById(R.id.tv_jadwal_brt_coba_lagi);

        recyclerView = findViewById(R.id.rv_list_jadwal_brt);
        swipeJadwalBrt = findViewById(R.id.swipe_list_jadwal_brt);

        TextView tvDistance = findViewById(R.id.tv_distance_halte);
        TextView tvLokasi = findViewById(R.id.tv_lokasi_perhentian_brt);

        TextView btnNavigasi = findViewById(R.id.btnNavigasiBrt);

        tvLokasi.setText(lokasi);
        tvDistance.setText(distance + " dari lokasi anda");

        btnNavigasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both extras must hold decimal text, because Double.parseDouble throws on null or
                // non-numeric values.
                startNavigateActivity( Double.parseDouble(lat),
                        Double.parseDouble(lng));
            }
        });

        // From API 23 the status bar gets the app colour with dark icons; below that it is
        // coloured black. setStatusBarColor needs API 21, which the RequiresApi annotation on
        // onCreate reflects.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_menumerah));
        } else {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        // getRequest uses progressBar, recyclerView and txtCobaLagi, so this call must stay after
        // the findViewById lines above.
        getRequest(idRute);

        swipeJadwalBrt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            void reload() {
                getRequest(idRute);
                // Stops the swipe spinner right away, while the progress bar shown by getRequest
                // marks loading until a response arrives.
                hideRefreshing();
            }

            void hideRefreshing() {
                swipeJadwalBrt.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Cancels by the same tag getRequest sets, so no listener touches views after the
            // activity is gone, and then stops the queue's dispatchers.
            requestQueue.cancelAll(Service.TAG_JADWAL_BRT);
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones not handled here; only the home button
        // finishes the activity.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
