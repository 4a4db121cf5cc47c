/*
 * Loads transport information entries from the server with one Volley GET and shows them in a
 * RecyclerView. onCreate styles the status bar and calls getRequest, which builds the request,
 * enqueues it and shows the progress bar. The response handler then fills the list, shows a
 * no-information text, or reports a parse error. onDestroy cancels the tagged request and stops
 * the queue.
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
import com.jalteria.plesiran.etransport.object.Cinfo;
import com.jalteria.plesiran.etransport.utils.Service;
import com.jalteria.plesiran.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListInfoTransport extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RequestQueue requestQueue;
    /**
     * Replaced with a new list on each successful response and handed to the adapter; it stays
     * null until then.
     */
    private ArrayList<Cinfo> arrCInfoTransport;
    private ProgressBar progressBar;
    private TextView txtTipes, txtCobaLagi;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.et_activity_list_info);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = (ProgressBar) findViewById(R.id.progressInfo);
        txtCobaLagi = (TextView) findViewById(R.id.txtListInfo_cobaLagi);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list_info);

        // API 23 and up uses the red menu colour for the status bar; the else branch, which covers
        // API 21 and 22 here, uses black.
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
        getRequest();
    }

    public void getRequest() {
        Request<String> getPushNotif = new StringRequest(Request.Method.GET, Service.URL_INFORMATION_ALL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.longInfo(response);
                // The spinner is hidden as soon as any response arrives, before parsing, so every
                // branch below starts with it gone.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String getsuccess = jsonObject.getString("success");

                    if (getsuccess.equals("true")) {
                        // The layout manager is attached only on success, just before the adapter,
                        // because the RecyclerView needs one to lay out its rows.
                        final LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityListInfoTransport.this);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setVisibility(View.VISIBLE);

                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        arrCInfoTransport = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Every key is read with getString, so a row missing any of the seven
                            // keys throws, and the catch below shows the error state instead of a
                            // partial list.
                            String id = jsonObject1.getString("id");
                            String administrator = jsonObject1.getString("administrator");
                            String judul = jsonObject1.getString("judul");
                            String info = jsonObject1.getString("info");
                            String hastag = jsonObject1.getString("hastag");
                            String waktu = jsonObject1.getString("waktu");
                            String tanggal = jsonObject1.getString("tanggal");

                            Cinfo cinfo = new Cinfo(id, administrator, judul, info, hastag, waktu, tanggal);
                            arrCInfoTransport.add(cinfo);
                        }

                        AdapterListInfoTransport adapter = new AdapterListInfoTransport(ActivityListInfoTransport.this, arrCInfoTransport);
                        recyclerView.setAdapter(adapter);
                    } else {
                        // A "success" value other than the string "true" is treated as having no
                        // data, so the retry text is reused to say there is no information.
                        progressBar.setVisibility(View.GONE);
                        txtCobaLagi.setVisibility(View.VISIBLE);
                        txtCobaLagi.setText("Tidak ada informasi");
                    }
                } catch (JSONException e) {
                    // Parse failures hide the spinner, show the retry text and show a generic
                    // error toast.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    txtCobaLagi.setVisibility(View.VISIBLE);
                    Toast.makeText(ActivityListInfoTransport.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a connection or HTTP error both the spinner and the retry text are hidden,
                // which leaves only the long toast.
                progressBar.setVisibility(View.GONE);
                txtCobaLagi.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
            }
        });
        // One queue serves every call; onDestroy cancels its request and stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        getPushNotif.setTag(Service.TAG_ETRANSPORT_INFO);
        getPushNotif.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(getPushNotif);
        // Volley delivers responses on the main thread, so this runs before onResponse can hide
        // the bar again.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag before stopping keeps the listeners from firing after the activity is
        // gone.
        if (requestQueue != null) {
            requestQueue.cancelAll(Service.TAG_ETRANSPORT_INFO);
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled; only home closes the screen.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return true;
    }
}
