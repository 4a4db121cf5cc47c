/*
 * Shows a list of BRT routes fetched from one HTTP GET endpoint, with pull-to-refresh. onCreate
 * binds the views, colours the status bar, installs a refresh listener and calls getRequest. Each
 * swipe calls getRequest again. getRequest queues a tagged Volley StringRequest and shows the
 * progress bar. The response listener turns the JSON data array into CRuteBrt objects and hands
 * them to a new AdapterListRuteBrt, or shows the retry text when the flag is not true or parsing
 * fails. onDestroy cancels by tag and stops the queue.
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

public class ActivityListRuteBrt extends AppCompatActivity {

    private TextView txtTipes, txtCobaLagi;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Only drives reloads; its own spinner is cleared right after each reload is queued, so
     * progress is shown by progressBar instead.
     */
    private SwipeRefreshLayout swipeBrt;
    /**
     * Replaced with a new list on each successful response, so a refresh never duplicates earlier
     * entries.
     */
    private ArrayList<CRuteBrt> arrCRuteBrt;
    /**
     * Lazily created in getRequest; null until the first call, hence the check in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Every call, refreshes included, shares one RequestQueue, which onDestroy stops.
     */
    public void getRequest(){
        // Listeners run on the main thread, as Volley delivers there, so they touch views
        // directly.
        StringRequest request = new StringRequest(Request.Method.GET, Service.URL_RUTE_BRT_ALL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Utils.longInfo(s);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject o = new JSONObject(s);
                    // A missing success key throws JSONException and goes to the catch; a boolean
                    // true is read as the text "true" and passes.
                    String success = o.getString("success");
                    if (success.equals("true")){
                        LinearLayoutManager manager = new LinearLayoutManager(ActivityListRuteBrt.this);
                        recyclerView.setLayoutManager(manager);
                        recyclerView.setVisibility(View.VISIBLE);
                        if (success.equals("true")){
                            // With an empty data array the loop is skipped and the adapter gets an
                            // empty list; the retry text stays hidden.
                            JSONArray jarr = o.getJSONArray("data");
                            arrCRuteBrt = new ArrayList<>();
                            for (int i=0;i<jarr.length();i++){
                                JSONObject jsonObject = jarr.getJSONObject(i);
                                // Each of the five keys must exist in every item, or the whole
                                // reply is rejected through JSONException.
                                String id = jsonObject.getString("id");
                                String nama = jsonObject.getString("nama");
                                String id_jenis_transportasi = jsonObject.getString("id_jenis_transportasi");
                                String icon = jsonObject.getString("icon");
                                String warna = jsonObject.getString("warna");

                                CRuteBrt cRuteBrt = new CRuteBrt(id, nama, id_jenis_transportasi, icon, warna);
                                arrCRuteBrt.add(cRuteBrt);
                            }
                        }
                        // Set only after the loop, so a refresh swaps the whole list at once.
                        AdapterListRuteBrt mAdapter = new AdapterListRuteBrt(ActivityListRuteBrt.this, arrCRuteBrt);
                        recyclerView.setAdapter(mAdapter);
                    }else {
                        // Reached for any flag other than true; the retry text is shown and the
                        // list keeps its previous state.
                        progressBar.setVisibility(View.GONE);
                        txtCobaLagi.setVisibility(View.VISIBLE);
                        txtCobaLagi.setText("Belum ada data yang tersedia");
                    }
                } catch (JSONException e) {
                    // Covers unparsable text, missing keys and a non-array data field.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    txtCobaLagi.setVisibility(View.VISIBLE);
                    Toast.makeText(ActivityListRuteBrt.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Reached when Volley gives up under the retry policy, for example on a timeout or
                // an error status code.
                progressBar.setVisibility(View.GONE);
                txtCobaLagi.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
            }
        });
        // One queue per activity instance; refreshes reuse it instead of creating new threads.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        // The tag is what onDestroy cancels by.
        request.setTag(Service.TAG_RUTE_BRT);
        request.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(request);
        // Made visible after queueing; whichever listener runs hides it again.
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

        // API 23 and up gets color_menumerah; older versions set the same flags with a black
        // status bar.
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

        // Swipes issue a new request each time, even while an earlier one is pending; each reply
        // that arrives rebuilds the list, so the last one delivered is what remains.
        swipeBrt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }

            void reloadData(){
                getRequest();
                // Runs right after the request is queued, not when it completes, so the swipe
                // spinner disappears at once.
                stopRefreshing();
            }

            void stopRefreshing(){
                swipeBrt.setRefreshing(false);
            }
        });

        // The first load starts on creation; later loads come only from swipes.
        getRequest();
    }

    @Override
    protected void onDestroy() {
        // Cancelling first keeps late replies from reaching listeners after the views are gone;
        // stop then halts the queue's threads.
        if (requestQueue!=null){
            requestQueue.cancelAll(Service.TAG_RUTE_BRT);
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled; only android.R.id.home finishes the activity.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == android.R.id.home){
            finish();
        }
        return true;
    }
}
