/*
 * Shows an event passed in as intent extras: onCreate stores the text extras in fields, formats
 * the start and end into one waktu string, loads the image into the header and sets up a two-page
 * ViewPager tied to the tab bar. The fields are private and read back only through the public
 * getters, which return null for any extra the intent lacked.
 */
package com.jalteria.plesiran.event;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.event.event_fragment.TabEventFragment1;
import com.jalteria.plesiran.event.event_fragment.TabEventFragment2;
import com.jalteria.plesiran.utils.Utils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

/** Event detail: the event a card sends, as an info tab and a map tab. */
public class DetailEventActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate; waktu is derived, the rest are copied from the extras.
     */
    private String judul, waktu, deskripsi, status, url, latitude, longitude, lokasi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_detail_event);

        Intent intent = getIntent();
        judul = intent.getStringExtra("nama_event");
        deskripsi = intent.getStringExtra("deskripsi");
        // The status comes from the aktif extra and is stored as given.
        status = intent.getStringExtra("aktif");
        url = intent.getStringExtra("url");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        lokasi = intent.getStringExtra("lokasi");
        String mulai = intent.getStringExtra("waktu_mulai");
        String selesai = intent.getStringExtra("waktu_selesai");
        try {
            // Same start and end give one date from the first formatter; different ones give two
            // from the second joined by " - ". A null start throws here, as equals is called on
            // it.
            waktu = mulai.equals(selesai) ? Utils.defaultDateToReadableDefaultDate(mulai)
                    : Utils.defaultDateToReadableDefaultDateaja(mulai) + " - " + Utils.defaultDateToReadableDefaultDateaja(selesai);
        } catch (ParseException e) {
            // If either date cannot be parsed, both raw strings are joined as they came.
            waktu = mulai + " - " + selesai;
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(judul);
        // The placeholder shows while the image loads and the logo if loading fails.
        Picasso.with(this).load(intent.getStringExtra("image")).placeholder(R.drawable.loading_gambar)
                .error(R.drawable.v6_logotnglive).into((ImageView) findViewById(R.id.img_event));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With this behaviour only the visible tab's fragment is resumed; the other stays started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // A fresh fragment each time the adapter asks; FragmentPagerAdapter asks only when
                // the page's fragment is not already held by the fragment manager.
                return position == 0 ? new TabEventFragment1() : new TabEventFragment2();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // These titles become the tab labels through setupWithViewPager.
                return position == 0 ? "Info" : "Lokasi";
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the screen like back.
        finish();
        return true;
    }

    public String getJudul() {
        return judul;
    }

    public String getWaktu() {
        return waktu;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLokasi() {
        return lokasi;
    }
}
