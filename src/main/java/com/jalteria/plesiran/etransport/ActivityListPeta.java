/*
 * Lists every transport map entry, each with an id, title and image, loaded by one GET with no
 * parameters. onCreate binds the views, sets a fixed title, colours the status bar, registers
 * pull-to-refresh and then loads. getRequest queues the request on a queue kept in a field, and
 * its response listener parses the data array into a new list and attaches a fresh adapter.
 * onDestroy cancels by the tag getRequest sets and stops the queue.
 */
package com.jalteria.plesiran.etransport;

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
import com.jalteria.plesiran.etransport.object.CPeta;
import com.jalteria.plesiran.etransport.utils.Service;
import com.jalteria.plesiran.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListPeta extends AppCompatActivity {

    private TextView txtTipes;
    /**
     * Shown with the no-data text or on a parse error, and hidden on a network error.
     */
    private TextView txtCobaLagi;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipePeta;
    /**
     * Made by the first getRequest and reused; onDestroy only touches it when it exists.
     */
    private RequestQueue requestQueue;
    /**
     * Replaced with a new list on every successful response.
     */
    private ArrayList<CPeta> arrCPeta;

    /**
     * Loads every map entry and replaces the adapter. Every call shares the one request queue in
     * the field.
     */
    public void getRequest() {
        // A parameterless GET, so every call fetches the same full set.
        Request<String> stringRequest = new StringRequest
                (Request.Method.GET, Service.URL_PETA_ALL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley runs this listener on the main thread, which allows the view
                        // changes that follow.
                        Utils.longInfo(response);
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing success key throws JSONException and goes to the catch;
                            // only the text true is treated as success.
                            String success = jsonObject.getString("success");
                            if (success.equals("true")) {
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityListPeta.this);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                recyclerView.setVisibility(View.VISIBLE);
                                if (success.equals("true")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    arrCPeta = new ArrayList<>();
                                    // Each entry must have id, title and image; one missing key
                                    // throws and the catch runs, so no partial list is shown.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject objPeta = jsonArray.getJSONObject(i);
                                        String id = objPeta.getString("id");
                                        String title = objPeta.getString("title");
                                        String image = objPeta.getString("image");
                                        CPeta cPeta = new CPeta(id, title, image);
                                        arrCPeta.add(cPeta);
                                    }
                                }
                                // A new adapter replaces the old one on each load, and unlike the
                                // schedule screens there is no scroll step. An empty array yields
                                // an empty list without the message view.
                                AdapterListPeta listAdapter = new AdapterListPeta(ActivityListPeta.this, arrCPeta);
                                recyclerView.setAdapter(listAdapter);
                            } else {
                                // Any other success value keeps the previous adapter and shows the
                                // no-data text.
                                progressBar.setVisibility(View.GONE);
                                txtCobaLagi.setVisibility(View.VISIBLE);
                                txtCobaLagi.setText("Belum ada data yang tersedia");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            txtCobaLagi.setVisibility(View.VISIBLE);
                            // The message view becomes visible with whatever text it already held.
                            Toast.makeText(ActivityListPeta.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // hide the progress dialog
                        progressBar.setVisibility(View.GONE);
                        // On a connection or server error only the toast is shown, and the message
                        // view is hidden.
                        txtCobaLagi.setVisibility(View.GONE);
                        Toast.makeText(getBaseContext(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
                    }
                });
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // onDestroy cancels by this same tag, so changing one means changing the other.
        stringRequest.setTag(Service.TAG_RUTE_BRT);
        stringRequest.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(stringRequest);
        // Shown after queuing; each listener hides it when the request ends.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_item_peta);
        // The action bar is used without a null check, so the theme must provide one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.progress_peta);
        txtCobaLagi = findViewById(R.id.tv_brt_coba_lagi);

        recyclerView = findViewById(R.id.rv_list_peta);
        swipePeta = findViewById(R.id.swipe_list_peta);

        getSupportActionBar().setTitle("Peta Transportasi");

        // API 23 and up get the app colour with dark icons, older versions a black bar;
        // setStatusBarColor needs API 21, as RequiresApi on onCreate states.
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

        // A refresh queues a new request and stops the swipe spinner at once; progressBar shows
        // loading until a response or error arrives.
        swipePeta.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            void reload() {
                getRequest();
                hideRefreshing();
            }

            void hideRefreshing() {
                swipePeta.setRefreshing(false);
            }
        });

        // Runs after progressBar and recyclerView are bound above, since getRequest and its
        // listeners use them.
        getRequest();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Cancelling by the tag set in getRequest stops pending responses from reaching this
            // activity's views, then stop halts the queue's dispatchers.
            requestQueue.cancelAll(Service.TAG_RUTE_BRT);
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item; only the home button finishes the activity.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
