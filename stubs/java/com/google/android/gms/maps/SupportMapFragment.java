/*
 * Stand-in for Google Play services' SupportMapFragment (no map renderer here): its view is the
 * MapView stand-in, which hands its GoogleMap stand-in to each OnMapReadyCallback.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(inflater.getContext(), null);
        return mapView;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // As with the real one, a fragment whose view is gone hands its map to no one.
        mapView.getMapAsync(map -> {
            if (getView() != null) {
                callback.onMapReady(map);
            }
        });
    }
}
