/*
 * Shows a list of angkot routes fetched from one HTTP GET endpoint. onCreate binds the views,
 * colours the status bar and calls getRequest. getRequest queues a Volley StringRequest and shows
 * the progress bar. On a reply whose success flag is true, the response listener parses the JSON
 * data array into CRuteAngkot objects and gives them to an AdapterListRuteAngkot on the
 * RecyclerView; otherwise it shows the retry text. The request is tagged so that onDestroy can
 * cancel it before stopping the queue.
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.object.CRuteAngkot;
import com.jalteria.plesiran.etransport.utils.Service;
import com.jalteria.plesiran.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListRuteAngkot extends AppCompatActivity {

    private TextView txtTipes, txtCobaLagi;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Rebuilt from scratch on each successful response and then handed to a new adapter, so an
     * earlier list is never appended to.
     */
    private ArrayList<CRuteAngkot> arrCRuteAngkot;
    /**
     * Created on the first getRequest and reused by later calls; it stays null until then, which
     * is why onDestroy checks it.
     */
    private RequestQueue requestQueue;

    /**
     * Every call shares one RequestQueue, which onDestroy cancels and stops.
     */
    public void getRequest(){
        // Volley delivers both listeners on the main thread, so they can update views directly;
        // nothing is sent until the request is added to the queue below.
        StringRequest request = new StringRequest(Request.Method.GET, Service.URL_RUTE_ANGKOT_ALL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The raw body goes to Utils.longInfo before any parsing, so even malformed
                // replies reach it.
                Utils.longInfo(s);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject o = new JSONObject(s);
                    // getString throws JSONException when the key is absent, which lands in the
                    // catch below; it also turns a JSON boolean into text, so both true and "true"
                    // pass the check.
                    String success = o.getString("success");
                    if (success.equals("true")){
                        LinearLayoutManager manager = new LinearLayoutManager(ActivityListRuteAngkot.this);
                        recyclerView.setLayoutManager(manager);
                        recyclerView.setVisibility(View.VISIBLE);
                        if (success.equals("true")){
                            // An empty data array still reaches the adapter, giving an empty but
                            // visible list rather than the retry text.
                            JSONArray jarr = o.getJSONArray("data");
                            arrCRuteAngkot = new ArrayList<>();
                            for (int i=0;i<jarr.length();i++){
                                JSONObject jsonObject = jarr.getJSONObject(i);
                                // Every field is required: a single missing key in any item aborts
                                // the whole parse through JSONException, and no partial list is
                                // shown.
                                String id = jsonObject.getString("id");
                                String nama = jsonObject.getString("nama");
                                String id_jenis_transportasi = jsonObject.getString("id_jenis_transportasi");
                                String icon = jsonObject.getString("icon");
                                String warna = jsonObject.getString("warna");
                                String tarif = jsonObject.getString("tarif");
                                String rute = jsonObject.getString("rute");
                                String jam_operasional = jsonObject.getString("jam_operasional");
                                String jml_armada = jsonObject.getString("jml_armada");
                                String jarak_rute = jsonObject.getString("jarak_rute");

                                // Arguments follow the constructor's order, in which jarak_rute
                                // comes before jml_armada, the reverse of the order they are read
                                // above.
                                CRuteAngkot cRuteAngkot = new CRuteAngkot(id, nama, id_jenis_transportasi, icon,
                                        warna, tarif, rute, jam_operasional, jarak_rute, jml_armada);
                                arrCRuteAngkot.add(cRuteAngkot);
                            }
                        }
                        // The adapter is built only after the loop finishes, so the RecyclerView
                        // switches to the complete list in one step.
                        AdapterListRuteAngkot mAdapter = new AdapterListRuteAngkot(ActivityListRuteAngkot.this, arrCRuteAngkot);
                        recyclerView.setAdapter(mAdapter);
                    }else {
                        // Any success value other than true, for example false, takes this branch;
                        // the RecyclerView keeps whatever visibility it had.
                        progressBar.setVisibility(View.GONE);
                        txtCobaLagi.setVisibility(View.VISIBLE);
                        txtCobaLagi.setText("Belum ada data yang tersedia");
                    }
                } catch (JSONException e) {
                    // Malformed text, a missing key or a data field that is not an array all end
                    // here, after the progress bar has been hidden.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    txtCobaLagi.setVisibility(View.VISIBLE);
                    Toast.makeText(ActivityListRuteAngkot.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures, timeouts and error status codes arrive here once the retry
                // policy gives up.
                progressBar.setVisibility(View.GONE);
                txtCobaLagi.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
            }
        });
        // Reusing the queue avoids starting a new set of dispatcher threads on each call.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        // The tag lets onDestroy cancel this activity's pending requests.
        request.setTag(Service.TAG_RUTE_ANGKOT);
        request.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(request);
        // Shown after queueing; both listeners hide it again on every outcome.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_item_rute_angkot);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = (ProgressBar)findViewById(R.id.progress_rute_angkot);
        txtCobaLagi = (TextView)findViewById(R.id.tv_angkot_coba_lagi);
        recyclerView = (RecyclerView)findViewById(R.id.rv_list_rute_angkot);


        // On API 23 and up the status bar gets color_menumerah; on older versions the same flags
        // are set and the colour is black.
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

        // Loading starts as soon as the views are bound, so each creation of the activity issues a
        // fresh request.
        getRequest();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before stopping means a reply that arrives late is not delivered to listeners
        // that would update views of a destroyed activity.
        if (requestQueue!=null){
            requestQueue.cancelAll(Service.TAG_RUTE_ANGKOT);
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result of the super call is ignored: every item is reported as handled, and only the
        // up arrow (android.R.id.home) finishes the activity.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == android.R.id.home){
            finish();
        }
        return true;
    }
}
