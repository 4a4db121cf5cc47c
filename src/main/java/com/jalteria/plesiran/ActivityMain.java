/*
 * Home screen: shows the main layout and sends each of four buttons to a feature's screen
 * (tourism, transport, events, the about map), chosen by the clicked view's id.
 */
package com.jalteria.plesiran;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalteria.plesiran.etourism.ActivityMainETourism;
import com.jalteria.plesiran.etransport.ActivityMainETransport;
import com.jalteria.plesiran.event.v6.DashboardEventActivity;
import com.jalteria.plesiran.tentangTangerang.AsalUsul.MapsActivity;

public class ActivityMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Click handler shared by the buttons; it compares the view's id with each known button and
     * starts the matching activity, while any other id does nothing.
     */
    public void buka(View view) {
        if (view.getId() == R.id.btnEtourism) {
            startActivity(new Intent(this, ActivityMainETourism.class));
        } else if (view.getId() == R.id.btnEtransport) {
            startActivity(new Intent(this, ActivityMainETransport.class));
        } else if (view.getId() == R.id.btnEvent) {
            startActivity(new Intent(this, DashboardEventActivity.class));
        } else if (view.getId() == R.id.btnTentang) {
            startActivity(new Intent(this, MapsActivity.class));
        }
    }
}
