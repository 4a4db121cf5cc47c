/*
 * Lets the user pick a point by panning a map, then confirm it on a detail screen. A camera-change
 * listener keeps mapCenter at the map's centre. The pick button reverse-geocodes that point and
 * opens ActivityLokasiWisataDetail with request code 11. The starting point comes from coordinates
 * held in SessionFused, which LocationUtils callbacks keep writing to. When the detail screen
 * returns RESULT_OK, its data list is passed straight back as this activity's own result and the
 * activity closes, so the caller gets the confirmed latitude, longitude and address.
 */
package com.jalteria.plesiran.etourism;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etourism.location.LocationUtils;
import com.jalteria.plesiran.etourism.location.SessionFused;
import com.jalteria.plesiran.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActivityLokasiWisata extends AppCompatActivity implements OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener
{

  private Button btnPilihLokasi;
  private GoogleMap mMap;
  private MapFragment mapFragment;
  /**
   * Point that the pick button sends; set to myLoc in onCreate and replaced on every camera move
   * once the map is ready.
   */
  private LatLng mapCenter;

  private long mLastClickTime = 0;

  /**
   * Built and connected in onCreate with the location API; its callbacks below only log, and
   * nothing else here waits for the connection.
   */
  GoogleApiClient apiClient;

  PermissionListener permissionListener;

  LocationUtils locationUtils;

  /**
   * Static, so it is shared by all instances; it is the point onMapReady first moves the camera
   * to.
   */
  private static LatLng myLoc;

  private Activity activity = this;

  private Handler handler = new Handler();

  /**
   * Builds the listener that the TedPermission check in onMapReady reports to; a grant only logs,
   * and a denial shows a short toast while the map stays usable.
   */
  void createPermissionListener() {
    permissionListener = new PermissionListener() {
      @Override
      public void onPermissionGranted() {

        Log.d("LIVE_CYCLE", "ON_PERMISSION_GRANTED");

      }

      @Override
      public void onPermissionDenied(List<String> deniedPermissions) {

        Toast.makeText(activity, "Permission Denied", Toast.LENGTH_SHORT).show();

      }
    };
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 11 is the request code used when the pick button opens the detail screen.
    if (requestCode == 11) {
      if (resultCode == RESULT_OK) {
        System.out.println("REQCODE "+requestCode +" OK");
        // The detail screen puts a three-item list under data: latitude, longitude and the trimmed
        // address.
        ArrayList<String> dataIntent = data.getStringArrayListExtra("data");

        Log.d("LENGTH", String.valueOf(dataIntent.size()));

        // Relays the list unchanged as this activity's result, so the caller receives exactly what
        // the user confirmed.
        Intent i = new Intent();
        i.putStringArrayListExtra("data", dataIntent);
        setResult(Activity.RESULT_OK, i);
        finish();

      } else if (resultCode == RESULT_CANCELED) {
        System.out.println("RESULT "+requestCode +" CANCELLED");
      }
    }
  }

  @Override
  public void onConnected(@Nullable Bundle bundle) {
    Log.d("LIVE_CYCLE", "ON_CONNECTED");
  }

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    Log.d("CYCLE", "ON_CONNECTION_FAILED");
  }

  @Override
  public void onConnectionSuspended(int i) {
    Log.d("CYCLE", "ON_CONNECTION_SUSPENDED");
  }

  /**
   * setStatusBarColor needs API 21, hence the annotation; on API 23 and up the bar gets
   * color_menumerah with dark icons, below that it is black.
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lokasi_wisata);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Window window = getWindow();
      View decor = window.getDecorView();
      decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(ContextCompat.getColor(ActivityLokasiWisata.this,
          R.color.color_menumerah));
    } else {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      getWindow().setStatusBarColor(ContextCompat.getColor(ActivityLokasiWisata.this,
          R.color.black));
    }

    if (apiClient == null) {
      apiClient = new GoogleApiClient.Builder(this)
          .addConnectionCallbacks(this)
          .addOnConnectionFailedListener(this)
          .addApi(LocationServices.API)
          .build();

      apiClient.connect();
    }
    createPermissionListener();

    btnPilihLokasi = (Button) findViewById(R.id.btnPilihLokasi);
    // Shows a progress dialog and, one second later, geocodes mapCenter on the main thread and
    // opens the detail screen; dismissing the dialog with back closes this activity.
    btnPilihLokasi.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          final ProgressDialog dialog = new ProgressDialog(ActivityLokasiWisata.this);
          dialog.setMessage("Mengambil lokasi...");
          dialog.setCancelable(true);
          dialog.setCanceledOnTouchOutside(false);
          dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
              finish();
            }
          });
          dialog.show();

          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              String alamat = "";
              String kota = "";
              Geocoder geocoder;
              List<Address> addresses;
              geocoder = new Geocoder(ActivityLokasiWisata.this, Locale.getDefault());
              ArrayList<String> dataLokasi = new ArrayList<>();
              // mapCenter follows the camera-change listener; before the map has moved it is the
              // point the map opens at.
              String lat = String.valueOf(mapCenter.latitude);
              String lng = String.valueOf(mapCenter.longitude);
              try {
                // Asks for at most one address; when none comes back alamat and kota stay empty,
                // so a point the geocoder can't resolve gives a list such as ["-7.8", "110.36",
                // "", ""].
                addresses = geocoder.getFromLocation(mapCenter.latitude, mapCenter.longitude, 1);

                if(addresses.size() > 0 ) {
                  alamat = addresses.get(0).getAddressLine(0);
                  kota = addresses.get(0).getLocality();
                }

                // Order matters: the detail screen reads index 0 as latitude, 1 as longitude and 2
                // as address; index 3, the city, is sent but not read there.
                dataLokasi.add(lat);
                dataLokasi.add(lng);
                dataLokasi.add(alamat);
                dataLokasi.add(kota);

                Intent i = new Intent(ActivityLokasiWisata.this, ActivityLokasiWisataDetail.class);
                i.putStringArrayListExtra("address", dataLokasi);
                startActivityForResult(i, 11);

                dialog.dismiss();
              } catch (IOException e) {
                dialog.dismiss();
                Toast.makeText(ActivityLokasiWisata.this, "Terjadi kesalahan mengambil lokasi", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                dataLokasi.add(lat);
                dataLokasi.add(lng);
                dataLokasi.add(alamat);
                dataLokasi.add(kota);

                Intent i = new Intent(ActivityLokasiWisata.this, ActivityLokasiWisataDetail.class);
                i.putStringArrayListExtra("address", dataLokasi);
                startActivityForResult(i, 11);
              }


            }
          }, 1000);
        }
    });

    SessionFused sessionFused = new SessionFused(this);

    // Every last-known and updated fix is written into SessionFused as latitude and longitude
    // strings.
    locationUtils = new LocationUtils(this);
    locationUtils.onStartLocationUtils();
    locationUtils.setLocationCallback(new LocationUtils.LastLocation() {
      @Override
      public void onLastLocationCallback(Location lastLocation) {
        sessionFused.setCurrentLatitude(String.valueOf(lastLocation.getLatitude()));
        sessionFused.setCurrentLongitude(String.valueOf(lastLocation.getLongitude()));

      }
    }, new LocationUtils.LocationUpdate() {
      @Override
      public void onLocationUpdate(Location location) {
        sessionFused.setCurrentLatitude(String.valueOf(location.getLatitude()));
        sessionFused.setCurrentLongitude(String.valueOf(location.getLongitude()));
      }
    });

    // Parsed right after the callbacks are registered, so it uses whatever SessionFused holds at
    // this moment.
    myLoc = new LatLng (
        Double.parseDouble(""+sessionFused.getCurrentLatitude()),
        Double.parseDouble(""+sessionFused.getCurrentLongitude()));
    mapCenter = myLoc;

    // Without Play Services the map is never requested, so onMapReady never runs and mapCenter
    // stays at myLoc.
    if (Utils.isGooglePlayServiceInstalled(this)) {
      mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.mapPilihKoordinat);
      mapFragment.getMapAsync(this);
    }


  }

  @Override
  public void onMapReady(final GoogleMap googleMap) {

    Log.d("LIVE_CYCLE", "ON_MAP_READY");
    mMap = googleMap;
    mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
      @Override
      public void onCameraChange(CameraPosition cameraPosition) {
        LatLng latLng = cameraPosition.target;
        mapCenter = new LatLng(latLng.latitude, latLng.longitude);
      }
    });

    TedPermission.create()
        .setPermissionListener(permissionListener)
        .setDeniedMessage("Jika anda menolak memberikan izin, aplikasi tidak bisa mengambil lokasi aktual anda.\n\nSilakan aktifkan izin di [Setting]>[Permission]")
        .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .check();

    CameraUpdate updt = CameraUpdateFactory.newLatLng(myLoc);
    mMap.moveCamera(updt);

    mMap.animateCamera(CameraUpdateFactory.zoomTo(15));
    mMap.getUiSettings().setZoomControlsEnabled(true);
    mMap.getUiSettings().setMyLocationButtonEnabled(true);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    super.onOptionsItemSelected(item);

    int id = item.getItemId();

    if (id == android.R.id.home) {
      finish();
    }

    return true;
  }
}
