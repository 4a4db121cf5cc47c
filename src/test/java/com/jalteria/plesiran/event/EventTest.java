/*
 * Opens the event dashboard through the launcher's event button and checks its three status tabs,
 * paging, detail screen and failure warning against the local BackendServer. @Before starts the
 * server and stores the dashboard, which every helper reads. The tabs are fragments tagged
 * "hariini", "akandatang" and "sudahlewat", each holding a GridView. A tab's fragment exists only
 * after its tab cell is clicked. For that reason, waits on later tabs check for the fragment
 * before reading its list.
 */
package com.jalteria.plesiran.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.jalteria.plesiran.ActivityMain;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.Wait;
import com.jalteria.plesiran.event.v6.DashboardEventActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EventTest {
    DashboardEventActivity dashboard;

    @Before
    public void openFromLauncher() throws Exception {
        BackendServer.start();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.btnEvent).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        dashboard = Robolectric.buildActivity(DashboardEventActivity.class, intent).setup().get();
    }

    @After
    public void serverUp() {
        // down is static, so it must be cleared here or the next test would start against a
        // failing server.
        BackendServer.down = false;
    }

    /**
     * Throws if the tagged fragment has not been added yet. Callers on the second and third tabs
     * wait for it to exist first.
     */
    GridView list(String tag) {
        return dashboard.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.listViewUser);
    }

    /**
     * Reads the adapter rather than the on-screen cells, so it also counts items not laid out yet.
     * Each item must be a DataJsonEvent.
     */
    static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.add(((DataJsonEvent) grid.getAdapter().getItem(i)).nama_event);
        }
        return titles;
    }

    /**
     * Clicks the tab cell at the given position with no view, then waits for the tab grid to show
     * its three cells again.
     */
    void tab(int position) {
        GridView cells = dashboard.findViewById(R.id.grid);
        cells.performItemClick(null, position, 0);
        Wait.until(() -> cells.getChildCount() == 3);
    }

    @Test
    public void eachTabListsTheEventsOfItsStatusForToday() {
        Wait.until(() -> list("hariini").getAdapter().getCount() == 5);
        assertEquals(Arrays.asList("Festival Cisadane", "Pameran Batik Kota", "Pasar Kuliner Malam", "Bazar UMKM",
                "Pekan Olahraga Kota"), titles(list("hariini")));

        tab(1);
        Wait.until(() -> dashboard.getSupportFragmentManager().findFragmentByTag("akandatang") != null
                && list("akandatang").getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("Konser Musik Akhir Tahun", "Karnaval Kemerdekaan"), titles(list("akandatang")));
        GridView cells = dashboard.findViewById(R.id.grid);
        // Only the selected tab cell has a background. After tab(1), cell 0 has none and cell 1
        // has one.
        assertNull(cells.getChildAt(0).getBackground());
        assertNotNull(cells.getChildAt(1).getBackground());

        tab(2);
        Wait.until(() -> dashboard.getSupportFragmentManager().findFragmentByTag("sudahlewat") != null
                && list("sudahlewat").getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("Lomba Perahu Naga", "Tangerang Book Fair", "Fun Run Kota"), titles(list("sudahlewat")));
        // a one-day event shows one full date, a longer one its range
        Wait.until(() -> list("sudahlewat").getChildCount() > 1);
        View first = list("sudahlewat").getChildAt(0);
        // The single-day event shows its weekday and full date, and its status reads "Sudah
        // Selesai".
        assertEquals("Kamis, 17 Agustus 2023", ((TextView) first.findViewById(R.id.txt_tanggal_event)).getText().toString());
        assertEquals("Sudah Selesai", ((TextView) first.findViewById(R.id.aktif)).getText().toString());
        View second = list("sudahlewat").getChildAt(1);
        assertEquals("01 Februari 2025 - 07 Februari 2025",
                ((TextView) second.findViewById(R.id.txt_tanggal_event)).getText().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        Wait.until(() -> list("hariini").getAdapter().getCount() == 5);
        // Selecting the fifth and last item reaches the end of the grid and must request the next
        // page. The page's two events are appended after the first five, at positions 5 and 6.
        list("hariini").setSelection(4);
        Wait.until(() -> list("hariini").getAdapter().getCount() == 7);
        assertEquals(Arrays.asList("Gelar Seni Budaya", "Festival Lampion"), titles(list("hariini")).subList(5, 7));
    }

    @Test
    public void aRecreatedDashboardShowsOneTabAtATime() {
        // Built without the launcher intent, then recreated, so fragments restored from saved
        // state meet those the new activity adds. Only one of them may end up visible.
        org.robolectric.android.controller.ActivityController<DashboardEventActivity> screen =
                Robolectric.buildActivity(DashboardEventActivity.class).setup();
        dashboard = screen.recreate().get();
        tab(1);
        Wait.until(() -> dashboard.getSupportFragmentManager().findFragmentByTag("akandatang") != null);
        long shown = dashboard.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count();
        assertEquals(1, shown);
    }

    @Test
    public void aFailedPageDoesNotEndPaging() {
        Wait.until(() -> list("hariini").getAdapter().getCount() == 5);
        BackendServer.down = true;
        list("hariini").setSelection(4);
        // The failed page shows the server-error toast. Scrolling back to the top and then to the
        // end again must request the page again, so the failure must not mark paging as finished.
        Wait.until(() -> "Terjadi kesalahan pada server".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.down = false;
        list("hariini").setSelection(0);
        list("hariini").setSelection(4);
        Wait.until(() -> list("hariini").getAdapter().getCount() == 7);
    }

    @Test
    public void aCardOpensTheDetailWithBothTabsFilled() {
        Wait.until(() -> list("hariini").getAdapter().getCount() == 5);
        list("hariini").performItemClick(null, 0, 0);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        DetailEventActivity detail = Robolectric.buildActivity(DetailEventActivity.class, intent).setup().get();
        Wait.until(() -> detail.getSupportFragmentManager().getFragments().size() == 2);

        View info = detail.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("Festival Cisadane", ((TextView) info.findViewById(R.id.txttitle)).getText().toString());
        // A multi-day event shows its start and end dates joined by a dash.
        assertEquals("01 Juni 2024 - 30 Juni 2039", ((TextView) info.findViewById(R.id.textViewTgl)).getText().toString());
        assertEquals("Sedang Berlangsung", ((TextView) info.findViewById(R.id.textViewStatus)).getText().toString());
        // The link is shown shortened, ending in three dots.
        assertEquals("https://festival.exa...", ((TextView) info.findViewById(R.id.textViewUrl)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.textViewDesripsi)).getText().toString().startsWith("Festival Cisadane di"));

        Fragment mapTab = detail.getSupportFragmentManager().getFragments().get(1);
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) mapTab.getView().findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        Wait.until(() -> map[0] != null && map[0].getMarkers().size() == 1);
        Marker marker = map[0].getMarkers().get(0);
        assertEquals("Lokasi", marker.getTitle());
        assertEquals("Sungai Cisadane", marker.getSnippet());
        assertEquals(-6.1702, marker.getPosition().latitude, 1e-9);
        // The camera must be centred on the single event marker at zoom 16 exactly.
        assertEquals(16f, map[0].getCameraPosition().zoom, 0f);
    }

    @Test
    public void anEventWithoutLinkHidesTheLinkRow() {
        Wait.until(() -> list("hariini").getAdapter().getCount() == 5);
        // The second event has no link, so both the link row and its divider must be GONE.
        list("hariini").performItemClick(null, 1, 0);
        DetailEventActivity detail = Robolectric.buildActivity(DetailEventActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        View info = detail.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.GONE, info.findViewById(R.id.l_url).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.garis_url).getVisibility());
    }

    @Test
    public void theServerDownShowsTheWarning() {
        // Turned off before switching tabs so that the third tab's first load fails. That tab
        // shows its warning view along with the toast.
        BackendServer.down = true;
        tab(2);
        Wait.until(() -> dashboard.getSupportFragmentManager().findFragmentByTag("sudahlewat") != null
                && dashboard.getSupportFragmentManager().findFragmentByTag("sudahlewat").getView()
                .findViewById(R.id.warning).getVisibility() == View.VISIBLE);
        assertEquals("Terjadi kesalahan pada server", ShadowToast.getTextOfLatestToast());
    }
}
