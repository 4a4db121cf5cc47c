/*
 * Shows one place passed in through intent extras: title, address and photo URL fill the views,
 * and once the map is ready a marker goes at the lat and lng extras. All five extras are read as
 * strings, and lat and lng are parsed as doubles.
 */
package com.jalteria.plesiran.etourism;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalteria.plesiran.R;
import com.squareup.picasso.Picasso;

/** A place of the nearby list: what its row sends, and its spot on a map. */
public class ActivityPlacesDetail extends AppCompatActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.txtTitlePlace)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.txtAddressPlace)).setText(getIntent().getStringExtra("address"));
        // Picasso loads the photo URL in the background and puts it into the image view when it
        // arrives.
        Picasso.with(this).load(getIntent().getStringExtra("foto")).into((ImageView) findViewById(R.id.imgPlace));
        ((MapFragment) getFragmentManager().findFragmentById(R.id.mapPlace)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map callback reads the coordinates from the intent again rather than from stored
        // fields.
        LatLng place = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")), Double.parseDouble(getIntent().getStringExtra("lng")));
        googleMap.addMarker(new MarkerOptions().position(place).title(getIntent().getStringExtra("title")));
        // Zoom 16 frames the streets around the place.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 16));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
