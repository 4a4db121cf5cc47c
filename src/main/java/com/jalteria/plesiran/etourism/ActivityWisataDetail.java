/*
 * Shows one tourism place passed in through intent extras: a header photo, a map with the user's
 * stored position and the place, a driving route with distance and time, details, photos and
 * reviews from the app's API, and a dialog for posting a review. onCreate copies the extras and
 * session values into fields, wires the buttons, starts three Volley GET requests on one queue and
 * asks for the map. onMapReady then places the two markers, frames them once the map has loaded
 * and calls getRoute, which draws the route from API.URL_GOOGLE_MAPS through decodePoly. The
 * static currentLocation and destinationLocation must be set in onCreate before onMapReady runs.
 * isActivityActive is set true only in onResume and decides whether the detail request's callbacks
 * may show messages.
 */
package com.jalteria.plesiran.etourism;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etourism.POJO.Example;
import com.jalteria.plesiran.etourism.location.SessionFused;
import com.jalteria.plesiran.object.CListImageWisata;
import com.jalteria.plesiran.object.CListReview;
import com.jalteria.plesiran.utils.API;
import com.jalteria.plesiran.utils.MySingleton;
import com.jalteria.plesiran.utils.SessionManager;
import com.jalteria.plesiran.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Acts as its own OnMapReadyCallback, so every map step, including the route request, waits for
 * onMapReady instead of running in onCreate.
 */
