/*
 * Shows a category's places as swipeable tabs. addTabs fills two parallel lists, fragments and
 * titles, through addTab, and subclasses such as ActivityMainHiburan override addTabs to pick
 * their own tabs. onCreate calls it before building the pager adapter, which serves pages and
 * titles from those lists by position. The TabLayout mirrors the pager.
 */
package com.jalteria.plesiran.etourism;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalteria.plesiran.R;

import java.util.ArrayList;
import java.util.List;

/** A category's places: one tab for all of them, then one per sub-category. */
public class ActivityMainWisata extends AppCompatActivity {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    protected void addTabs() {
        addTab(new FragmentListWisata(), "Semua");
        addTab(new FragmentListTaman(), "Taman");
        addTab(new FragmentListAir(), "Air");
        addTab(new FragmentListReligi(), "Religi");
        addTab(new FragmentListSejarah(), "Sejarah");
    }

    /**
     * Keeps both lists the same length so index i holds one tab's fragment and title; tab order is
     * call order.
     */
    protected void addTab(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_wisata);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("titles"));

        // Must run before the adapter is set, since getCount reads the fragments list.
        addTabs();
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpagerWisata);
        // Only the visible page's fragment is resumed; the others stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        ((TabLayout) findViewById(R.id.tabsWisata)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
