/*
 * Downloads the full route list once through Volley, keeps it in memory and lets the user filter
 * it by name as they type. onCreate builds one GET request whose response handler replaces
 * arrRuteAll and reveals the search layout. The text watcher reads whatever arrRuteAll holds at
 * that moment and installs a fresh AdapterListSearch over the matches. On a failed or unsuccessful
 * response the retry button puts the same request object back on the activity's own queue.
 * onDestroy cancels that request by its current tag and stops the queue.
 */
package com.jalteria.plesiran.etransport;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.object.CRuteAll;
import com.jalteria.plesiran.etransport.utils.Service;
import com.jalteria.plesiran.utils.Utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySearchRoute extends AppCompatActivity {
    /**
     * Holds only the match result of the last row tested by the filter loop; it is overwritten for
     * every row on every edit.
     */
    private boolean stat = false;
    private boolean isActivityActive = false;
    /**
     * The one request object used for both the first load and every retry; the tag it carries when
     * onDestroy runs decides what gets cancelled.
     */
    private StringRequest ruteRequest;
    private RequestQueue requestQueue;
    private Button btnCobaLagi;
    private LinearLayout layoutMain;
    private ProgressBar progressBar;
    private ListView listRuteAll;
    /**
     * Replaced, not cleared, on each successful parse, and the watcher reads this field on every
     * edit, so filtering always uses the latest response.
     */
    private ArrayList<CRuteAll> arrRuteAll = new ArrayList<>();
    private AdapterListSearch adapter;
    private long mLastClickTime = 0;

    /**
     * Scratch fields reused while parsing each JSON object; when a key is absent the field keeps
     * the previous object's value, or null for the first object.
     */
    private String id, nama, id_transportasi, ikon,warna;

    /**
     * setStatusBarColor needs API 21, which is why onCreate carries this annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_search);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // From API 23 the status bar is tinted color_menumerah; older devices get black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            final Window window = this.getWindow();

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_menumerah));

        } else {

            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBarSearch);
        layoutMain = (LinearLayout) findViewById(R.id.layoutSearchMain);

        btnCobaLagi = (Button) findViewById(R.id.btnSearch_cobaLagi);
        // Only reached after a failed load, because the button is made visible only by the error
        // listener or a non-"true" success value.
        btnCobaLagi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnCobaLagi.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                // Retry re-adds the same request object to the screen's queue, tagged differently
                // from the first attempt.
                ruteRequest.setTag(Service.TAG_RUTE_ALL);
                requestQueue.add(ruteRequest);
            }
        });

        EditText etxtSearch_cari = (EditText) findViewById(R.id.etxtSearch_cari);
        // Focuses the search field as soon as the screen opens, so the user can type straight
        // away.
        etxtSearch_cari.requestFocus();
        etxtSearch_cari.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Every edit rebuilds the result list from arrRuteAll and installs a new adapter, so
            // an empty query matches every route. arrRuteAll stays empty until the first response
            // arrives, so typing before that shows no rows.
            @Override
            public void afterTextChanged(Editable editable) {
                // A new list is built for every edit, so matches always keep the server's order
                // and nothing carries over from an earlier query.
                ArrayList<CRuteAll> arrayListItemSearch = new ArrayList<>();
                for (int i = 0; i < arrRuteAll.size(); i++) {
                    String id = arrRuteAll.get(i).getId();
                    String nama = arrRuteAll.get(i).getNama();
                    String idTransportasi = arrRuteAll.get(i).getId_transportasi();
                    String ikon = arrRuteAll.get(i).getIkon();
                    String warna = arrRuteAll.get(i).getWarna();

                    // Pattern.quote makes the query literal, so characters such as "." or "("
                    // match only themselves; for example "k.1" matches "Rute K.1" but not "Rute
                    // K21". The pattern is the same for every row.
                    Pattern pattern = Pattern.compile(Pattern.quote(editable.toString()), Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(nama);
                    // find() looks anywhere in the name, so "rut" matches "Rute 5" because
                    // CASE_INSENSITIVE is set.
                    stat = matcher.find();
                    if (stat) {
                        arrayListItemSearch.add(new CRuteAll(id, nama, idTransportasi, ikon,warna));
                    }
                }
                // A new adapter is created per keystroke instead of updating an existing one.
                BaseAdapter baseAdapter = new AdapterListSearch(ActivitySearchRoute.this, arrayListItemSearch);
                listRuteAll.setAdapter(baseAdapter);
                baseAdapter.notifyDataSetChanged();

            }
        });

        // Assigned after the watcher is registered; that is enough because the watcher only reads
        // listRuteAll once the user has edited the text.
        listRuteAll = (ListView) findViewById(R.id.listSearch);

        ruteRequest = new StringRequest(Request.Method.GET, Service.URL_RUTE_ALL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Utils.longInfo(response);
                    // Starting from a new list means a retried load replaces the routes instead of
                    // appending duplicates.
                    arrRuteAll = new ArrayList<>();

                    JSONObject res = new JSONObject(response);
                    // JSONObject.getString turns a boolean true into "true", so both a boolean and
                    // a string "true" pass this check.
                    if (res.getString("success").equals("true")) {
                        JSONArray arr = res.getJSONArray("data");
                        for (int i=0;i<arr.length(); i++){
                            JSONObject obj = arr.getJSONObject(i);
                            if(obj.has("id")){id = obj.getString("id");}
                            if(obj.has("nama")){nama = obj.getString("nama");}
                            if(obj.has("id_jenis_transportasi")){id_transportasi = obj.getString("id_jenis_transportasi");}
                            if(obj.has("icon")){ikon = obj.getString("icon");}
                            if (obj.has("warna")) {
                                warna = obj.getString("warna");
                            }

                            CRuteAll cRuteAll = new CRuteAll(id, nama, id_transportasi, ikon,warna);
                            arrRuteAll.add(cRuteAll);
                        }

                        // The search layout is shown only when success is "true"; any other value
                        // shows the retry button.
                        progressBar.setVisibility(View.GONE);
                        layoutMain.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        btnCobaLagi.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(ActivitySearchRoute.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures swap the spinner for the retry button before Utils
                // reports the error.
                progressBar.setVisibility(View.GONE);
                btnCobaLagi.setVisibility(View.VISIBLE);
                Utils.errorResponse(ActivitySearchRoute.this, error);
            }
        });
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // The first attempt is tagged TAG_ATCS; a retry retags the same object with TAG_RUTE_ALL.
        ruteRequest.setTag(Service.TAG_ATCS);
        ruteRequest.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(ruteRequest);
    }

    /**
     * Up navigation closes the screen; true is returned for every item, so the menu event is
     * treated as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        // isActivityActive is true only between onResume and the next onPause or onStop.
        isActivityActive = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        isActivityActive = true;
        super.onResume();
    }

    @Override
    public void onStop() {
        isActivityActive = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancels by the tag the request holds now: TAG_ATCS if no retry happened, TAG_RUTE_ALL
        // after one.
        requestQueue.cancelAll(ruteRequest.getTag());
        // The queue was created by this activity, so it is stopped here and not left running after
        // the screen is gone.
        requestQueue.stop();
        super.onDestroy();
    }
}
