/*
 * Hosts the event dashboard: a three-cell grid acts as a tab bar, and each tap highlights the
 * chosen cell and changes which list fragment is visible in R.id.frame_layout. The grid cells are
 * v5_image items whose filename holds the tab title and whose type is "1" for the selected cell
 * and "0" otherwise; adaptergambar renders them. A fragment is added to the frame on its first
 * selection and after that is only hidden and shown. currentFragment tracks the fragment on screen
 * so the next tap knows what to hide, so onCreate must set it and add the "Hari Ini" fragment
 * before any tap.
 */
package com.jalteria.plesiran.event.v6;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.event.dashboard_event_fragment.TabSedangBerlangsungFragment;
import com.jalteria.plesiran.event.dashboard_event_fragment.TabSudahBerlaluFragment;
import com.jalteria.plesiran.event.dashboard_event_fragment.TabYangAkanDatangFragment;
import com.jalteria.plesiran.v5_image;

import java.util.ArrayList;
import java.util.List;

public class DashboardEventActivity extends AppCompatActivity {

    adaptergambar imageAdapter;
    /**
     * Shared with adaptergambar by reference: the adapter keeps this same list, so changing a type
     * here and calling notifyDataSetChanged repaints the grid.
     */
    List<v5_image> images = new ArrayList<>();

    /**
     * Parallel arrays: index i gives the title and initial type of grid cell i. The cell position
     * also picks the fragment in the click handler, so the order must match positions 0, 1 and 2.
     */
    String[] tabTitles = {"Hari Ini", "Akan Datang", "Sudah Selesai"};
    String[] tabTypes = {"0", "0", "0"};

    private Fragment currentFragment;
    private Fragment fragmenthariini;
    private Fragment fragmentakandatang;
    private Fragment fragmentsudahabis;

    private FragmentManager fragmentManager;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Builds a ViewPagerAdapter with new instances of the three tab fragments in display order and
     * attaches it to the given pager.
     */
    private void setupViewPager(ViewPager viewPager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new TabSedangBerlangsungFragment(), "Hari Ini");
        adapter.addFragment(new TabYangAkanDatangFragment(), "Akan Datang");
        adapter.addFragment(new TabSudahBerlaluFragment(), "Sudah Selesai");

        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are built anew below, so no fragment is restored from a saved state.
        super.onCreate(null);
        setContentView(R.layout.v6_activity_dashboard_event);

        fragmentManager = getSupportFragmentManager();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("EVENT KOTA");

        // From Android M the status bar gets the light-status-bar flag on the color_menumerah
        // background. On older versions it is painted black instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_menumerah));
        } else {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        GridView gridView = (GridView) findViewById(R.id.grid);

        // Each of the three fragments is created once per activity and reused; the click handler
        // and the first transaction refer to these exact instances.
        fragmenthariini=new TabSedangBerlangsungFragment();
        fragmentakandatang=new TabYangAkanDatangFragment();
        fragmentsudahabis=new TabSudahBerlaluFragment();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            // Clears every cell's selection flag before setting the tapped one, so exactly one
            // cell is highlighted.
            for (int i=0; i<images.size(); i++) {
                images.get(i).setType("0");
            }
            images.get(position).setType("1");
            imageAdapter.notifyDataSetChanged();

                if (position == 0) {
                    // On the first visit to a tab, its fragment is added under its tag and the
                    // current one is hidden in the same transaction. Later visits find the tag and
                    // only hide and show with slide animations, and a tap on the tab already
                    // visible commits nothing. Example: starting on Hari Ini, tapping position 1
                    // adds "akandatang" and hides "hariini". Tapping 0 next finds "hariini"
                    // hidden, so it hides "akandatang" and shows "hariini".
                    if (fragmentManager.findFragmentByTag("hariini")==null) {
                        fragmentManager.beginTransaction()
                                .add(R.id.frame_layout, fragmenthariini, "hariini")
                                .hide(currentFragment)
                                .commit();
                    } else {
                        if (!fragmentManager.findFragmentByTag("hariini").isVisible()) {
                            fragmentManager.beginTransaction()
                                    .setCustomAnimations(R.anim.v6_slide_left_from, R.anim.v6_slide_right_out)
                                    .hide(currentFragment)
                                    .show(fragmenthariini)
                                    .commit();
                        }
                    }
                    // Updated even when no transaction ran, so it always names the fragment of the
                    // last tapped cell.
                    currentFragment=fragmenthariini;
                }else if (position == 1){
                    if (fragmentManager.findFragmentByTag("akandatang")==null) {
                        fragmentManager.beginTransaction()
                                .add(R.id.frame_layout, fragmentakandatang, "akandatang")
                                .hide(currentFragment)
                                .commit();
                    } else {
                        if (!fragmentManager.findFragmentByTag("akandatang").isVisible()) {
                            fragmentManager.beginTransaction()
                                    .setCustomAnimations(R.anim.v6_slide_left_from, R.anim.v6_slide_right_out)
                                    .hide(currentFragment)
                                    .show(fragmentakandatang)
                                    .commit();
                        }
                    }
                    currentFragment = fragmentakandatang;
                }else if (position == 2){
                    if (fragmentManager.findFragmentByTag("sudahlewat")==null) {
                        fragmentManager.beginTransaction()
                                .add(R.id.frame_layout, fragmentsudahabis, "sudahlewat")
                                .hide(currentFragment)
                                .commit();
                    } else {
                        if (!fragmentManager.findFragmentByTag("sudahlewat").isVisible()) {
                            fragmentManager.beginTransaction()
                                    .setCustomAnimations(R.anim.v6_slide_left_from, R.anim.v6_slide_right_out)
                                    .hide(currentFragment)
                                    .show(fragmentsudahabis)
                                    .commit();
                        }
                    }
                    currentFragment = fragmentsudahabis;
                }
            }
        });


        // The list is filled before the adapter is built because adaptergambar copies its contents
        // into its filter snapshot in the constructor.
        images.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            v5_image datum = new v5_image();
            datum.setFilename(tabTitles[i]);
            datum.setType(tabTypes[i]);
            images.add(datum);
        }
        imageAdapter = new adaptergambar(this, images);
        gridView.setAdapter(imageAdapter);

        // Start state: cell 0 is highlighted and the Hari Ini fragment is added under tag
        // "hariini", so the click handler's first hide has a valid currentFragment.
        images.get(0).setType("1");
        imageAdapter.notifyDataSetChanged();
        currentFragment=fragmenthariini;
        fragmentManager.beginTransaction().add(R.id.frame_layout, fragmenthariini, "hariini").commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are inflated. Returning true still lets the options menu be displayed,
        // with no items of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled, and it finishes the activity. Every item is reported as
        // consumed.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Pager adapter backed by two parallel lists: the title at index i belongs to the fragment at
     * index i. The order of addFragment calls sets the page order, and positions outside the lists
     * throw IndexOutOfBoundsException.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
