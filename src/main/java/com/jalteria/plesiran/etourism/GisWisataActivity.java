/*
 * Shows one tourist spot on a Google map and, for a facility category picked from a spinner, pins
 * places of that type that the Google Places nearby search finds around the spot. onCreate reads
 * the spot's coordinates and title from the launching intent, asks for the map asynchronously,
 * creates the Volley queue and fills the spinner; onMapReady then stores the map and draws the
 * spot. A category pick clears the map, redraws the spot and queues a request to
 * API.URL_GET_GOOGLE_KEY. The reply's JSON "key" feeds loadNearByPlaces, and parseLocationResult
 * turns that search's reply into pins. googleMap stays null until onMapReady, so picks made before
 * then are dropped, and onDestroy stops the shared queue.
 */
package com.jalteria.plesiran.etourism;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.utils.API;
import com.jalteria.plesiran.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own map-ready callback and spinner listener. In onCreate, getMapAsync(this) and
 * setOnItemSelectedListener(this) route both events back to this instance. The map reference and
 * the spot location held in fields are therefore shared by onMapReady, onItemSelected and the
 * Volley callbacks.
 */
public class GisWisataActivity extends AppCompatActivity implements OnMapReadyCallback, AdapterView.OnItemSelectedListener {
    private static final String TAG =""  ;
    MapFragment mapFragment;
    /**
     * Null until onMapReady assigns it. onItemSelected returns early while it is null.
     * parseLocationResult uses it without a check, which holds because a nearby search starts only
     * from a selection branch that already passed that guard, and nothing sets it back to null.
     */
    GoogleMap googleMap;
    /**
     * The spot marker most recently drawn. Each redraw replaces the reference after
     * googleMap.clear() has removed the old marker from the map.
     */
    private Marker wisata;
    private int PROXIMITY_RADIUS = 8000;
    /**
     * Static, so it is shared by every instance of this activity and overwritten by each onCreate.
     * onMapReady and each selection branch read it back as the spot marker's title.
     */
    static String wisataTitle;
    /**
     * The raw coordinate strings from the intent. Like the title they are static, and they are set
     * only when both extras are present.
     */
    static String latText;
    static String lngText;
    /**
     * Camera target and spot position for every marker-drawing step. Because it is static, a
     * launch without coordinate extras keeps the value from an earlier instance, or null if no
     * instance has set it.
     */
    static LatLng wisataLatLng;
    /**
     * Search centre handed to loadNearByPlaces, parsed from the same extras as wisataLatLng. These
     * instance fields stay 0.0 when the extras are missing.
     */
    double latitude;
    double longitude;
    private RequestQueue requestQueue;

