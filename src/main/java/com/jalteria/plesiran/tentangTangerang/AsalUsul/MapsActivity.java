/*
 * Shows a Google map of Tangerang's kecamatan as coloured, clickable polygons, and lets the user
 * open a kecamatan by tapping its polygon or by picking its name from an autocomplete box.
 * onCreate sets up the status bar and the empty name adapter, then asks for the map. onMapReady
 * stores the map and only then starts loadKecamatan. The Volley response in loadKecamatan parses
 * every kecamatan, fills arrayListKecamatan and the adapter, draws the polygons and attaches the
 * click listeners. Both click paths start BerandaKecamatanActivity with the extras "id_kec" and
 * "nama_kec", and zoomToTangerang recentres the camera.
 */
package com.jalteria.plesiran.tentangTangerang.AsalUsul;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.utils.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs; every method that draws or zooms relies on it being set.
     */
    private GoogleMap mMap;
    /**
     * Fill colours are picked by a kecamatan's position in the server list, so entry i gets
     * listColor[i]. Redraws use the same position, so each kecamatan keeps its colour.
     */
    private  final  String[] listColor = new String[]{"#ED0A3F", "#FF3F34", "#FF861F", "#FBE870", "#C5E17A", "#01A368",
                                                        "#76D7EA", "#0066FF", "#8359A3", "#FFFFFF", "#AF593E",
                                                        "#8B8680", "#F653A6"};
    
    /**
     * Chooses how loadKecamatan paints polygons. "kecamatan" gives each polygon its own colour and
     * its id as tag, while "tangerang" paints them all green with the tag "tangerang". The image
     * button redraws only when this is not "kecamatan".
     */
    private String flag = "kecamatan";

    //autocomplete
    private CustomAutoCompleteTextView autoCompleteTextView;
    /**
     * Names shown by the autocomplete. The adapter wraps this same list, so names added here
     * appear once notifyDataSetChanged is called.
     */
    private ArrayList<String> arrNamaKec;
    private ArrayAdapter<String> adapter;
    /**
     * Parsed kecamatan in server order. A fresh list is built on each successful response, and the
     * redraw and both click listeners read it to map ids to names.
     */
    private ArrayList<Kecamatan> arrayListKecamatan;

    /**
     * Builds the screen and requests the map asynchronously. Nothing is loaded here, because
     * polygons can only be drawn once onMapReady supplies the map. The API 21 requirement matches
     * setStatusBarColor below.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kg_activity_maps);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // From API 23 the status bar takes the color_menumerah colour with dark icons; below that
        // it is black. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set for setStatusBarColor to
        // take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_menumerah));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        autoCompleteTextView = (CustomAutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
        arrNamaKec = new ArrayList<>();
        // The adapter starts empty because arrNamaKec is only filled by the response handler.
        adapter = new ArrayAdapter<String>(MapsActivity.this,
                android.R.layout.simple_dropdown_item_1line, arrNamaKec);
        autoCompleteTextView.setAdapter(adapter);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through this activity's onMapReady.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // The kecamatan are requested only now, because the response handler draws on mMap.
        loadKecamatan();

        mMap.getUiSettings().setZoomControlsEnabled(true);

        zoomToTangerang(mMap);

        ImageView imgKec = (ImageView)findViewById(R.id.imgKec);
        // Tapping the image redraws the per-kecamatan colours only if the flag is not already
        // "kecamatan", and it always recentres on Tangerang.
        imgKec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flag.equals("kecamatan")){
                    drawKecamatanPolygons(arrayListKecamatan, mMap);
                    flag = "kecamatan";
                }

                zoomToTangerang(mMap);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the map and redraws every kecamatan from the stored list. Each wilayah_kec is a
     * comma-separated list of "lon lat" pairs, so "106.6 -6.18, 106.7 -6.20" becomes LatLng(-6.18,
     * 106.6) and LatLng(-6.20, 106.7). Ids "3" and "5" are held back during the loop and added
     * after it, each keeping the colour of its list position.
     */
    void drawKecamatanPolygons(ArrayList<Kecamatan> kecamatans, GoogleMap mMap){

        mMap.clear();
        ArrayList<LatLng> pelabuhanLocation = null;
        ArrayList<LatLng> kuncirLocation = null;
        // Fallback colour indices, replaced by the real list positions when ids "3" and "5" are
        // found.
        int pelabuhanColor = 10;
        int kunciColor = 1;

        for (int i = 0; i < kecamatans.size(); i++) {
            //get id of the kecamatan
            String idKecamatan = kecamatans.get(i).getId_kec();

            //convert string to latlng
            String coordinate = kecamatans.get(i).getWilayah_kec();

            String[] locationValue = coordinate.split(",");

            ArrayList<LatLng> selectedLocation = new ArrayList<>();

            for (int j = 0; j < locationValue.length; j++) {

                locationValue[j] = locationValue[j].trim();

                String[] spaceSeparated = locationValue[j].split(" ");

                // Values are parsed as float, so each coordinate keeps only about seven
                // significant digits.
                selectedLocation.add(new LatLng(Float.parseFloat(spaceSeparated[1]), Float.parseFloat(spaceSeparated[0])));
            }

            if (!idKecamatan.equals("3") && !idKecamatan.equals("5")){
                mMap.addPolygon(new PolygonOptions().addAll(selectedLocation).fillColor(Color.parseColor(listColor[i])).strokeColor(Color.TRANSPARENT)
                        .clickable(true)).setTag(idKecamatan);
            } else if (idKecamatan.equals("3")) {
                pelabuhanLocation = selectedLocation;
                pelabuhanColor = i;
            } else if (idKecamatan.equals("5")) {
                kunciColor = i;
                kuncirLocation = selectedLocation;
            }
        }

        // kecamatan 3 and 5 are drawn last, on top of the others
        mMap.addPolygon(new PolygonOptions().addAll(pelabuhanLocation).fillColor(Color.parseColor(listColor[pelabuhanColor])).strokeColor(Color.TRANSPARENT)
                .clickable(true)).setTag("3");
        mMap.addPolygon(new PolygonOptions().addAll(kuncirLocation).fillColor(Color.parseColor(listColor[kunciColor])).strokeColor(Color.TRANSPARENT)
                .clickable(true)).setTag("5");

    }


    /**
     * Fetches the kecamatan list with a GET to API.getKecamatan, using API headers, while a
     * non-cancelable progress dialog is shown. It expects JSON with a boolean "success" and a
     * "data" array. Each entry's fields become a Kecamatan, and its "POLYGON((...))" text is
     * stripped to the bare coordinate list before it is stored and drawn.
     */
    void loadKecamatan() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Tunggu sebentar...");
        progressDialog.show();


        StringRequest requestGetListPolygon = new StringRequest(Request.Method.GET , API.getKecamatan,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is closed first, so it disappears whether parsing succeeds or
                        // throws.
                        progressDialog.dismiss();
                        try {
                            Log.e("response", response);
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            // If success is false, nothing is listed, drawn or wired up.
                            if (success) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                arrayListKecamatan = new ArrayList<>();
                                Kecamatan kecamatan;
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String id_kec = object.getString("id_kec");

                                    String nama_kec = object.getString("nama_kec");
                                    arrNamaKec.add(nama_kec);

                                    String alamat_kec = object.getString("alamat_kec");

                                    String no_telp = object.getString("no_telp");

                                    String nama_camat = object.getString("nama_camat");

                                    String jumlah_kel = object.getString("jumlah_kel");

                                    String luas_wilay = object.getString("luas_wilay");

                                    String jumlah_pen = object.getString("jumlah_pen");

                                    String wilayah_kec = object.getString("wilayah_kec");
                                    // Removing the "POLYGON((" prefix and the "))" suffix leaves
                                    // "lon lat, lon lat, ...", which is split the same way as in
                                    // drawKecamatanPolygons.
                                    wilayah_kec = wilayah_kec.replace("POLYGON((", "");
                                    wilayah_kec = wilayah_kec.replace("))", "");
                                    wilayah_kec = wilayah_kec.trim();

                                    kecamatan = new Kecamatan(id_kec, nama_kec, alamat_kec, no_telp,
                                            nama_camat, jumlah_kel, luas_wilay, jumlah_pen, wilayah_kec);

                                    arrayListKecamatan.add(kecamatan);

                                    //convert string to latlng
                                    String[] locationValue = wilayah_kec.split(",");

                                    List<LatLng> selectedLocation = new ArrayList<>();

                                    for (int j = 0; j < locationValue.length; j++) {

                                        locationValue[j] = locationValue[j].trim();

                                        String[] spaceSeparated = locationValue[j].split(" ");

                                        selectedLocation.add(new LatLng(Float.parseFloat(spaceSeparated[1]), Float.parseFloat(spaceSeparated[0])));
                                    }

                                    // Unlike drawKecamatanPolygons, this first draw adds polygons
                                    // strictly in list order, without holding back ids "3" and
                                    // "5".
                                    if (flag.equals("tangerang")){
                                        mMap.addPolygon(new PolygonOptions().addAll(selectedLocation).fillColor(getResources().getColor(android.R.color.holo_green_dark))
                                                .strokeColor(Color.TRANSPARENT)
                                                .clickable(true)).setTag("tangerang");
                                    } else if (flag.equals("kecamatan")) {
                                        // The polygon click listener reads back the id_kec tag set
                                        // here.
                                        mMap.addPolygon(new PolygonOptions().addAll(selectedLocation).fillColor(Color.parseColor(listColor[i])).strokeColor(Color.TRANSPARENT)
                                                .clickable(true)).setTag(id_kec);
                                    }

                                }

                                // Names were added to the adapter's backing list during the loop,
                                // and this call makes the dropdown show them.
                                adapter.notifyDataSetChanged();

                                // A plain tap on the box opens the full list even before anything
                                // is typed.
                                autoCompleteTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        autoCompleteTextView.showDropDown();
                                    }
                                });

                                // Looks up the chosen name by comparing the box text
                                // case-insensitively with every stored name. If several match the
                                // last one wins, and if none match id_kec stays "". The box is
                                // cleared after the activity starts, so the next search begins
                                // empty.
                                autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        String nama_kec = autoCompleteTextView.getText().toString();
                                        String id_kec = "";
                                        for (int j = 0; j < arrayListKecamatan.size(); j ++) {
                                            if (nama_kec.toLowerCase().equals(arrayListKecamatan.get(j).getNama_kec().toLowerCase())) {
                                                id_kec = arrayListKecamatan.get(j).getId_kec();
                                            }
                                        }

                                        Intent intent = new Intent(MapsActivity.this, BerandaKecamatanActivity.class);
                                        intent.putExtra("id_kec", id_kec);
                                        intent.putExtra("nama_kec",nama_kec);
                                        startActivity(intent);

                                        autoCompleteTextView.setText("");

                                    }
                                });

                                mMap.setOnPolygonClickListener(new GoogleMap.OnPolygonClickListener() {
                                    @Override
                                    public void onPolygonClick(Polygon polygon) {
                                        Intent intent = new Intent(MapsActivity.this, BerandaKecamatanActivity.class);
                                        // The tag is the id_kec string. A polygon tagged
                                        // "tangerang" matches no kecamatan, so nama_kec stays "".
                                        intent.putExtra("id_kec", polygon.getTag().toString());

                                        String nama_kec = "";
                                        for (int i = 0; i < arrayListKecamatan.size(); i++) {
                                            if (polygon.getTag().equals(arrayListKecamatan.get(i).getId_kec())) {
                                                nama_kec = arrayListKecamatan.get(i).getNama_kec();
                                            }
                                        }

                                        intent.putExtra("nama_kec",nama_kec);

                                        startActivity(intent);

                                        Toast.makeText(MapsActivity.this, nama_kec, Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged; any polygons and names added
                            // before the error stay in place.
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, including the timeout set below, the dialog is
                // closed and nothing else happens.
                progressDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return API.getHeaders();
            }
        };
        // The tag lets this request be cancelled through the queue's cancelAll with the same tag.
        requestGetListPolygon.setTag("requestGetKecamatan");
        // A 10000 ms timeout with zero retries, so a slow server fails once, after ten seconds.
        requestGetListPolygon.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyVolley.getInstance(this).addToRequestQueue(requestGetListPolygon);
    }

    /**
     * Animates to a fixed point at zoom 11; used when the map is ready and by the image button.
     */
    void zoomToTangerang(GoogleMap mMap) {
        // move camera to Tangerang
        LatLng tangerang = new LatLng(-6.1848292520602,106.64832822192);
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(tangerang, 11));
    }

}
