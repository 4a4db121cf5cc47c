/*
 * Shows the BRT route list with pull-to-refresh, using the same layout, view IDs, URL, request tag
 * and adapter as ActivityListRuteBrt. onCreate binds the views, sets the status bar and a refresh
 * listener, starts the first getRequest and then shows a fixed toast. getRequest sends a tagged
 * Volley GET and shows the progress bar. Its response listener parses the data array into CRuteBrt
 * objects for an AdapterListRuteBrt, or shows the retry text. onDestroy cancels by tag and stops
 * this activity's own queue.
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
import com.jalteria.plesiran.etransport.object.CRuteBrt;
import com.jalteria.plesiran.etransport.utils.Service;
import com.jalteria.plesiran.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListRuteBrtv2 extends AppCompatActivity {

    private TextView txtTipes, txtCobaLagi;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Used only to trigger reloads; its spinner is cleared as soon as a reload is queued.
     */
    private SwipeRefreshLayout swipeBrt;
    /**
     * A new list per successful reply, so repeated refreshes never accumulate duplicates.
     */
    private ArrayList<CRuteBrt> arrCRuteBrt;
    /**
     * Each instance owns its queue, so cancelling TAG_RUTE_BRT here cannot touch requests queued
     * by ActivityListRuteBrt despite the shared tag.
     */
    private RequestQueue requestQueue;

    /**
     * Every call shares one requestQueue, which onDestroy cancels by tag and stops.
     */
    public void getRequest(){
        // Volley calls both listeners on the main thread, which lets them change views without
        // posting.
        StringRequest request = new StringRequest(Request.Method.GET, Service.URL_RUTE_BRT_ALL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Utils.longInfo(s);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject o = new JSONObject(s);
                    // An absent key raises JSONException, handled below; a JSON boolean true reads
                    // as "true", so either form passes.
                    String success = o.getString("success");
                    if (success.equals("true")){
                        LinearLayoutManager manager = new LinearLayoutManager(ActivityListRuteBrtv2.this);
                        recyclerView.setLayoutManager(manager);
                        recyclerView.setVisibility(View.VISIBLE);
                        if (success.equals("true")){
                            // Throws JSONException if data is missing or not an array, discarding
                            // the whole reply.
                            JSONArray jarr = o.getJSONArray("data");
                            arrCRuteBrt = new ArrayList<>();
                            // An empty array skips the loop and yields an empty list, not the
                            // retry text.
                            for (int i=0;i<jarr.length();i++){
                                JSONObject jsonObject = jarr.getJSONObject(i);
                                String id = jsonObject.getString("id");
                                String nama = jsonObject.getString("nama");
                                String id_jenis_transportasi = jsonObject.getString("id_jenis_transportasi");
                                String icon = jsonObject.getString("icon");
                                String warna = jsonObject.getString("warna");

                                // Five fields per route; all must be present or the parse fails
                                // for every item.
                                CRuteBrt cRuteBrt = new CRuteBrt(id, nama, id_jenis_transportasi, icon, warna);
                                arrCRuteBrt.add(cRuteBrt);
                            }
                        }
                        // A new adapter on every successful reply replaces the old one in one
                        // step.
                        AdapterListRuteBrt mAdapter = new AdapterListRuteBrt(ActivityListRuteBrtv2.this, arrCRuteBrt);
                        recyclerView.setAdapter(mAdapter);
                    }else {
                        // Any flag value other than true; the retry text appears and the list is
                        // left as it was.
                        progressBar.setVisibility(View.GONE);
                        txtCobaLagi.setVisibility(View.VISIBLE);
                        txtCobaLagi.setText("Belum ada data yang tersedia");
                    }
                } catch (JSONException e) {
                    // Reached on bad JSON, a missing key or a wrongly typed field.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    txtCobaLagi.setVisibility(View.VISIBLE);
                    Toast.makeText(ActivityListRuteBrtv2.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Called after the retry policy is exhausted, on timeouts, connection failures or
                // error status codes.
                progressBar.setVisibility(View.GONE);
                txtCobaLagi.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
            }
        });
        // Lazily created so every call, refreshes included, reuses the same dispatcher threads.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        // Shared tag with ActivityListRuteBrt; cancelling in onDestroy is scoped to this queue.
        request.setTag(Service.TAG_RUTE_BRT);
        request.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(request);
        // Shown once queued; either listener hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_item_rute_brt);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = (ProgressBar)findViewById(R.id.progress_rute_brt);
        txtCobaLagi = (TextView)findViewById(R.id.tv_brt_coba_lagi);
        recyclerView = (RecyclerView)findViewById(R.id.rv_list_rute_brt);
        swipeBrt = (SwipeRefreshLayout)findViewById(R.id.swipe_list_rute_brt);

        // API 23 and newer uses color_menumerah for the status bar; older versions apply the same
        // flags with black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.color_menumerah));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.black));;
        }

        // Each swipe queues another request even if one is still pending; each reply rebuilds the
        // list, so the last delivered wins.
        swipeBrt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }

            void reloadData(){
                getRequest();
                // Runs immediately after queueing, not on completion, so the swipe indicator
                // closes at once.
                stopRefreshing();
            }

            void stopRefreshing(){
                swipeBrt.setRefreshing(false);
            }
        });

        // Initial load; later loads only come from swipes.
        getRequest();

        // Shown on every creation, after the first request is already queued.
        Toast.makeText(getBaseContext(), "BRT V2", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before stop prevents a late reply from reaching listeners of a destroyed
        // activity.
        if (requestQueue!=null){
            requestQueue.cancelAll(Service.TAG_RUTE_BRT);
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The super result is discarded and true returned for all items; only android.R.id.home
        // closes the screen.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == android.R.id.home){
            finish();
        }
        return true;
    }
}