    /**
     * Runs one nearby search around the given point for a single place type. It passes the JSON
     * reply, together with the same type string, to parseLocationResult, which picks the pin icon
     * from that string. It is called only from the key-reply listeners in onItemSelected. The
     * search is asynchronous, and the method returns as soon as the request is queued.
     */
    private void loadNearByPlaces(double latitude, double longitude, String nameMarker, String googleKey) {
        // Parameters are appended straight onto API.URL_GOOGLEPLACE with no separator, so that
        // prefix must already end where the first query parameter begins. With latitude 1.5,
        // longitude 2.5 and type atm, the tail becomes
        // location=1.5,2.5&radius=5000&type=atm&sensor=true&rankBy=distance&key= followed by the
        // key.
        StringBuilder googlePlacesUrl = new StringBuilder(API.URL_GOOGLEPLACE);
        // The doubles are written by string concatenation, that is Double.toString. A value whose
        // magnitude is below 0.001, such as 0.0001, therefore appears in the URL as 1.0E-4.
        googlePlacesUrl.append("location=" + latitude + "," + longitude);
        // The radius is fixed at 5000 metres, which matches the 5 km named in the ZERO_RESULTS
        // toast in parseLocationResult.
        googlePlacesUrl.append("&radius=" + 5000);
        // No URL encoding is applied. The types passed in by onItemSelected contain only lowercase
        // letters and underscores, so they go through unchanged.
        googlePlacesUrl.append("&type=" + nameMarker);
        googlePlacesUrl.append("&sensor=" + true);
        googlePlacesUrl.append("&rankBy=" + "distance");
        // The key is appended exactly as it came in the key reply, without encoding.
        googlePlacesUrl.append("&key="+googleKey);
        // GET with a null body. Volley delivers both listeners on the main thread, which lets
        // parseLocationResult add markers and move the camera directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, googlePlacesUrl.toString(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("", "onResponse: Result= " + response.toString());
                // The type string is passed on unchanged, so the pins drawn for this reply use the
                // icon of the category that was requested.
                parseLocationResult(response, nameMarker);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged. No toast is shown, and the map keeps just the spot
                // marker that the selection branch drew.
                Log.e("", "onErrorResponse: Error= " + error);
                Log.e("", "onErrorResponse: Error= " + error.getMessage());
            }
        });
        // A newly made Object as the tag equals no other tag, and the reference is not kept, so
        // this request cannot later be cancelled by tag.
        request.setTag(new Object());
        // The selection's queue, already started, takes this request too.
        requestQueue.add(request);
    }

    /**
     * Turns one nearby-search reply into pins. When status is OK, each entry of results becomes a
     * marker at its geometry.location, titled with its name and given an icon chosen by
     * nameMarker. When status is ZERO_RESULTS, a long toast is shown. Any other status adds
     * nothing and shows nothing. JSON errors are caught here, so a bad reply never propagates to
     * the Volley listener.
     */
    private void parseLocationResult(JSONObject result, String nameMarker) {

        // Only placeName and the coordinates end up on a marker.
        String id, place_id, placeName = null, reference, icon, vicinity = null;
        double latitude, longitude;

        try {

            // results is read before status is checked. A reply without a results array throws
            // here and ends in the catch block, with no pins and no toast, even if its status is
            // ZERO_RESULTS.
            JSONArray jsonArray = result.getJSONArray("results");

            // The status test ignores case, so ok or Ok would also draw pins.
            if (result.getString("status").equalsIgnoreCase("OK")) {


                // An OK reply with an empty results array draws nothing and shows no toast. Pins
                // are added in array order, and the map is not cleared here, so they sit next to
                // the spot marker drawn by the selection branch.
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each array entry must be a JSON object; any other value throws and ends the
                    // loop.
                    JSONObject place = jsonArray.getJSONObject(i);

                    // id, place_id, reference and icon are required. getString throws
                    // JSONException when one is missing, which stops the loop at that place, while
                    // pins from earlier places stay on the map.
                    id = place.getString("id");
                    place_id = place.getString("place_id");
                    if (!place.isNull("name")) {
                        placeName = place.getString("name");
                    }
                    if (!place.isNull("vicinity")) {
                        vicinity = place.getString("vicinity");
                    }
                    // Both coordinates come from geometry.location. A place without that object,
                    // or with a lat or lng that cannot be read as a number, ends the loop the same
                    // way.
                    latitude = place.getJSONObject("geometry").getJSONObject("location").getDouble("lat");
                    longitude = place.getJSONObject("geometry").getJSONObject("location").getDouble("lng");
                    reference = place.getString("reference");
                    icon = place.getString("icon");

                    // Each branch maps one request type to its pin icon; "restaurant" and "cafe"
                    // share one icon. Any type not listed, including "lodging" (hotels), falls through to the
                    // hotel pin in the final else.
                    if (nameMarker.equals("bank")) {
                        // Bank pins come from the Bank spinner entry. Each place gets its own
                        // MarkerOptions with the category icon, its coordinates and the current
                        // placeName as title.
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_bank));
                        markerOptions.position(new LatLng(latitude, longitude));
                        markerOptions.title(placeName);


                        // After every pin the camera goes back to the spot, not to this place, and
                        // each pass starts another zoomTo(14) animation. With three results the
                        // map gets three markers, three moves to wisataLatLng and three zoom
                        // animations. It ends centred on the spot at zoom 14 instead of the 12 set
                        // when the category was picked.
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(wisataLatLng);
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(cameraUpdate);
                        // zoomTo keeps the current centre, so the animation only changes the zoom
                        // around the spot just moved to.
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
                        // These toggles match what the selection branch already set, so the map's
                        // controls stay the same from pin to pin.
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    } // end of bank block
                    else if (nameMarker.equals("atm")) {
                        // Reached from the ATM spinner entry; same placement and camera steps as
                        // the bank branch, with the ATM icon.
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_atm));
                        markerOptions.position(new LatLng(latitude, longitude));
                        markerOptions.title(placeName);

                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(wisataLatLng);
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(cameraUpdate);
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    } // end of atm block

                    else if (nameMarker.equals("police")) {
                        // Reached from the Polisi spinner entry; pins use ic_pin_polisi.
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_polisi));
                        markerOptions.position(new LatLng(latitude, longitude));
                        markerOptions.title(placeName);


                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(wisataLatLng);
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(cameraUpdate);
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    } // end of police block
                    else if (nameMarker.equals("mosque")) {
                        // Reached from the Masjid spinner entry; pins use ic_pin_mosque.
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_mosque));
                        markerOptions.position(new LatLng(latitude, longitude));
                        markerOptions.title(placeName);


                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(wisataLatLng);
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(cameraUpdate);
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    } // end of mosque block
                    else if (nameMarker.equals("church")) {
                        // Reached from the Gereja spinner entry; pins use ic_pin_gereja.
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_gereja));
                        markerOptions.position(new LatLng(latitude, longitude));
                        markerOptions.title(placeName);


                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(wisataLatLng);
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(cameraUpdate);
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    } // end of church block

                    else if (nameMarker.equals("gas_station")) {
                        // Reached from the SPBU spinner entry, which sends gas_station; pins use
                        // ic_pin_spbu.
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_spbu));
                        markerOptions.position(new LatLng(latitude, longitude));
                        markerOptions.title(placeName);


                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(wisataLatLng);
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(cameraUpdate);
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    }  // end of gas_station block

                    else if (nameMarker.equals("parking")) {
                        // Reached from the Parkir spinner entry; pins use ic_pin_parking.
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_parking));
                        markerOptions.position(new LatLng(latitude, longitude));
                        markerOptions.title(placeName);


                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(wisataLatLng);
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(cameraUpdate);
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    } //end of parking block


                    else if (nameMarker.equals("hospital")) {
                        // Reached from the Rumah Sakit spinner entry, which sends hospital; pins
                        // use ic_pin_rs.
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_rs));
                        markerOptions.position(new LatLng(latitude, longitude));
                        markerOptions.title(placeName);


                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(wisataLatLng);
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(cameraUpdate);
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
                        // This branch sets only the zoom controls. The my-location button keeps
                        // the enabled state that the Rumah Sakit selection branch gave it before
                        // the search ran.
                        googleMap.getUiSettings().setZoomControlsEnabled(true);

                    } // end of hospital block

                    else if (nameMarker.equals("doctor")) {
                        // Reached from the Dokter spinner entry; pins use ic_pin_doctor.
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_doctor));
                        markerOptions.position(new LatLng(latitude, longitude));
                        markerOptions.title(placeName);


                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(wisataLatLng);
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(cameraUpdate);
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    }  // end of doctor block

                    else if (nameMarker.equals("school")) {
                        // Reached from the Sekolah spinner entry; pins use ic_pin_school.
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_school));
                        markerOptions.position(new LatLng(latitude, longitude));
                        markerOptions.title(placeName);


                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(wisataLatLng);
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(cameraUpdate);
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    }  // end of school block

                    else if (nameMarker.equals("university")) {
                        // Reached from the Universitas spinner entry; pins use ic_pin_kampus.
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_kampus));
                        markerOptions.position(new LatLng(latitude, longitude));
                        markerOptions.title(placeName);


                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(wisataLatLng);
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(cameraUpdate);
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    }  // end of university block


                    else if (nameMarker.equals("train_station")) {
                        // Reached from the Stasiun spinner entry, so train pins come from Stasiun,
                        // while Terminal leads to the bus branch below.
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_train));
                        markerOptions.position(new LatLng(latitude, longitude));
                        markerOptions.title(placeName);


                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(wisataLatLng);
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(cameraUpdate);
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    }  // end of train_station block


                    else if (nameMarker.equals("bus_station")) {
                        // Reached from the Terminal spinner entry, which sends bus_station; pins
                        // use ic_pin_bus.
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_bus));
                        markerOptions.position(new LatLng(latitude, longitude));
                        markerOptions.title(placeName);


                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(wisataLatLng);
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(cameraUpdate);
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    }  // end of bus_station block



                    else if (nameMarker.equals("travel_agency")) {
                        // Reached from the Agen Travel spinner entry; pins use ic_pin_travel.
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_travel));
                        markerOptions.position(new LatLng(latitude, longitude));
                        markerOptions.title(placeName);


                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(wisataLatLng);
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(cameraUpdate);
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    }  // end of travel_agency block


                    else if (nameMarker.equals("restaurant")) {
                        // Reached from the Restaurant spinner entry; pins use ic_pin_kuliner.
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_kuliner));
                        markerOptions.position(new LatLng(latitude, longitude));
                        markerOptions.title(placeName);


                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(wisataLatLng);
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(cameraUpdate);
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    }  // end of restaurant block


                    else if (nameMarker.equals("cafe")) {
                        // Reached from the Kafe spinner entry, the last label in the spinner.
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_kuliner));
                        markerOptions.position(new LatLng(latitude, longitude));
                        markerOptions.title(placeName);


                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(wisataLatLng);
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(cameraUpdate);
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    }  // end of cafe block

                    else {
                        // The type tests use case-sensitive equals, so a type that differs only in
                        // case from a listed one also ends up here.
                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_hotel));
                        markerOptions.position(new LatLng(latitude, longitude));
                        markerOptions.title(placeName);


                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(wisataLatLng);
                        googleMap.addMarker(markerOptions);
                        googleMap.moveCamera(cameraUpdate);
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    }
                }
            } else if (result.getString("status").equalsIgnoreCase("ZERO_RESULTS")) {
                // The toast uses getBaseContext and LENGTH_LONG, and the map keeps only the spot
                // marker that the selection branch drew.
                CharSequence text = "Tidak menemukan tempat yang anda cari dalam radius 5KM radius!!!";
                Toast toast = Toast.makeText(getBaseContext(), text, Toast.LENGTH_LONG);
                toast.show();
            }

        } catch (JSONException e) {
            // A JSON error at any step ends processing of the whole reply. Markers already added
            // are kept, and the error goes only to the stack trace and the log.
            e.printStackTrace();
            Log.e("", "parseLocationResult: Error=" + e.getMessage());

        }

    }




    /**
     * Sets up the screen from the launching intent. It reads the title extra, then the lat and lng
     * extras as decimal strings, which fill both the static spot position and the instance search
     * centre. The map is requested asynchronously, so the spot is first drawn in onMapReady, not
     * here. The Volley queue and the 18-entry spinner are set up afterwards. The RequiresApi level
     * matches setStatusBarColor, which both status bar branches call.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gis_wisata);

        // A tap on the up arrow arrives in onOptionsItemSelected as android.R.id.home, which
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The spot's name, sent by the place detail, titles the spot marker.
        wisataTitle = getIntent().getStringExtra("title");
        // On API 23 and later the bar takes R.color.color_menumerah with the light-status-bar
        // flag, which asks for dark status icons; below that the bar is set to black.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = getWindow();
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_menumerah));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }




        // All of the coordinate and map setup depends on Utils.isGooglePlayServiceInstalled. When
        // it returns false, neither the static position nor the search centre is set here.
        if (Utils.isGooglePlayServiceInstalled(this)) {

            // Both extras are needed; if only one is present, neither is read.
            if (getIntent().hasExtra("lat") && getIntent().hasExtra("lng")) {
                latText = getIntent().getStringExtra("lat");
                lngText = getIntent().getStringExtra("lng");
                // Each extra must be a decimal string such as "1.5". A malformed extra, or one
                // that is not a String, makes parseDouble throw, and onCreate fails.
                latitude = Double.parseDouble(latText);
                longitude = Double.parseDouble(lngText);

                Log.d("latlng", latText + " " + lngText);
                // membuat lattlong menjadi double agar bisa digunakan pada MapMarker nanti
                wisataLatLng = new LatLng(Double.parseDouble(latText), Double.parseDouble(lngText));

            } else {
                // Only a toast is shown. Setup continues, and the map is still requested with
                // whatever wisataLatLng already holds.
                Toast.makeText(this, "Koordinat wisata tidak ditemukan", Toast.LENGTH_SHORT).show();
            }


            // The map is requested only when Play services are present; otherwise googleMap stays
            // null and spinner selections do nothing.
            mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.gisDetailWisata);
            // onMapReady is later called with the map, and googleMap stays null until then.
            mapFragment.getMapAsync(this);

        } else {
            Toast.makeText(this, "Tidak dapat mendeteksi Google Play Service", Toast.LENGTH_SHORT).show();
        }

        // One queue for the screen's key and nearby requests, stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);

        // The listener is attached before the adapter. Selection callbacks do nothing until
        // onMapReady has stored the map.
        Spinner spinner = (Spinner) findViewById(R.id.spinnerNearby);
        spinner.setOnItemSelectedListener(this);

        // Position 0 is a prompt label that redraws only the spot. Each of the other 17 labels
        // maps to one Places type in onItemSelected: Hotel lodging, ATM atm, Bank bank, Polisi
        // police, Masjid mosque, Gereja church, SPBU gas_station, Parkir parking, Rumah Sakit
        // hospital, Dokter doctor, Terminal bus_station, Stasiun train_station, Agen Travel
        // travel_agency, Universitas university, Sekolah school, Restaurant restaurant, Kafe cafe.
        List<String> categories = new ArrayList<String>();
        // These literals must stay identical to the ones compared in onItemSelected, which matches
        // by reference. If a label here is renamed without changing its branch, that entry does
        // nothing.
        categories.add("Fasilitas Terdekat Dengan Wisata");
        categories.add("Hotel");
        categories.add("ATM");
        categories.add("Bank");
        categories.add("Polisi");
        categories.add("Masjid");
        categories.add("Gereja");
        categories.add("SPBU");
        categories.add("Parkir");
        categories.add("Rumah Sakit");
        categories.add("Dokter");
        categories.add("Terminal");
        categories.add("Stasiun");
        categories.add("Agen Travel");
        categories.add("Universitas");
        categories.add("Sekolah");
        categories.add("Restaurant");
        categories.add("Kafe");


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);



    }

    /**
     * Dispatches a spinner pick by its label. The prompt entry clears the map and redraws only the
     * spot at zoom 18. Each category entry clears the map, queues a GET for the Places key,
     * redraws the spot with ic_pin_wisata and zooms to 12 at once. When the key reply arrives, its
     * listener calls loadNearByPlaces with that category's type, and the nearby reply later adds
     * the pins, so the spot is on the map before any nearby pin.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // On selecting a spinner item; before the map is there, onMapReady draws the spot itself.
        if (googleMap == null) {
            // A pick dropped here is not replayed once the map is ready. A Spinner also does not
            // call back again when the same entry is chosen a second time.
            return;
        }


        // One descriptor that every category branch reuses for the spot pin; the prompt branch
        // builds its own from the same resource.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_wisata);
        String item = parent.getItemAtPosition(position).toString();
        // Labels are compared with ==, that is by reference. This matches because
        // getItemAtPosition returns the same String objects added in onCreate, and identical
        // string literals in one class are the same interned object. A label with no branch falls
        // through every test, and the pick then does nothing, not even clear the map.
        if (item == "Fasilitas Terdekat Dengan Wisata") {


                // Clearing removes the category pins and the old spot marker before the spot is
                // drawn again.
                googleMap.clear();

                wisata = googleMap.addMarker(new MarkerOptions()
                        .position(wisataLatLng)
                        .title(wisataTitle)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_pin_wisata)));
                wisata.setTag(0);

                CameraUpdate update = CameraUpdateFactory
                        .newLatLng(wisataLatLng);
                googleMap.moveCamera(update);
                // Zoom 18, as in onMapReady, compared with 12 for category picks.
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(18));
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);


        }
        else if(item == "Hotel") {



            // Hotel branch. All 17 category branches follow these same steps and differ only in
            // the type passed to loadNearByPlaces. Clearing first removes the previous category's
            // pins and the old spot marker.
            googleMap.clear();
            // The key endpoint is API.URL_GET_GOOGLE_KEY with "3" appended. Its reply must be a
            // JSON object holding a string field named key.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_GET_GOOGLE_KEY+ "3",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // A reply that is not JSON, or that lacks key, throws here. The
                                // exception is only printed, so no nearby search runs and the map
                                // shows just the spot.
                                JSONObject objGoogle = new JSONObject(response);
                                String googleKey = objGoogle.getString("key");

                                // latitude and longitude are read from the fields when the reply
                                // arrives, not when the pick was made. They hold the values parsed
                                // from the intent in onCreate.
                                loadNearByPlaces(latitude, longitude, "lodging", googleKey);

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP failures of the key request go to Utils.errorResponse, with
                    // this activity as context.
                    Utils.errorResponse(GisWisataActivity.this, error);
                }
            });;
            // The screen's one queue serves every selection; earlier requests are not cancelled.
            stringRequest.setTag("datalistplace");
            // The retry policy comes from Utils.getRetryPolicy. Only the key request sets one; the
            // nearby request in loadNearByPlaces keeps Volley's default.
            stringRequest.setRetryPolicy(Utils.getRetryPolicy());
            requestQueue.add(stringRequest);

            // The spot marker is added right after the request is queued. Volley delivers replies
            // on the main thread, which this method is still using, so the marker is on the
            // cleared map before the key reply can be handled.
            wisata = googleMap.addMarker(new MarkerOptions()
                    .position(wisataLatLng)
                    .title(wisataTitle)
                    .icon(bitmap));
            wisata.setTag(0);

            CameraUpdate update = CameraUpdateFactory
                    .newLatLng(wisataLatLng);
            googleMap.moveCamera(update);
            // Zoom 12 is only the initial view; once pins arrive, parseLocationResult animates to
            // 14.
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);


        }


        else if(item == "ATM"){




            // ATM branch: clearing here also drops the spot marker, which is added again below
            // after the request is queued.
            googleMap.clear();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_GET_GOOGLE_KEY+ "3",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject objGoogle = new JSONObject(response);
                                String googleKey = objGoogle.getString("key");

                                // atm selects ic_pin_atm in parseLocationResult.
                                loadNearByPlaces(latitude, longitude, "atm", googleKey);

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.errorResponse(GisWisataActivity.this, error);
                }
            });;
            // Every key request carries the tag datalistplace, so cancelAll with that string on
            // this queue would drop all pending key requests at once; nothing in this class calls
            // it.
            stringRequest.setTag("datalistplace");
            stringRequest.setRetryPolicy(Utils.getRetryPolicy());
            requestQueue.add(stringRequest);

            wisata = googleMap.addMarker(new MarkerOptions()
                    .position(wisataLatLng)
                    .title(wisataTitle)
                    .icon(bitmap));
            wisata.setTag(0);

            CameraUpdate update = CameraUpdateFactory
                    .newLatLng(wisataLatLng);
            googleMap.moveCamera(update);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        }

        else if(item == "Bank"){



            googleMap.clear();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_GET_GOOGLE_KEY+ "3",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject objGoogle = new JSONObject(response);
                                String googleKey = objGoogle.getString("key");

                                // bank selects ic_pin_bank in parseLocationResult.
                                loadNearByPlaces(latitude, longitude, "bank", googleKey);

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.errorResponse(GisWisataActivity.this, error);
                }
            });;
            stringRequest.setTag("datalistplace");
            stringRequest.setRetryPolicy(Utils.getRetryPolicy());
            requestQueue.add(stringRequest);

            wisata = googleMap.addMarker(new MarkerOptions()
                    .position(wisataLatLng)
                    .title(wisataTitle)
                    .icon(bitmap));
            wisata.setTag(0);

            CameraUpdate update = CameraUpdateFactory
                    .newLatLng(wisataLatLng);
            googleMap.moveCamera(update);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        }

        else if(item == "Polisi"){


            googleMap.clear();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_GET_GOOGLE_KEY+ "3",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject objGoogle = new JSONObject(response);
                                String googleKey = objGoogle.getString("key");

                                // police selects ic_pin_polisi in parseLocationResult.
                                loadNearByPlaces(latitude, longitude, "police", googleKey);

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.errorResponse(GisWisataActivity.this, error);
                }
            });;
            stringRequest.setTag("datalistplace");
            stringRequest.setRetryPolicy(Utils.getRetryPolicy());
            requestQueue.add(stringRequest);

            wisata = googleMap.addMarker(new MarkerOptions()
                    .position(wisataLatLng)
                    .title(wisataTitle)
                    .icon(bitmap));
            wisata.setTag(0);

            CameraUpdate update = CameraUpdateFactory
                    .newLatLng(wisataLatLng);
            googleMap.moveCamera(update);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        }

        else if(item == "Masjid"){


            googleMap.clear();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_GET_GOOGLE_KEY+ "3",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject objGoogle = new JSONObject(response);
                                String googleKey = objGoogle.getString("key");

                                // mosque selects ic_pin_mosque in parseLocationResult.
                                loadNearByPlaces(latitude, longitude, "mosque", googleKey);

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.errorResponse(GisWisataActivity.this, error);
                }
            });;
            stringRequest.setTag("datalistplace");
            stringRequest.setRetryPolicy(Utils.getRetryPolicy());
            requestQueue.add(stringRequest);

            wisata = googleMap.addMarker(new MarkerOptions()
                    .position(wisataLatLng)
                    .title(wisataTitle)
                    .icon(bitmap));
            wisata.setTag(0);

            CameraUpdate update = CameraUpdateFactory
                    .newLatLng(wisataLatLng);
            googleMap.moveCamera(update);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        }
        else if(item == "Gereja"){

            googleMap.clear();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_GET_GOOGLE_KEY+ "3",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject objGoogle = new JSONObject(response);
                                String googleKey = objGoogle.getString("key");

                                // church selects ic_pin_gereja in parseLocationResult.
                                loadNearByPlaces(latitude, longitude, "church", googleKey);

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.errorResponse(GisWisataActivity.this, error);
                }
            });;
            stringRequest.setTag("datalistplace");
            stringRequest.setRetryPolicy(Utils.getRetryPolicy());
            requestQueue.add(stringRequest);

            wisata = googleMap.addMarker(new MarkerOptions()
                    .position(wisataLatLng)
                    .title(wisataTitle)
                    .icon(bitmap));
            wisata.setTag(0);

            CameraUpdate update = CameraUpdateFactory
                    .newLatLng(wisataLatLng);
            googleMap.moveCamera(update);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        }

        else if(item == "SPBU"){

            googleMap.clear();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_GET_GOOGLE_KEY+ "3",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject objGoogle = new JSONObject(response);
                                String googleKey = objGoogle.getString("key");

                                // SPBU sends gas_station, which selects ic_pin_spbu.
                                loadNearByPlaces(latitude, longitude, "gas_station", googleKey);

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.errorResponse(GisWisataActivity.this, error);
                }
            });;
            stringRequest.setTag("datalistplace");
            stringRequest.setRetryPolicy(Utils.getRetryPolicy());
            requestQueue.add(stringRequest);

            wisata = googleMap.addMarker(new MarkerOptions()
                    .position(wisataLatLng)
                    .title(wisataTitle)
                    .icon(bitmap));
            wisata.setTag(0);

            CameraUpdate update = CameraUpdateFactory
                    .newLatLng(wisataLatLng);
            googleMap.moveCamera(update);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        }

        else if(item == "Parkir"){

            googleMap.clear();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_GET_GOOGLE_KEY+ "3",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject objGoogle = new JSONObject(response);
                                String googleKey = objGoogle.getString("key");

                                // parking selects ic_pin_parking in parseLocationResult.
                                loadNearByPlaces(latitude, longitude, "parking", googleKey);

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.errorResponse(GisWisataActivity.this, error);
                }
            });;
            stringRequest.setTag("datalistplace");
            stringRequest.setRetryPolicy(Utils.getRetryPolicy());
            requestQueue.add(stringRequest);

            wisata = googleMap.addMarker(new MarkerOptions()
                    .position(wisataLatLng)
                    .title(wisataTitle)
                    .icon(bitmap));
            wisata.setTag(0);

            CameraUpdate update = CameraUpdateFactory
                    .newLatLng(wisataLatLng);
            googleMap.moveCamera(update);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        }
        else if(item == "Rumah Sakit"){

            googleMap.clear();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_GET_GOOGLE_KEY+ "3",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject objGoogle = new JSONObject(response);
                                String googleKey = objGoogle.getString("key");

                                // hospital selects ic_pin_rs. That branch of parseLocationResult
                                // relies on the my-location setting made just below.
                                loadNearByPlaces(latitude, longitude, "hospital", googleKey);

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.errorResponse(GisWisataActivity.this, error);
                }
            });;
            stringRequest.setTag("datalistplace");
            stringRequest.setRetryPolicy(Utils.getRetryPolicy());
            requestQueue.add(stringRequest);

            wisata = googleMap.addMarker(new MarkerOptions()
                    .position(wisataLatLng)
                    .title(wisataTitle)
                    .icon(bitmap));
            wisata.setTag(0);

            CameraUpdate update = CameraUpdateFactory
                    .newLatLng(wisataLatLng);
            googleMap.moveCamera(update);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        }
        else if(item == "Dokter"){

            googleMap.clear();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_GET_GOOGLE_KEY+ "3",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject objGoogle = new JSONObject(response);
                                String googleKey = objGoogle.getString("key");

                                // doctor selects ic_pin_doctor in parseLocationResult.
                                loadNearByPlaces(latitude, longitude, "doctor", googleKey);

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.errorResponse(GisWisataActivity.this, error);
                }
            });;
            stringRequest.setTag("datalistplace");
            stringRequest.setRetryPolicy(Utils.getRetryPolicy());
            requestQueue.add(stringRequest);

            wisata = googleMap.addMarker(new MarkerOptions()
                    .position(wisataLatLng)
                    .title(wisataTitle)
                    .icon(bitmap));
            wisata.setTag(0);

            CameraUpdate update = CameraUpdateFactory
                    .newLatLng(wisataLatLng);
            googleMap.moveCamera(update);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        }

        else if(item == "Terminal"){


            googleMap.clear();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_GET_GOOGLE_KEY+ "3",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject objGoogle = new JSONObject(response);
                                String googleKey = objGoogle.getString("key");

                                // Terminal sends bus_station, which is drawn with ic_pin_bus.
                                loadNearByPlaces(latitude, longitude, "bus_station", googleKey);

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.errorResponse(GisWisataActivity.this, error);
                }
            });;
            stringRequest.setTag("datalistplace");
            stringRequest.setRetryPolicy(Utils.getRetryPolicy());
            requestQueue.add(stringRequest);

            wisata = googleMap.addMarker(new MarkerOptions()
                    .position(wisataLatLng)
                    .title(wisataTitle)
                    .icon(bitmap));
            wisata.setTag(0);

            CameraUpdate update = CameraUpdateFactory
                    .newLatLng(wisataLatLng);
            googleMap.moveCamera(update);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        }

        else if(item == "Stasiun"){


            googleMap.clear();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_GET_GOOGLE_KEY+ "3",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject objGoogle = new JSONObject(response);
                                String googleKey = objGoogle.getString("key");

                                // Stasiun sends train_station, which is drawn with ic_pin_train.
                                loadNearByPlaces(latitude, longitude, "train_station", googleKey);

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.errorResponse(GisWisataActivity.this, error);
                }
            });;
            stringRequest.setTag("datalistplace");
            stringRequest.setRetryPolicy(Utils.getRetryPolicy());
            requestQueue.add(stringRequest);

            wisata = googleMap.addMarker(new MarkerOptions()
                    .position(wisataLatLng)
                    .title(wisataTitle)
                    .icon(bitmap));
            wisata.setTag(0);

            CameraUpdate update = CameraUpdateFactory
                    .newLatLng(wisataLatLng);
            googleMap.moveCamera(update);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        }

        else if(item == "Agen Travel"){


            googleMap.clear();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_GET_GOOGLE_KEY+ "3",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject objGoogle = new JSONObject(response);
                                String googleKey = objGoogle.getString("key");

                                // travel_agency selects ic_pin_travel in parseLocationResult.
                                loadNearByPlaces(latitude, longitude, "travel_agency", googleKey);

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.errorResponse(GisWisataActivity.this, error);
                }
            });;
            stringRequest.setTag("datalistplace");
            stringRequest.setRetryPolicy(Utils.getRetryPolicy());
            requestQueue.add(stringRequest);

            wisata = googleMap.addMarker(new MarkerOptions()
                    .position(wisataLatLng)
                    .title(wisataTitle)
                    .icon(bitmap));
            wisata.setTag(0);

            CameraUpdate update = CameraUpdateFactory
                    .newLatLng(wisataLatLng);
            googleMap.moveCamera(update);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        }
        else if(item == "Universitas"){


            googleMap.clear();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_GET_GOOGLE_KEY+ "3",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject objGoogle = new JSONObject(response);
                                String googleKey = objGoogle.getString("key");

                                // university selects ic_pin_kampus in parseLocationResult.
                                loadNearByPlaces(latitude, longitude, "university", googleKey);

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.errorResponse(GisWisataActivity.this, error);
                }
            });;
            stringRequest.setTag("datalistplace");
            stringRequest.setRetryPolicy(Utils.getRetryPolicy());
            requestQueue.add(stringRequest);

            wisata = googleMap.addMarker(new MarkerOptions()
                    .position(wisataLatLng)
                    .title(wisataTitle)
                    .icon(bitmap));
            wisata.setTag(0);

            CameraUpdate update = CameraUpdateFactory
                    .newLatLng(wisataLatLng);
            googleMap.moveCamera(update);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        }

        else if(item == "Sekolah"){


            googleMap.clear();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_GET_GOOGLE_KEY+ "3",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject objGoogle = new JSONObject(response);
                                String googleKey = objGoogle.getString("key");

                                // school selects ic_pin_school in parseLocationResult.
                                loadNearByPlaces(latitude, longitude, "school", googleKey);

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.errorResponse(GisWisataActivity.this, error);
                }
            });;
            stringRequest.setTag("datalistplace");
            stringRequest.setRetryPolicy(Utils.getRetryPolicy());
            requestQueue.add(stringRequest);

            wisata = googleMap.addMarker(new MarkerOptions()
                    .position(wisataLatLng)
                    .title(wisataTitle)
                    .icon(bitmap));
            wisata.setTag(0);

            CameraUpdate update = CameraUpdateFactory
                    .newLatLng(wisataLatLng);
            googleMap.moveCamera(update);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        }

        else if(item == "Restaurant"){


            googleMap.clear();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_GET_GOOGLE_KEY+ "3",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject objGoogle = new JSONObject(response);
                                String googleKey = objGoogle.getString("key");

                                // restaurant selects ic_pin_kuliner in parseLocationResult.
                                loadNearByPlaces(latitude, longitude, "restaurant", googleKey);

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.errorResponse(GisWisataActivity.this, error);
                }
            });;
            stringRequest.setTag("datalistplace");
            stringRequest.setRetryPolicy(Utils.getRetryPolicy());
            requestQueue.add(stringRequest);

            wisata = googleMap.addMarker(new MarkerOptions()
                    .position(wisataLatLng)
                    .title(wisataTitle)
                    .icon(bitmap));
            wisata.setTag(0);

            CameraUpdate update = CameraUpdateFactory
                    .newLatLng(wisataLatLng);
            googleMap.moveCamera(update);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        }

        else if(item == "Kafe"){


            googleMap.clear();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_GET_GOOGLE_KEY+ "3",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject objGoogle = new JSONObject(response);
                                String googleKey = objGoogle.getString("key");

                                // cafe is the last category tested. A label matching none of the
                                // branches leaves the map untouched.
                                loadNearByPlaces(latitude, longitude, "cafe", googleKey);

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.errorResponse(GisWisataActivity.this, error);
                }
            });;
            stringRequest.setTag("datalistplace");
            stringRequest.setRetryPolicy(Utils.getRetryPolicy());
            requestQueue.add(stringRequest);

            wisata = googleMap.addMarker(new MarkerOptions()
                    .position(wisataLatLng)
                    .title(wisataTitle)
                    .icon(bitmap));
            wisata.setTag(0);

            CameraUpdate update = CameraUpdateFactory
                    .newLatLng(wisataLatLng);
            googleMap.moveCamera(update);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        }

    }

    /**
     * Left empty, so when the spinner loses its selection the map keeps its current pins and
     * camera.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue before super.onDestroy halts its cache and network dispatchers, so
        // requests still waiting are not started afterwards.
        requestQueue.stop();
        super.onDestroy();
    }


    /**
     * Stores the map, which is what lets onItemSelected act, and draws the spot at zoom 18 with
     * R.drawable.ic_wisata. This is a different resource from the ic_pin_wisata used when a
     * spinner pick redraws the spot. wisataLatLng must already be set; it is filled in onCreate
     * before the map is requested.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // From here on, selection callbacks reach their branches.
        this.googleMap = googleMap;
        wisata = this.googleMap.addMarker(new MarkerOptions()
                .position(wisataLatLng)
                .title(wisataTitle)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_wisata)));
        wisata.setTag(0);

        CameraUpdate update = CameraUpdateFactory
                .newLatLng(wisataLatLng);
        // moveCamera centres the view at once. The following animateCamera only changes the zoom,
        // so the spot stays centred while zooming in.
        googleMap.moveCamera(update);
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(18));
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);



    }

    /**
     * Handles only the up arrow enabled in onCreate, and reports every item as handled by
     * returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass call still runs first, but its result is ignored.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }


}
