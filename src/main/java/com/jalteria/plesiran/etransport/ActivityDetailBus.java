/*
 * Shows one bus fleet's details, all taken from the starting intent's string extras with no
 * network call. The fleet name serves as both the action bar title and the heading, and tapping
 * the phone number opens the dialer with the number filled in rather than placing the call.
 */
package com.jalteria.plesiran.etransport;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalteria.plesiran.R;

/** A bus fleet of the terminal, as its row sends it; the phone number dials. */
public class ActivityDetailBus extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_detail_bus);
        final Intent intent = getIntent();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(intent.getStringExtra("nama_armada"));
        ((TextView) findViewById(R.id.tv_detail_armada)).setText(intent.getStringExtra("nama_armada"));
        ((TextView) findViewById(R.id.tv_detail_jml_armada)).setText(intent.getStringExtra("jml_armada") + " armada");
        ((TextView) findViewById(R.id.tv_detail_trayek)).setText(intent.getStringExtra("trayek"));
        ((TextView) findViewById(R.id.tv_detail_tarif)).setText(intent.getStringExtra("tarif"));
        ((TextView) findViewById(R.id.tv_detail_jam)).setText(intent.getStringExtra("jam"));
        TextView tvTelepon = (TextView) findViewById(R.id.tv_detail_telepon);
        tvTelepon.setText(intent.getStringExtra("telepon"));
        tvTelepon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read from the intent again at tap time and prefixed with "tel:",
                // so "12345" becomes the URI tel:12345; ACTION_DIAL only opens the dialer.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + intent.getStringExtra("telepon"))));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