public class ActivityWisataDetail extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Rebuilt from scratch on each successful photo response and handed to a new adapter; null
     * until the first one arrives.
     */
    private ArrayList<CListImageWisata> arrCListImageWisata;
    /**
     * Rebuilt on each successful review response in the same way as the photo list.
     */
    private ArrayList<CListReview> arrCListReview;
    private static final String TAG = ActivityWisataDetail.class.getSimpleName();
    /**
     * Created in onCreate for the detail, photo and review GET requests and stopped in onDestroy;
     * the review POST goes to a different queue.
     */
    private RequestQueue requestQueue;
    public ImageView imgList;
    /**
     * Place key taken from the intent; it is appended to each GET URL here and posted as tour_id
     * with a review.
     */
    private String id;
    /**
     * Category code that onMapReady switches on to choose the destination pin; it must be non-null
     * and one of "1" to "11".
     */
    private String idsub;
    private String title;
    private String description;
    private String address;
    /**
     * Coordinates kept as the strings received in the intent; they are parsed to doubles for the
     * map, navigation and route, and passed unchanged into the explore intent and the shared link.
     */
    private String lat;
    private String lng;
    private String foto;
    /**
     * Read once from SessionManager in onCreate and posted with each review as name_user and nik,
     * so a review sends the values read when this screen opened.
     */
    private String nama_live, nik_live;

    MapFragment mapFragment;
    GoogleMap googleMap;
    CameraUpdate cameraUpdate;
    /**
     * Built in onMapReady from the marker positions; cameraUpdate is created there but applied
     * only once the map has finished loading.
     */
    LatLngBounds.Builder boundsBuilder;

    /* text view */
    private TextView txtDistance;
    /**
     * txtDistance is filled only by getRoute; txtAddress through txtDescription are filled by the
     * detail request, which shows "-" for a null field.
     */
    private TextView txtAddress;
    private TextView txtPhone;
    private TextView txtWeb;
    private TextView txtFasilitas,txtDescription;

    /* navigation */
    Polyline routePolyline;
    /**
     * Static, so shared by every instance of this activity; each onCreate overwrites both, and
     * onMapReady and getRoute read whatever was set last.
     */
    static LatLng currentLocation;
    static LatLng destinationLocation;

    /** Recycler View */
    private RecyclerView recyclerViewImage, recyclerViewReview;
    /**
     * Set false in onPause, onStop and onDestroy, so the detail request's toasts and error
     * messages appear only while the activity is resumed.
     */
    private boolean isActivityActive = false;

    /** progress dialog*/
    private ProgressDialog progressDialog;

    /** rating bar*/
    private float hasilAkhir;

    /**
     * Opens GisWisataActivity with the raw coordinate strings, title and address; an empty lat or
     * lng only shows a toast and opens nothing.
     */
    View.OnClickListener exploreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (lat.equals("") || lng.equals("")){
                Toast.makeText(ActivityWisataDetail.this, "Koordinat kuliner tidak ditemukan",Toast.LENGTH_SHORT).show();
            } else {
                Intent exploreIntent = new Intent(ActivityWisataDetail.this, GisWisataActivity.class);
                exploreIntent.putExtra("lat", lat);
                exploreIntent.putExtra("lng",lng);
                exploreIntent.putExtra("title", title);
                exploreIntent.putExtra("address", address);
                Log.d("latlngrsalamat", lat + " " + lng + " " + address);
                startActivity(exploreIntent);
            }
        }
    };

    /** decode sebuah string polyline dari google maps */
    private List<LatLng> decodePoly(String encodePoly) {
        // Decodes the Google encoded polyline format: each coordinate is a signed delta from the
        // previous point, scaled by 1E5 and written as 5-bit chunks in printable characters. The
        // input must not be null; an empty string gives an empty list, and a string that ends
        // inside a value throws StringIndexOutOfBoundsException from charAt.
        List<LatLng> poly = new ArrayList<>();
        int index = 0, len = encodePoly.length();
        int lat = 0, lng = 0;

        // Each pass reads one latitude delta and then one longitude delta, so the loop depends on
        // values coming in complete pairs.
        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // Subtracting 63 turns a character into a 6-bit group: the low 5 bits are data
                // placed above the chunks already read, and bit 0x20 means another chunk follows.
                // For "`A", '`' gives 33 (data 1, continue) and 'A' gives 2 (data 2 shifted by 5
                // is 64), so result becomes 65.
                b = encodePoly.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The low bit holds the sign: an even result is a positive delta of result/2, an odd
            // one is ~(result>>1). Result 65 gives ~32 = -33, result 2 gives 1, and result 1 (from
            // '@') gives -1.
            int dLat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            // lat and lng are running totals in units of 1E-5 degrees, so each point is the sum of
            // every delta read so far.
            lat += dLat;

            shift = 0;
            result = 0;
            do {
                b = encodePoly.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dLng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dLng;
            // Dividing by 1E5 gives degrees, e.g. a running total of -33 becomes -0.00033.
            LatLng p = new LatLng((double) lat / 1E5, (double) lng / 1E5);

            poly.add(p);
        }
        return poly;
    }

    /**
     * Asks the route service for metric driving directions from currentLocation to
     * destinationLocation and draws the answer on googleMap; only onMapReady calls it, so
     * googleMap is set before the callback draws on it.
     */
    private void getRoute() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(API.URL_GOOGLE_MAPS)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RetrofitMaps retrofitMaps = retrofit.create(RetrofitMaps.class);
        Call<Example> call = retrofitMaps.getDistanceDuration("metric",
                currentLocation.latitude + "," + currentLocation.longitude,
                destinationLocation.latitude + "," + destinationLocation.longitude,
                "driving");

        call.enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Response<Example> response, Retrofit retrofit) {
                try {
                    //remove previous line from map
                    if (routePolyline != null) {
                        routePolyline.remove();
                    }

                    // Each route is read from its own first leg; a route from origin to
                    // destination with no waypoints has exactly one leg.
                    for (int i=0; i<response.body().getRoutes().size(); i++) {
                        //get distance
                        String distance = response.body().getRoutes().get(i).getLegs().get(0).getDistance().getText();

                        //get time
                        String time = response.body().getRoutes().get(i).getLegs().get(0).getDuration().getText();

                        //display distance
                        txtDistance.setText(distance + " | " + time);

                        //get points
                        String encodedString = response.body().getRoutes().get(i).getOverviewPolyline().getPoints();
                        // When several routes come back, each pass overwrites txtDistance and
                        // routePolyline, so both end up describing the last route in the list.
                        List<LatLng> list = decodePoly(encodedString);

                        //display route on map
                        routePolyline = googleMap.addPolyline(new PolylineOptions()
                                .addAll(list)
                                .width(10)
                                .color(Color.BLUE)
                                .geodesic(true)
                        );
                    }

                } catch (Exception e) {
                    // Any failure while reading the body, such as a null body on an error status
                    // or a route without legs, lands here and is only logged; the previous
                    // polyline may already have been removed by then.
                    Log.d("onResponse", "There is an error");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Network and conversion failures are only logged; txtDistance keeps whatever text
                // it had.
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Hands the destination to any app that can view a maps URL, e.g. lat 1.5 and lng 2.25 give
     * ...?daddr=1.5,2.25; if no app handles it, the ActivityNotFoundException is swallowed and the
     * tap does nothing.
     */
    private void startNavigateActivity(double lat, double lng) {
        try {
            String uri = String.format("http://maps.google.com/maps?daddr=%s,%s", Double.toString(lat), Double.toString(lng));
            startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Both status bar branches call setStatusBarColor, which exists from API 21, the level this
     * annotation requires; the map and network callbacks started here all run after this method
     * returns.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wisata_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar just installed, so it is non-null here; the up
        // arrow it shows is handled in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);

        // From API 23 the status bar gets dark icons on the red menu color; on older levels the
        // bar is painted black instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(ActivityWisataDetail.this, R.color.color_menumerah));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(ActivityWisataDetail.this, R.color.black));
        }

        SessionManager session = new SessionManager(this);
        HashMap<String, String> user = session.getUserDetails();

        nama_live = user.get(SessionManager.KEY_NAMA);
        nik_live = user.get(SessionManager.KEY_NIK);

        foto = getIntent().getStringExtra("foto");

        ImageView imageView = (ImageView) findViewById(R.id.imgFotoDetailWisata);

        // The header photo is resized to half the screen width by half of 65% of it, e.g. a 1080
        // px wide screen gives 540 x 351, and centerInside fits the image in that box without
        // cropping.
        int breadth = getResources().getDisplayMetrics().widthPixels;
        int length = (int) (breadth * 0.65);

        Picasso.with(this).load(foto).resize(breadth/2,length/2).centerInside().into(imageView);

        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("description");
        address = getIntent().getStringExtra("address");
        foto = getIntent().getStringExtra("foto");
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        idsub = getIntent().getStringExtra("idsub");

        TextView btnExplore = (TextView) findViewById(R.id.btnExploreWisata);
        btnExplore.setOnClickListener(exploreClickListener);

        TextView btnDapatkanPetunjuk = (TextView) findViewById(R.id.btnNavigasiWisata);
        btnDapatkanPetunjuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parses the strings again on every tap, so navigation uses the same values as
                // destinationLocation.
                startNavigateActivity(Double.parseDouble(lat), Double.parseDouble(lng));
            }
        });

        // Double.parseDouble needs lat and lng to be numeric strings; a missing or empty extra
        // throws here, before the remaining views and requests are set up.
        destinationLocation = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));

        // strUri is built once from the intent coordinates and reused by every share tap.
        final String strUri = "http://maps.google.com/maps?daddr=" +lat +","+ lng;
        TextView btnShare = (TextView) findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The intent carries only EXTRA_TEXT with a text/plain type, so it is a single
                // send; no stream is attached.
                intent.setAction(Intent.ACTION_SEND);
                // For title T the shared text is *T*, a blank line, the photo URL, a blank line,
                // then *Navigasi :* with this maps link on the next line.
                intent.putExtra(Intent.EXTRA_TEXT, "*" + title + "*" + "\n\n" + foto + "\n\n" + "*Navigasi :* " + "\n" + strUri);
                intent.setType("text/plain");
                startActivity(intent);
            }
        });

        txtDistance = (TextView) findViewById(R.id.txtDistanceDetailWisata);
        txtAddress = (TextView) findViewById(R.id.txtAddressDetailWisata);
        txtPhone = (TextView) findViewById(R.id.txtPhoneDetailWisata);
        txtWeb = (TextView) findViewById(R.id.txtWebDetailWisata);
        txtFasilitas = (TextView) findViewById(R.id.txtFasilitasDetail);
        txtDescription = (TextView) findViewById(R.id.txtDescriptionDetailWisata);

        imgList = (ImageView) findViewById(R.id.imgAllFotoDetailWisata);

        recyclerViewImage = (RecyclerView) findViewById(R.id.rv_list_image_wisata);
        recyclerViewReview = (RecyclerView) findViewById(R.id.rv_list_review_wisata);

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout_wisata);
        collapsingToolbarLayout.setTitle(title);
        collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.color_menumerahdark));
        collapsingToolbarLayout.setStatusBarScrimColor(getResources().getColor(R.color.color_menumerah));
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.black));

        // When no position has been stored, a fixed default pair is written into the session first
        // so the parse below has numbers to read; the markers and route then start from that
        // default.
        SessionFused sessionFused = new SessionFused(this);
        if (TextUtils.isEmpty(sessionFused.getCurrentLatitude())){
            sessionFused.setCurrentLatitude("-6.171156");
            sessionFused.setCurrentLongitude("106.629990");
        }
        currentLocation = new LatLng(Double.parseDouble("" +sessionFused.getCurrentLatitude()), Double.parseDouble( "" +sessionFused.getCurrentLongitude()));

        Log.d("Tes Fusion Location",sessionFused.getCurrentLatitude());

        // Without Google Play services the map is never requested, so onMapReady, the markers and
        // getRoute never run and txtDistance is never filled.
        if (Utils.isGooglePlayServiceInstalled(this)){
            mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.gisRouteGoToWisata);
            mapFragment.getMapAsync(ActivityWisataDetail.this);

        }else{
            Toast.makeText(ActivityWisataDetail.this,"Tidak dapat mendeteksi Google Play Service",Toast.LENGTH_SHORT).show();
        }

        //request ke server
        StringRequest requestData = new StringRequest(Request.Method.GET, API.URL_WISATA_BY_ID +id,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String resp) {
                        Log.d("Response", resp);

                        try {

                            // The answer is an object whose success field must read "true"; any
                            // other value leaves every detail view as the layout set it, with no
                            // message.
                            JSONObject json = new JSONObject(resp);
                            String success = json.getString("success");

                            if (success.equals("true")){
                                JSONObject objData = json.getJSONObject("data");

                                // These locals shadow the fields id, address and description; the
                                // fields keep the values from the intent.
                                String id = objData.getString("id");
                                String address = objData.getString("address");
                                String phone = objData.getString("phone");
                                String web = objData.getString("website");
                                String fasilitas = objData.getString("fasilitas");
                                String description = objData.getString("description");

                                // Android's JSONObject.getString returns a JSON null as the text
                                // "null", which is why each field is compared with that string and
                                // shown as "-" instead.
                                if (!address.equals("null")){
                                    txtAddress.setText(address);
                                }else{
                                    txtAddress.setText("-");
                                }

                                if (!web.equals("null")){
                                    txtWeb.setText(web);

                                    // The listener reads the URL from the TextView when the button
                                    // is tapped, not from this local variable; an address without
                                    // a scheme is opened as http.
                                    txtWeb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            String url = txtWeb.getText().toString();
                                            Uri uri = Uri.parse(url.contains("://") ? url : "http://" + url);
                                            Intent intent = new Intent (Intent.ACTION_VIEW,uri);
                                            startActivity(intent);
                                        }
                                    });
                                }else{
                                    txtWeb.setText("-");
                                }

                                if (!phone.equals("null")){
                                    txtPhone.setText(phone);

                                    txtPhone.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Opens the dialer with the number from the TextView
                                            // prefilled; ACTION_DIAL leaves placing the call to
                                            // the user.
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", txtPhone.getText().toString(), null));
                                            startActivity(intent);
                                        }
                                    });
                                }else{
                                    txtPhone.setText("-");
                                }

                                if (!description.equals("null")){
                                    txtDescription.setText(description);
                                }else{
                                    txtDescription.setText("-");
                                }

                                if (!fasilitas.equals("null")){
                                    txtFasilitas.setText(fasilitas);
                                }else{
                                    txtFasilitas.setText("-");
                                }
                            };

                        } catch (JSONException e) {
                            e.printStackTrace();

                            // A missing key or a body that is not JSON ends here; the toast is
                            // shown only while the activity is resumed.
                            if (isActivityActive) {
                                Toast.makeText(ActivityWisataDetail.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network and HTTP errors go to Utils.errorResponse, and again only while the
                // activity is resumed.
                if (isActivityActive) {
                    Utils.errorResponse(ActivityWisataDetail.this, error);
                }
            }
        });

        // The three requests below share this queue, which onDestroy stops.
        requestQueue = Volley.newRequestQueue(this);
        requestData.setTag(API.TAG_WISATA_BY_ID);
        // The GET requests take their retry policy from Utils.getRetryPolicy; the review POST
        // later sets its own 60 s policy.
        requestData.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(requestData);

        //request_2 ke server
        StringRequest requestImage = new StringRequest(Request.Method.GET, API.URL_WISATA_IMAGE_BY_ID+id,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String resp) {

                        Log.d("Response image list", resp);
                        try {
                            JSONObject json = new JSONObject(resp);

                            String success = json.getString("success");

                            if (success.equals("true")){
                                // The photo strip scrolls horizontally and is made visible only
                                // after a successful answer.
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(ActivityWisataDetail.this, LinearLayoutManager.HORIZONTAL, false);
                                recyclerViewImage.setLayoutManager(mLayoutManager);
                                recyclerViewImage.setVisibility(View.VISIBLE);

                                // Each element must have tour_id and image; if one is missing,
                                // getString throws and no adapter is set, because the list is
                                // attached only after the loop finishes.
                                JSONArray jArray = json.getJSONArray("data");
                                arrCListImageWisata = new ArrayList<>();
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject objData = jArray.getJSONObject(i);
                                    String id = objData.getString("tour_id");
                                    String image = objData.getString("image");

                                    CListImageWisata data = new CListImageWisata(id, image);
                                    arrCListImageWisata.add(data);
                                }
                                AdapterListImageWisata adpList = new AdapterListImageWisata(ActivityWisataDetail.this, arrCListImageWisata);
                                recyclerViewImage.setAdapter(adpList);
                            };

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ActivityWisataDetail.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();

                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            // Errors for the photo list are ignored: no message is shown and the strip keeps its
            // layout state.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        requestImage.setTag(API.TAG_WISATA_IMAGE_BY_ID);
        requestImage.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(requestImage);

        //request_3 ke server
        StringRequest requestReview = new StringRequest(Request.Method.GET, API.URL_WISATA_REVIEW_BY_ID +id,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String resp) {

                        Log.d("Response review list", resp);
                        try {
                            JSONObject json = new JSONObject(resp);
                            String success = json.getString("success");

                            if (success.equals("true")){

                                // The review strip scrolls horizontally as well and becomes
                                // visible only on success.
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(ActivityWisataDetail.this, LinearLayoutManager.HORIZONTAL, false);
                                recyclerViewReview.setLayoutManager(mLayoutManager);
                                recyclerViewReview.setVisibility(View.VISIBLE);

                                JSONArray jArray = json.getJSONArray("data");
                                arrCListReview = new ArrayList<>();
                                // Each element must carry id, tour_id, name_user, rating, review
                                // and time_review; getString turns a numeric rating into its text,
                                // so CListReview receives strings only.
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject objData = jArray.getJSONObject(i);
                                    String id = objData.getString("id");
                                    String tour_id = objData.getString("tour_id");
                                    String name_user = objData.getString("name_user");
                                    String rating = objData.getString("rating");
                                    String review = objData.getString("review");
                                    String time_review = objData.getString("time_review");

                                    CListReview data = new CListReview(id, tour_id, name_user, rating, review, time_review);
                                    arrCListReview.add(data);
                                }
                                AdapterListReviewWisata adpList = new AdapterListReviewWisata(ActivityWisataDetail.this, arrCListReview);
                                recyclerViewReview.setAdapter(adpList);
                            };

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ActivityWisataDetail.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();

                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            // Errors for the review list are ignored in the same way as for photos.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // The review list is the request tagged API.TAG_WISATA, which onDestroy cancels.
        requestReview.setTag(API.TAG_WISATA);
        requestReview.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(requestReview);

        // The add-review button opens the rating dialog with "Beri Ulasan" and the place title as
        // its header.
        TextView btnAddreview = (TextView) findViewById(R.id.btnAddReviewWisata);
        btnAddreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRatingDialog("Beri Ulasan "+title);
            }
        });
    }


    /**
     * This only cancels requests tagged API.TAG_WISATA, then stops the queue. isActivityActive
     * is cleared before super so that late callbacks skip their toasts.
     */
    @Override
    protected void onDestroy() {
        // requestQueue is still null if onCreate threw before creating it, for example on an
        // unparseable lat.
        if (requestQueue != null) {
            requestQueue.cancelAll(API.TAG_WISATA);
            requestQueue.stop();
        }
        isActivityActive = false;
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept in the field so the map-loaded callback and getRoute's response can draw on it
        // later.
        this.googleMap = googleMap;
        List<Marker> markers = new ArrayList<>();

        // idsub chooses only the destination pin; every case first adds the same current-location
        // pin. Codes 5, 6 and 7 share one icon, and 4, 10 and 11 share another. A null idsub
        // throws here, and a code outside "1" to "11" adds no marker.
        switch (idsub){
            case "1" :
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(currentLocation).title("Lokasi Anda").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_gps))));
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(destinationLocation).title(title).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_taman))));
                break;
            case "2" :
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(currentLocation).title("Lokasi Anda").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_gps))));
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(destinationLocation).title(title).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_wisata))));
                break;
            case "3" :
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(currentLocation).title("Lokasi Anda").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_gps))));
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(destinationLocation).title(title).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_religi))));
                break;
            case "4" :
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(currentLocation).title("Lokasi Anda").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_gps))));
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(destinationLocation).title(title).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_sejarah))));
                break;
            case "5" :
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(currentLocation).title("Lokasi Anda").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_gps))));
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(destinationLocation).title(title).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_kuliner))));
                break;
            case "6" :
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(currentLocation).title("Lokasi Anda").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_gps))));
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(destinationLocation).title(title).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_kuliner))));
                break;
            case "7" :
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(currentLocation).title("Lokasi Anda").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_gps))));
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(destinationLocation).title(title).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_kuliner))));
                break;
            case "8" :
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(currentLocation).title("Lokasi Anda").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_gps))));
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(destinationLocation).title(title).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_belanja))));
                break;
            case "9" :
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(currentLocation).title("Lokasi Anda").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_gps))));
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(destinationLocation).title(title).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_hotel))));
                break;
            case "10" :
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(currentLocation).title("Lokasi Anda").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_gps))));
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(destinationLocation).title(title).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_sejarah))));
                break;
            case "11" :
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(currentLocation).title("Lokasi Anda").icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_gps))));
                markers.add(this.googleMap.addMarker(
                        new MarkerOptions().position(destinationLocation).title(title).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_sejarah))));
                break;
        }


        // The bounds cover the two markers; with an empty list build() throws
        // IllegalStateException, so an unhandled idsub stops onMapReady here and getRoute never
        // runs.
        boundsBuilder = new LatLngBounds.Builder();
        for (Marker marker : markers) {
            boundsBuilder.include(marker.getPosition());
        }
        // 100 is the padding in pixels kept between the two points and the map edges.
        cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100);

        // A bounds update with padding needs the map's laid-out size, so the camera move, zoom
        // controls and location button wait for OnMapLoadedCallback.
        this.googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                ActivityWisataDetail.this.googleMap.animateCamera(cameraUpdate);
                ActivityWisataDetail.this.googleMap.getUiSettings().setZoomControlsEnabled(true);
                ActivityWisataDetail.this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);

            }
        });

        // Called last, after googleMap is stored, because its response draws the polyline on that
        // map.
        getRoute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns true for every item; only the home (up) item has an effect, closing this screen.
        super.onOptionsItemSelected(menuItem);

        switch (menuItem.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        isActivityActive = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Only this method sets the flag, so callbacks arriving while the activity is paused or
        // stopped skip their toasts.
        isActivityActive = true;
        super.onResume();
    }

    @Override
    public void onStop() {
        isActivityActive = false;
        super.onStop();
    }

    /**
     * Builds a non-cancelable rating dialog: back and outside taps do nothing, and it closes only
     * through Cancel or after a confirmed submit.
     */
    void showRatingDialog(String judul_nama) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rating_wisata);
        dialog.setCancelable(false);

        final TextView txtJudul = (TextView) dialog.findViewById(R.id.rateHeader);
        final Button cancelRate = (Button) dialog.findViewById(R.id.cancelRateBtn);
        final Button submitRate = (Button) dialog.findViewById(R.id.submitRateBtn);
        final TextView judul_rating = (TextView) dialog.findViewById(R.id.rateTV);
        final TextView review = (TextView) dialog.findViewById(R.id.reviewED);
        final RatingBar rating = (RatingBar) dialog.findViewById(R.id.inputRatingBarWisata);

        txtJudul.setText(judul_nama);

        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // hasilAkhir keeps the latest rating, but the POST reads the rating from
                // judul_rating's text, e.g. 3.5 stars sends "3.5"; until the bar is moved, that
                // text is whatever the layout put there.
                hasilAkhir=ratingBar.getRating();
                judul_rating.setText(String.valueOf(hasilAkhir));
            }
        });

        cancelRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        submitRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting asks for confirmation first; the negative button only closes this
                // alert and leaves the rating dialog open for edits.
                new AlertDialog.Builder(ActivityWisataDetail.this)
                        .setTitle("Konfirmasi")
                        .setMessage("Ulasan anda akan tersimpan beserta identitas anda, anda yakin akan melanjutkan?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int whichButton) {

                                // progressDialog is an activity field. A second submit overwrites
                                // it, and after that only the newer progress dialog can be
                                // dismissed.
                                progressDialog = ProgressDialog.show(ActivityWisataDetail.this, "Sedang Menyimpan Data", "Mohon Menunggu...", true);


                                // Posts the form fields from getParams to URL_SAVE_REVIEW; each
                                // response branch and the error listener dismiss the progress
                                // dialog before showing their message.
                                StringRequest stringRequest = new StringRequest(Request.Method.POST, API.URL_SAVE_REVIEW, new com.android.volley.Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {

                                        try {

                                            JSONObject jsonObject = new JSONObject(response);
                                            String message = jsonObject.getString("success");

                                            // When success is not "true", the server's message is
                                            // shown; if that key is missing, getString throws and
                                            // the catch below shows the generic error instead.
                                            if (message.equals("true")) {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(ActivityWisataDetail.this, "Terima Kasih atas rating Anda..", Toast.LENGTH_SHORT).show();
                                            } else {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(ActivityWisataDetail.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // An answer that does not parse closes the progress
                                            // dialog too, with the generic error.
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            Toast.makeText(ActivityWisataDetail.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, new com.android.volley.Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        Utils.errorResponse(ActivityWisataDetail.this, error);
                                    }
                                }) {
                                    @Override
                                    protected Map<String, String> getParams() {
                                        Map<String, String> params = new HashMap<>();
                                        // Uses the id field from the intent, not the local id
                                        // parsed in the detail response.
                                        params.put("tour_id", id);
                                        params.put("nik",nik_live );
                                        params.put("name_user",nama_live);
                                        params.put("rating",judul_rating.getText().toString());
                                        params.put("review",review.getText().toString());

                                        return params;
                                    }
                                };
                                // Allows 60 s per attempt, with Volley's default retry count and
                                // backoff multiplier.
                                stringRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 60 , DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                // The POST goes to MySingleton's queue, not requestQueue, so
                                // onDestroy here neither cancels nor stops it.
                                MySingleton.getInstance(ActivityWisataDetail.this).addToRequestQueue(stringRequest);

                                // The rating dialog closes as soon as the request is queued; only
                                // the progress dialog waits for the answer.
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();


            }
        });
        dialog.show();
    }

}
