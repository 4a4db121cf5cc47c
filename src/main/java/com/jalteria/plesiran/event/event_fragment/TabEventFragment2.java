/*
 * Shows the event's location on a Google Map in the second detail tab. Latitude, longitude and
 * place name come as strings from the hosting DetailEventActivity. Once the map is ready, the
 * coordinates are parsed, a marker titled "Lokasi" with the place name as its snippet is added,
 * and the camera animates to it.
 */
package com.jalteria.plesiran.event.event_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.event.DetailEventActivity;

public class TabEventFragment2 extends Fragment {

    /**
     * Set only inside onMapReady, so it stays null until the map has loaded.
     */
    private GoogleMap googleMap;
    MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        DetailEventActivity activity = (DetailEventActivity) getActivity();
        String latitude = activity.getLatitude();
        String longitude = activity.getLongitude();
        String lokasi = activity.getLokasi();

        View view = inflater.inflate(R.layout.s_fragment_event_2, container, false);

        mapView = (MapView) view.findViewById(R.id.mapView);
        // MapView needs its host's lifecycle calls passed to it. onCreate and onResume are called
        // right here so the map starts working as soon as the view exists.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();

        // An initialisation failure is only printed, and the view is still returned.
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                googleMap.setMyLocationEnabled(false);

                // Double.parseDouble throws NumberFormatException on non-numeric strings and
                // NullPointerException on null. This happens inside the map callback, not during
                // view creation.
                LatLng position = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

                MarkerOptions marker = new MarkerOptions().position(position).title("Lokasi").snippet(lokasi);

                // adding marker
                googleMap.addMarker(marker);
                // Zoom level 16, centred on the marker position.
                CameraPosition cameraPosition = new CameraPosition.Builder().target(position).zoom(16).build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            }
        });

        return view;
    }
}
