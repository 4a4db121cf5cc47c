/*
 * Drives the public-transport screens in Robolectric against the local BackendServer and checks
 * what each one shows and which screen or link it opens. Each test runs after @Before has started
 * the server. @After puts its static failure switches back so that no test inherits another's
 * outage. The nearest-stops test feeds in a position first, because the list and the map both
 * order and label stops from it. The last test turns the server off, or sets one canned answer for
 * every request, to check the failure paths of each list screen.
 */
package com.jalteria.plesiran.etransport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ETransportStopsTest {

    @Before
    public void server() throws Exception {
        BackendServer.start();
    }

    @After
    public void serverUp() {
        // down and answerAll are static, so leaving either one set would make every later test in
        // the run fail or get the same canned body.
        BackendServer.down = false;
        BackendServer.answerAll = null;
    }

    /**
     * setup() takes the activity through create, start and resume before returning it. The intent
     * may be null; the tests pass null for screens that read no extras.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Only reads rows the RecyclerView has laid out as children. Index i is therefore the i-th row
     * on screen, which can differ from the adapter position once the list has scrolled.
     */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    @Test
    public void nearestStopsListAndMapUseThePositionTheScreenCollects() {
        // The permission and the simulated fix must both be in place before the activity starts,
        // so that its first location read returns this point.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.2040);
        here.setLongitude(106.6370);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(here);

        ActivityMainPerhentian stops = start(ActivityMainPerhentian.class, null);
        // The screen holds two fragments: index 0 is the list tab and index 1 is the map tab. Both
        // lookups below depend on that order.
        Wait.until(() -> stops.getSupportFragmentManager().getFragments().size() == 2);
        Fragment listTab = stops.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = listTab.getView().findViewById(R.id.rv_list_perhentian);
        Wait.until(() -> list.getChildCount() >= 3);
        assertEquals(Arrays.asList("Halte Cikokol", "Pangkalan Taksi Mal", "Stasiun Tanah Tinggi"),
                texts(list, R.id.tv_nama_perhentian).subList(0, 3));
        // Distances under a kilometre are shown as whole metres. The third stop is over two
        // kilometres, so it is shown in kilometres with two decimals, matched by a pattern rather
        // than an exact value.
        assertEquals("78 M", text(list.getChildAt(0), R.id.tv_jarak_perhentian));
        assertEquals("644 M", text(list.getChildAt(1), R.id.tv_jarak_perhentian));
        assertTrue(text(list.getChildAt(2), R.id.tv_jarak_perhentian).matches("2\\.\\d\\d Km"));

        // Each stop's button opens the schedule screen for its kind. The first row opens the BRT
        // screen keyed by id_rute, and the third opens the KRL screen keyed by id_perhentian.
        list.getChildAt(0).findViewById(R.id.btn_click_perhentian).performClick();
        Intent brt = shadowOf(stops).getNextStartedActivity();
        assertEquals(ActivityListJadwalBrt.class.getName(), brt.getComponent().getClassName());
        assertEquals("1", brt.getStringExtra("id_rute"));
        list.getChildAt(2).findViewById(R.id.btn_click_perhentian).performClick();
        Intent krl = shadowOf(stops).getNextStartedActivity();
        assertEquals(ActivityListJadwalKrl.class.getName(), krl.getComponent().getClassName());
        assertEquals("6", krl.getStringExtra("id_perhentian"));

        Fragment mapTab = stops.getSupportFragmentManager().getFragments().get(1);
        // A one-slot array lets the callback lambda store the map, since a captured local must be
        // effectively final.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) mapTab.getChildFragmentManager().findFragmentById(R.id.id_maps_perhentian)).getMapAsync(m -> map[0] = m);
        // Eight markers are expected. Index 0 is the user's own position, and index 3 carries the
        // same stop and distance as the first list row, so the info window uses the same distance
        // the list does.
        Wait.until(() -> map[0] != null && map[0].getMarkers().size() == 8);
        Marker myLocation = map[0].getMarkers().get(0);
        assertEquals(-6.2040, myLocation.getPosition().latitude, 1e-9);
        View window = map[0].performMarkerClick(map[0].getMarkers().get(3));
        assertEquals("Halte Cikokol", text(window, R.id.title_info));
        assertEquals("78 M", text(window, R.id.tv_jarak));
        assertEquals("Lokasi Anda", text(map[0].performMarkerClick(myLocation), R.id.title_info));

        // A map tab left before its map is ready closes without a request.
        FragmentMapsPerhentian early = new FragmentMapsPerhentian();
        stops.getSupportFragmentManager().beginTransaction().add(early, null).commitNow();
        stops.getSupportFragmentManager().beginTransaction().remove(early).commitNow();
        // Leaves time for any callback still pending from the removed fragment to run. The test
        // fails if such a callback throws.
        Wait.aSecond();
    }

    @Test
    public void brtAndKrlSchedulesMarkGoneDeparturesAndOpenAtTheNextOne() {
        Intent extras = new Intent().putExtra("id_rute", "1").putExtra("nama_perhentian", "Halte Cikokol")
                .putExtra("distance", "85 M").putExtra("lat_det", "-6.2045").putExtra("lng_det", "106.6375").putExtra("lokasi", "Jl. MH Thamrin");
        ActivityListJadwalBrt brt = start(ActivityListJadwalBrt.class, extras);
        RecyclerView rows = brt.findViewById(R.id.rv_list_jadwal_brt);
        Wait.until(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        // The title is built from nama_perhentian. The other extras feed the navigation link
        // checked below.
        assertEquals("Perhentian BRT Halte Cikokol", brt.getSupportActionBar().getTitle());
        // Zero-padded HH:mm strings sort in time order, so compareTo works as a time comparison.
        // For example, at 09:15 the times 05:00, 06:30 and 08:00 sort before it, which gives gone
        // = 3.
        String now = new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date());
        int gone = 0;
        String[] times = {"05:00", "06:30", "08:00", "10:00", "12:00", "14:00", "16:00", "18:00", "20:00", "21:30", "23:59"};
        for (String time : times) {
            gone += time.compareTo(now) < 0 ? 1 : 0;
        }
        int first = ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition();
        // The screen scrolls to the first departure not yet gone, but a list of 11 cannot scroll
        // past its last full screen. With 8 rows visible and gone = 10, the expected first row is
        // min(10, 3) = 3.
        assertEquals(Math.min(gone, 11 - rows.getChildCount()), first);
        View row = rows.getChildAt(0);
        int colour = ((TextView) row.findViewById(R.id.tv_nama_start_brt)).getCurrentTextColor();
        // Rows for departures already gone are tinted green, and the others stay white.
        assertEquals(ContextCompat.getColor(brt, first < gone ? R.color.md_green_200 : R.color.White), colour);
        assertEquals("Dari Terminal Poris Plawad", text(row, R.id.tv_nama_perhentian_brt));
        brt.findViewById(R.id.btnNavigasiBrt).performClick();
        // The navigation button builds a maps URL from lat_det and lng_det in that order.
        assertEquals("http://maps.google.com/maps?daddr=-6.2045,106.6375", shadowOf(brt).getNextStartedActivity().getDataString());

        // putExtra changes the same Intent and returns it. The KRL screen therefore gets every
        // earlier extra, with id_rute overwritten to "2" and id_perhentian added.
        ActivityListJadwalKrl krl = start(ActivityListJadwalKrl.class, extras.putExtra("id_rute", "2").putExtra("id_perhentian", "6"));
        RecyclerView trains = krl.findViewById(R.id.rv_list_jadwal_krl);
        Wait.until(() -> trains.getAdapter() != null && trains.getChildCount() > 0);
        assertEquals(11, trains.getAdapter().getItemCount());
        assertTrue(text(trains.getChildAt(0), R.id.tv_nama_start_krl).startsWith("KA 15"));
    }

    @Test
    public void terminalShowsItsDataAndPhotoAndOpensItsBuses() {
        ActivityTerminal terminal = start(ActivityTerminal.class, null);
        Wait.until(() -> text(terminal.getWindow().getDecorView(), R.id.tv_telp_terminal).equals("021-5570000"));
        assertEquals("Jl. Benteng Betawi, Poris Plawad", text(terminal.getWindow().getDecorView(), R.id.tv_alamat_terminal));
        ImageView photo = terminal.findViewById(R.id.img_bus_poris);
        // Only a decoded bitmap of the served width passes. A drawable that is merely set is not
        // enough.
        Wait.until(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 96);
        terminal.findViewById(R.id.tv_telp_terminal).performClick();
        assertEquals("tel:021-5570000", shadowOf(terminal).getNextStartedActivity().getDataString());
        terminal.findViewById(R.id.btnTerminal).performClick();
        assertEquals(ActivityListBus.class.getName(), shadowOf(terminal).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void busesAreSearchedByFleetOrRouteAndShowTheirDetail() {
        ActivityListBus buses = start(ActivityListBus.class, null);
        ListView list = buses.findViewById(R.id.rv_list_jadwal_bus);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        ((EditText) buses.findViewById(R.id.etxtSearch_bus)).setText("bandung");
        assertEquals(1, list.getAdapter().getCount());
        // The adapter builds the row directly, so the check does not depend on the ListView having
        // laid out its children.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Arimbi", text(row, R.id.tv_nama_bus));
        row.findViewById(R.id.btn_list_rute_bus).performClick();

        ActivityDetailBus detail = start(ActivityDetailBus.class, shadowOf(buses).getNextStartedActivity());
        assertEquals("Poris - Bandung", text(detail.getWindow().getDecorView(), R.id.tv_detail_trayek));
        assertEquals("Rp 80.000", text(detail.getWindow().getDecorView(), R.id.tv_detail_tarif));
        detail.findViewById(R.id.tv_detail_telepon).performClick();
        assertEquals("tel:021-5572222", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void announcementsShowTitleDateTimeAndText() {
        org.robolectric.android.controller.ActivityController<ActivityListInfoTransport> screen =
                Robolectric.buildActivity(ActivityListInfoTransport.class).setup();
        RecyclerView rows = screen.get().findViewById(R.id.rv_list_info);
        Wait.until(() -> rows.getChildCount() == 2);
        assertEquals("Perubahan rute BRT koridor 1", text(rows.getChildAt(0), R.id.tv_nama_user));
        assertEquals("2026-12-01 08:00", text(rows.getChildAt(0), R.id.tv_time_info));
        assertEquals("Jl. Kisamaun ditutup untuk festival.", text(rows.getChildAt(1), R.id.tv_isi_info));

        // Counts the threads before teardown. Destroying the screen must release at least four of
        // them, which shows that its request queue is stopped along with it.
        long threads = Wait.volleyThreads();
        screen.pause().stop().destroy();
        Wait.until(() -> Wait.volleyThreads() <= threads - 4);
    }

    @Test
    public void aTransportMapOpensItsImageToZoom() {
        ActivityListPeta maps = start(ActivityListPeta.class, null);
        RecyclerView rows = maps.findViewById(R.id.rv_list_peta);
        Wait.until(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).findViewById(R.id.btn_list_peta).performClick();
        ActivityDetailPeta detail = start(ActivityDetailPeta.class, shadowOf(maps).getNextStartedActivity());
        assertEquals("Peta Rute Angkot", detail.getSupportActionBar().getTitle());
        ImageView image = detail.findViewById(R.id.img_detail_peta);
        Wait.until(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() == 96);
    }

    @Test
    public void eachListShowsTheServerFailure() {
        // With the server down, each of the three list screens must show the same connection-error
        // toast.
        BackendServer.down = true;
        Class<?>[] screens = {ActivityListInfoTransport.class, ActivityListPeta.class, ActivityListJadwalBrt.class};
        for (Class<?> screen : screens) {
            // Clearing the toast record makes the latest toast come from the screen started in
            // this pass, not the one before.
            ShadowToast.reset();
            // The extras cover what the BRT schedule screen reads; the other two screens get them
            // too. asSubclass satisfies the Activity bound of start.
            start(screen.asSubclass(Activity.class), new Intent().putExtra("id_rute", "1").putExtra("lat_det", "-6.2").putExtra("lng_det", "106.6"));
            Wait.until(() -> "Terjadi kesalahan sambungan server".equals(ShadowToast.getTextOfLatestToast()));
        }
        ActivityListBus buses = start(ActivityListBus.class, null);
        Wait.until(() -> buses.findViewById(R.id.tv_jadwal_bus_coba_lagi).getVisibility() == View.VISIBLE);
        // The bus screen reports a failure with different toast text from the three screens above,
        // and also shows a retry view.
        assertEquals("Terjadi kesalahan pada server", ShadowToast.getTextOfLatestToast());
        ((EditText) buses.findViewById(R.id.etxtSearch_bus)).setText("poris");
        assertEquals(0, ((ListView) buses.findViewById(R.id.rv_list_jadwal_bus)).getAdapter().getCount());

        ActivitySearchRoute search = start(ActivitySearchRoute.class, null);
        Wait.until(() -> search.findViewById(R.id.btnSearch_cobaLagi).getVisibility() == View.VISIBLE);
        ((EditText) search.findViewById(R.id.etxtSearch_cari)).setText("koridor");
        assertEquals(0, ((ListView) search.findViewById(R.id.listSearch)).getAdapter().getCount());

        BackendServer.down = false;
        // Every request now gets an answer whose success field is "false". Both screens must treat
        // that like a failure and show their retry control.
        BackendServer.answerAll = "{\"success\":\"false\"}";
        ActivityListBus none = start(ActivityListBus.class, null);
        Wait.until(() -> none.findViewById(R.id.tv_jadwal_bus_coba_lagi).getVisibility() == View.VISIBLE);
        ActivitySearchRoute noRoutes = start(ActivitySearchRoute.class, null);
        Wait.until(() -> noRoutes.findViewById(R.id.btnSearch_cobaLagi).getVisibility() == View.VISIBLE);
    }
}
