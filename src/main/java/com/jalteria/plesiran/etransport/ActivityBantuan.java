/*
 * Shows the static help layout for the transport screens with the action bar titled "Bantuan"; the
 * up arrow is handled by simply finishing the activity.
 */
package com.jalteria.plesiran.etransport;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalteria.plesiran.R;

/** Help: how the transport screens are used. */
public class ActivityBantuan extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_bantuan);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Bantuan");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
