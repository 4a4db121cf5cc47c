/*
 * Hosts a two-page ViewPager of stop screens, a list fragment and a maps fragment, with icon tabs
 * under a toolbar titled "Perhentian". onCreate styles the status bar, builds the pager and links
 * the TabLayout before setting icons. It then starts LocationUtils and writes each last-known and
 * updated position into SessionFused as latitude and longitude strings.
 */
package com.jalteria.plesiran.etransport;

import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.google.android.material.tabs.TabLayout;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etourism.location.LocationUtils;
import com.jalteria.plesiran.etourism.location.SessionFused;
import com.jalteria.plesiran.utils.API;

import java.util.ArrayList;
import java.util.List;

public class ActivityMainPerhentian extends AppCompatActivity {

    private RequestQueue requestQueue;
    private TabLayout tabLayout;
    /**
     * Matched by index to the tabs: 0 is the list and 1 is the map, the order in which
     * setupViewPager adds the fragments.
     */
    private int[] tabIcons = {
            R.drawable.et_icon_list,
            R.drawable.et_icon_maps
    };

    private void setupTabIcons() {
        // Must run after setupWithViewPager, which creates the tabs from the adapter; getTabAt(0)
        // and getTabAt(1) find tabs only because setupViewPager adds exactly two fragments.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new FragmentListPerhentian(), "Perhentian");
        adapter.addFrag(new FragmentMapsPerhentian(), "Maps");
        viewPager.setAdapter(adapter);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_main_perhentian);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarPerhentian);
        setSupportActionBar(toolbar);

        // toolbar fancy stuff
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Perhentian");

        // API 23 and up get color_menumerah, lower levels black; both set a light status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_menumerah));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpagerPerhentian);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabsPerhentian);
        // The tab count comes from the adapter's getCount, so the tabs exist only after this call.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        final SessionFused sessionFused = new SessionFused(ActivityMainPerhentian.this);
        locationUtils = new LocationUtils(this);
        locationUtils.onStartLocationUtils();
        // Both callbacks store the same pair of strings, so the session holds the latest reported
        // position.
        locationUtils.setLocationCallback(new LocationUtils.LastLocation() {
            @Override
            public void onLastLocationCallback(Location location) {
                // set Session and callback here
                sessionFused.setCurrentLatitude(String.valueOf(location.getLatitude()));
                sessionFused.setCurrentLongitude(String.valueOf(location.getLongitude()));
            }
        }, new LocationUtils.LocationUpdate() {
            @Override
            public void onLocationUpdate(Location location) {
                // callback here and set Session here
                sessionFused.setCurrentLatitude(String.valueOf(location.getLatitude()));
                sessionFused.setCurrentLongitude(String.valueOf(location.getLongitude()));
            }
        });
    }

    LocationUtils locationUtils;

    @Override
    protected void onDestroy() {
        if(requestQueue != null){
            requestQueue.cancelAll(API.TAG_WISATA);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item; only the up arrow acts, by closing this screen.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * Keeps fragments in the order they are added, so getItem(n) returns the fragment from the nth
     * addFrag call.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returning null gives the tabs no text, so only the icons set in setupTabIcons
            // identify them.
            return null;
        }
    }

}
