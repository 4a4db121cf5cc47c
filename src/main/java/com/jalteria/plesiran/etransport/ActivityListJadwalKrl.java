/*
 * Shows the train schedule for one station on one route, plus the station's location text,
 * distance and a navigation button taken from intent extras. onCreate reads the extras, wires the
 * navigation button, binds the list views, colours the status bar and then loads data. getRequest
 * POSTs the route and station ids as form fields to a fixed URL. Its response listener parses the
 * JSON into a new list, sets a fresh adapter and scrolls past the entries marked "N".
 * Pull-to-refresh repeats the same request, and onDestroy cancels by tag and stops the shared
 * queue.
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
import com.jalteria.plesiran.etransport.object.CJadwalKrl;
import com.jalteria.plesiran.etransport.utils.Service;
import com.jalteria.plesiran.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListJadwalKrl extends AppCompatActivity {

    /**
     * Made visible with the no-data message or on a parse error, and hidden on a network error.
     */
    private TextView txtCobaLagi;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeJadwalKrl;
    /**
     * Created on the first getRequest and reused afterwards; null until then, which onDestroy
     * checks.
     */
    private RequestQueue requestQueue;
    /**
     * Rebuilt from scratch on each successful response, never appended to.
     */
    private ArrayList<CJadwalKrl> arrCJadwalKrl;

    /**
     * Distance, coordinates and location text from the intent; lat and lng are parsed only when
     * the navigation button is tapped.
     */
    private String jarak, lat, lng, lokasi;
    /**
     * Station id and name from the intent; the id is sent with every request and the name goes
     * into the title.
     */
    private String idPerhentian, namaPerhentian;

    /**
     * Route id from the intent, reused unchanged on every refresh.
     */
    private String idRute;
    /**
     * Count of entries whose ket_aktif is "N" in the last response, used as the row to scroll to.
     */
    private int jml_urut;

    /**
     * Builds a maps URL with the point as daddr; latitude 1.5 and longitude 2.25 become 1.5,2.25.
     * The view intent goes to whatever app handles it, and ActivityNotFoundException is swallowed,
     * so a device without such an app does nothing.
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
     * Posts the route and station ids as form fields and fills the list.
     */
    public void getRequest(String id,String idPerhentian) {
        // The URL is fixed; both ids travel in the form body that getParams builds below, not in
        // the query string.
        Request<String> stringRequest = new StringRequest
                (Request.Method.POST, Service.URL_POST_JADWAL_KRL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Runs on the main thread, as Volley delivers responses there, so views
                        // can be changed directly.
                        Utils.longInfo(response);
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing success key throws JSONException and ends in the catch
                            // block; only the text true counts as success.
                            String success = jsonObject.getString("success");
                            if (success.equals("true")) {
                                // A fresh layout manager is attached per response, and the scroll
                                // at the end uses this same instance.
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityListJadwalKrl.this);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                recyclerView.setVisibility(View.VISIBLE);
                                if (success.equals("true")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    arrCJadwalKrl = new ArrayList<>();
                                    List<Integer> itemsNo = new LinkedList<>();
                                    // A missing key in any one entry throws, so the list is
                                    // abandoned and the error toast is shown instead of partial
                                    // rows.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject objJadwal = jsonArray.getJSONObject(i);
                                        String kodeTransportasi = objJadwal.getString("kode_transportasi");
                                        String namaPerhentian = objJadwal.getString("nama_perhentian");
                                        String waktu = objJadwal.getString("waktu");
                                        String ketAktif = objJadwal.getString("ket_aktif");

                                        // Counts every entry with ket_aktif equal to "N", not only
                                        // a leading run; values N, Y, N, Y give a count of 2.
                                        if (ketAktif.equals("N")) {
                                            itemsNo.add(i);
                                        }
                                        // Argument order here is kode, nama, waktu, ketAktif,
                                        // which differs from the order the fields are read above.
                                        CJadwalKrl cJadwalKrl = new CJadwalKrl(kodeTransportasi, namaPerhentian, waktu, ketAktif);
                                        arrCJadwalKrl.add(cJadwalKrl);
                                    }
                                    // Overwrites the previous load's count, so each refresh
                                    // scrolls by its own data.
                                    jml_urut = itemsNo.size();
                                }
                                // An empty data array still reaches here, giving an empty list, a
                                // scroll target of 0 and no message view.
                                AdapterListJadwalKrl listAdapter = new AdapterListJadwalKrl(ActivityListJadwalKrl.this, arrCJadwalKrl);
                                recyclerView.setAdapter(listAdapter);
                                // Brings row jml_urut to the top; a count of 2 scrolls so index 2,
                                // the third row, is first.
                                linearLayoutManager.scrollToPositionWithOffset(jml_urut, 0);
                            } else {
                                // Any success value other than true leaves the old adapter in
                                // place and shows the no-data text.
                                progressBar.setVisibility(View.GONE);
                                txtCobaLagi.setVisibility(View.VISIBLE);
                                txtCobaLagi.setText("Belum ada data yang tersedia");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            txtCobaLagi.setVisibility(View.VISIBLE);
                            // The message view is shown without new text, so it keeps whatever it
                            // last displayed.
                            Toast.makeText(ActivityListJadwalKrl.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // hide the progress dialog
                        progressBar.setVisibility(View.GONE);
                        // Network or server errors hide the message view and rely on the toast
                        // alone.
                        txtCobaLagi.setVisibility(View.GONE);
                        Toast.makeText(getBaseContext(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();

                    }

                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id_rute", id);
                params.put("id_perhentian", idPerhentian);
                return params;
            }
        };
        // One queue serves every call; onDestroy cancels by tag and stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // onDestroy cancels requests by this same tag, so the two must stay in step.
        stringRequest.setTag(Service.TAG_JADWAL_KRL);
        stringRequest.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(stringRequest);
        // Both listeners hide the bar again, whichever way the request ends.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_item_jadwal_krl);
        // No null check on the action bar, so the theme must supply one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        idRute = getIntent().getStringExtra("id_rute");

        idPerhentian = getIntent().getStringExtra("id_perhentian");
        namaPerhentian = getIntent().getStringExtra("nama_perhentian");
        jarak = getIntent().getStringExtra("distance");
        lat = getIntent().getStringExtra("lat_det");
        lng = getIntent().getStringExtra("lng_det");
        lokasi = getIntent().getStringExtra("lokasi");


        TextView tvDistance = findViewById(R.id.tv_distance_stasiun);
        TextView tvLokasi = findViewById(R.id.tv_lokasi_perhentian_krl);

        TextView btnNavigasi = findViewById(R.id.btnNavigasiKrl);

        tvLokasi.setText(lokasi);
        // The distance text is shown as given, with a fixed suffix appended.
        tvDistance.setText(jarak + " dari lokasi anda");

        btnNavigasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throws if lat or lng is null or not a decimal number, because Double.parseDouble
                // accepts neither.
                startNavigateActivity( Double.parseDouble(lat),
                        Double.parseDouble(lng));
            }
        });

        // These views are used by getRequest and its listeners, so they must be bound before the
        // getRequest call below.
        progressBar = findViewById(R.id.progress_jadwal_krl);
        txtCobaLagi = findViewById(R.id.tv_jadwal_krl_coba_lagi);

        recyclerView = findViewById(R.id.rv_list_jadwal_krl);
        swipeJadwalKrl = findViewById(R.id.swipe_list_jadwal_krl);
        getSupportActionBar().setTitle("Jadwal KRL " + namaPerhentian);

        // On API 23 and up the bar takes the app colour with dark icons; below that it is black.
        // setStatusBarColor needs API 21, matching the RequiresApi on onCreate.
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

        // The first load uses the same two ids that every refresh sends again.
        getRequest(idRute, idPerhentian);

        swipeJadwalKrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            void reload() {
                getRequest(idRute, idPerhentian);
                // The swipe spinner is stopped at once; progressBar marks loading until a listener
                // hides it.
                hideRefreshing();
            }

            void hideRefreshing() {
                swipeJadwalKrl.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Cancelling by tag keeps late responses from touching views of a destroyed activity;
            // stop then halts the queue's dispatchers.
            requestQueue.cancelAll(Service.TAG_JADWAL_KRL);
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item reports as handled; only the home button closes the screen.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
