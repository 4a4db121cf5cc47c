/*
 * Shows a swipeable pager of images, one page per string passed in, opened at a chosen index.
 */
package com.jalteria.plesiran.tentangTangerang.AsalUsul;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.jalteria.plesiran.R;

/** Pages through the photos it is given, starting at the tapped one. */
public class ActivityFullscreenImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kg_activity_fullscreen_image);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The list comes from the "arrayList" extra and goes whole to the pager adapter.
        viewPager.setAdapter(new SK_CustomPagerAdapter(this, getIntent().getStringArrayListExtra("arrayList")));
        // Set after the adapter so the page exists; without the extra it opens at 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
