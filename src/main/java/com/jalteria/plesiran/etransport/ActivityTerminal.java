/*
 * Shows the details of one bus terminal fetched from a fixed endpoint: address, facilities, phone,
 * a picture and the distance from the user's stored location. While the screen is open, location
 * updates from LocationUtils are written into SessionFusedLocation, but the distance uses the
 * coordinates read from that session once in onCreate, kept in the static currentLatLng. On a
 * successful response the handler fills the views and wires the phone, navigation and bus-list
 * actions, so none of them react before the data arrives. The request is tagged TAG_JADWAL_KRL,
 * and onDestroy cancels it by that tag and stops the activity's queue.
 */
package com.jalteria.plesiran.etransport;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.location.LocationUtils;
import com.jalteria.plesiran.etransport.location.SessionFusedLocation;
import com.jalteria.plesiran.etransport.object.CBus;
import com.jalteria.plesiran.etransport.utils.Service;
import com.jalteria.plesiran.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTerminal extends AppCompatActivity {
    private SwipeRefreshLayout swipeJadwalKrl;
    private RequestQueue requestQueue;
    private RecyclerView recyclerView;
    private StringRequest ruteRequest;
    private TextView txtCobaLagi,btnTerminal,tvAlamat,tvFasilitas,tvTelp,tvNav,tvDistance;
    private ListView listBus;
    private ProgressBar progressBar;
    private LinearLayout linMain;
    private boolean stat = false;
    private int length = 0;

    /**
     * Static, so it is shared by every instance of this activity; it is written in onCreate and
     * read by the response handler to compute the distance.
     */
    static LatLng currentLatLng = null;
    LocationUtils locationUtils;

    private ArrayList<CBus> arrCBus;
    private AdapterListBus adapter;

    private String id,idRute,trayek,jam,telepon,namaPerhentian,tarif,nama_armada,jml_armada,idPerhentian, nama_perusahaan;

    /**
     * Opens a maps directions link with the terminal as destination; for lat 1.5 and lng 2.25 the
     * URI ends in "daddr=1.5,2.25". Double.toString always uses a dot, so the URI does not depend
     * on the locale.
     */
    private void startNavigateActivity(double lat, double lng)
    {
        try
        {
            String uri = String.format("http://maps.google.com/maps?daddr=%s,%s", Double.toString(lat), Double.toString(lng));
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }
        catch (ActivityNotFoundException e) { }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so no call
     * permission is needed.
     */
    public void callPhone(String phone){
        Intent call = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
        startActivity(call);
    }

    /**
     * Location.distanceTo returns metres as a float; Math.round turns it into a whole number, so
     * 1234.6 m comes back as 1235.0. The provider names "One" and "Two" are only labels.
     */
    public float getDistance(LatLng myLatLng, double lat, double lng){
        Location loc1 = new Location("One");
        loc1.setLatitude(myLatLng.latitude);
        loc1.setLongitude(myLatLng.longitude);
        Location loc2 = new Location("Two");
        loc2.setLatitude(lat);
        loc2.setLongitude(lng);

        return Math.abs(Math.round(loc2.distanceTo(loc1)));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_terminal);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvAlamat = (TextView) findViewById(R.id.tv_alamat_terminal);
        tvDistance = (TextView) findViewById(R.id.tv_jarak_terminal);
        tvFasilitas = (TextView) findViewById(R.id.tv_fasilitas_terminal);
        tvTelp = (TextView) findViewById(R.id.tv_telp_terminal);
        tvNav = (TextView) findViewById(R.id.btnNavigasiTerminal);
        btnTerminal = (TextView) findViewById(R.id.btnTerminal);

        progressBar = (ProgressBar)findViewById(R.id.progress_bus);

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollAll);

        // The title is a fixed string, matching the single terminal that
        // Service.URL_TERMINAL_PORIS returns.
        getSupportActionBar().setTitle("Detail Terminal Poris Plawad");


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

        final SessionFusedLocation sessionLocation = new SessionFusedLocation(ActivityTerminal.this);

        locationUtils = new LocationUtils(this);
        locationUtils.onStartLocationUtils();
        locationUtils.setLocationCallback(new LocationUtils.LastLocation() {
            // The last-known location is ignored; only live updates are written to the session.
            @Override
            public void onLastLocationCallback(@NonNull Location location) {
            }
        }, new LocationUtils.LocationUpdate() {
            @Override
            public void onLocationUpdate(Location location) {
                // Coordinates are stored as strings, and the code below parses them back with
                // Double.parseDouble.
                sessionLocation.setCurrentLatitude(String.valueOf(location.getLatitude()));
                sessionLocation.setCurrentLongitude(String.valueOf(location.getLongitude()));
            }
        });

        // Reads the stored coordinates once, before any update from locationUtils can arrive. A
        // session with no stored location gives the city centre.
        currentLatLng = new LatLng(
                Double.parseDouble("" + sessionLocation.getCurrentLatitude()),
                Double.parseDouble("" + sessionLocation.getCurrentLongitude()));

        Request<String> request = new StringRequest(Request.Method.GET, Service.URL_TERMINAL_PORIS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject res = new JSONObject(response);

                    // Any value other than "true" changes nothing on screen, so the progress bar
                    // keeps showing.
                    if (res.getString("success").equals("true")) {
                        // "data" is read as a single object, not an array, because the endpoint
                        // describes one terminal.
                        JSONObject arr = res.getJSONObject("data");

                        // getString throws JSONException for any missing key, which skips the rest
                        // of this block and shows the toast in the catch.
                        String id = arr.getString("id");
                        String alamat = arr.getString("alamat");
                        String telepon = arr.getString("telepon");
                        String fasilitas= arr.getString("fasilitas");
                        final String lat= arr.getString("lat");
                        final String lng= arr.getString("lng");
                        String filename = arr.getString("filename");

                        // Uses the position read in onCreate, not any update received since.
                        float distance = getDistance(currentLatLng,Double.parseDouble(lat),Double.parseDouble(lng));
                        String distanceSatuan;
                        // Under 1000 m the distance is shown in whole metres, for example 850
                        // gives "850 M"; otherwise in kilometres with two decimals, so 1234 gives
                        // "1.23 Km". String.format uses the default locale, so some locales show a
                        // decimal comma.
                        if (distance < 1000) {
                            distanceSatuan = String.format("%.0f", distance / 1.f) + " M";
                        } else {
                            distanceSatuan = String.format("%.02f", distance / 1000.f) + " Km";
                        }


                        tvAlamat.setText(alamat);
                        tvFasilitas.setText(fasilitas);
                        tvTelp.setText(telepon);
                        tvDistance.setText(distanceSatuan);

                        // A tap handler is attached only when a number is present; it dials
                        // whatever text the view shows at tap time.
                        if (!telepon.equals("")) {
                            tvTelp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    callPhone(tvTelp.getText().toString());
                                }
                            });

                        }

                        // lat and lng are captured as strings and parsed again on each tap.
                        tvNav.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startNavigateActivity(Double.parseDouble(lat),Double.parseDouble(lng));
                            }
                        });

                        String url = Utils.toReadableUrl(filename);
                        ImageView imageView = (ImageView) findViewById(R.id.img_bus_poris);
                        try {
                            // NO_CACHE skips Picasso's memory cache, so the image is loaded again
                            // on every visit.
                            Picasso.with(ActivityTerminal.this).load(url)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .into(imageView);
                        } catch (Exception e) {
                            // If the first load call throws, a second request is made that falls
                            // back to the placeholder and error drawables.
                            Picasso.with(ActivityTerminal.this).load("#")
                                    .placeholder(R.drawable.ic_def_image)
                                    .error(R.drawable.ic_err_image)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .into(imageView);
                        }


                        // The spinner is hidden only on this success path; the error listener and
                        // the JSON catch leave it visible.
                        progressBar.setVisibility(View.GONE);

                        // The bus-list button gets its handler only here, so it does nothing until
                        // the terminal data has loaded.
                        btnTerminal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ActivityTerminal.this, ActivityListBus.class);
                                startActivity(intent);
                            }
                        });
                    }
                } catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(ActivityTerminal.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only reports the error; no retry control is shown on this screen.
                Utils.errorResponse(ActivityTerminal.this, error);
            }
        });
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // onDestroy cancels by this same tag.
        request.setTag(Service.TAG_JADWAL_KRL);
        request.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // Guards against onDestroy running when onCreate never got as far as creating the queue.
        if(requestQueue !=null){
            requestQueue.cancelAll(Service.TAG_JADWAL_KRL);
            requestQueue.stop();
        }
        super.onDestroy();

    }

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
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
