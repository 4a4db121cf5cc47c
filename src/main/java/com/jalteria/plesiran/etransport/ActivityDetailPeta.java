/*
 * Displays one transport map image, loaded by Picasso from the "foto" extra into a TouchImageView
 * so it can be pinch-zoomed, with the "title" extra in the action bar.
 */
package com.jalteria.plesiran.etransport;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalteria.plesiran.R;
import com.jalteria.plesiran.utils.TouchImageView;
import com.jalteria.plesiran.utils.Utils;
import com.squareup.picasso.Picasso;

/** A transport map's image, titled, to zoom with a pinch. */
public class ActivityDetailPeta extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_detail_peta);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        // The raw "foto" value passes through Utils.toReadableUrl before loading; the default
        // image shows while loading and the error image shows if the load fails.
        Picasso.with(this).load(Utils.toReadableUrl(getIntent().getStringExtra("foto"))).placeholder(R.drawable.ic_def_image)
                .error(R.drawable.ic_err_image).into((TouchImageView) findViewById(R.id.img_detail_peta));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
