/*
 * Exercises the e-transport screens under Robolectric against the local BackendServer, with
 * TedPermission's content provider set up before each test. Screens are started from the intents
 * that clicks record, through opened, and maps are fetched asynchronously through map. Each check
 * then waits on the main looper until backend answers have drawn markers, lines or rows. One test
 * feeds bus positions over a socket.io connection to watch a live marker move. There is no After
 * method, so a test that changes a BackendServer switch restores it itself.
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
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.jalteria.plesiran.ActivityMain;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.Wait;
import com.jalteria.plesiran.etourism.location.SessionFused;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import io.socket.client.IO;
import io.socket.client.Socket;

@RunWith(RobolectricTestRunner.class)
public class ETransportRoutesTest {

    @Before
    public void server() throws Exception {
        BackendServer.start();
        Robolectric.setupContentProvider(TedPermissionProvider.class);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static GoogleMap map(Activity activity, int id) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(id)).getMapAsync(m -> map[0] = m);
        Wait.until(() -> map[0] != null);
        return map[0];
    }

    static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    /**
     * Clicks and returns the intent the click recorded; getNextStartedActivity gives null when the
     * click started nothing, which the route search test relies on.
     */
    static Intent opened(Activity from, View button) {
        button.performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void homeAsksForGpsThenStoresTheFixAndOpensEachScreen() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off the home screen shows a dialog, and its negative button must close the
        // screen.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityMain main = start(ActivityMain.class, null);
        Intent home = opened(main, main.findViewById(R.id.btnEtransport));
        ActivityMainETransport off = start(ActivityMainETransport.class, home);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        Wait.until(off::isFinishing);

        // Then GPS is switched on, both location permissions are granted and a fix is set through
        // the shadow LocationManager, stamped with the current time.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.2);
        here.setLongitude(106.6);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);
        ActivityMainETransport transport = start(ActivityMainETransport.class, home);
        // TedPermission starts its own activity for the request; building it from the recorded
        // intent lets the permission flow finish.
        Robolectric.buildActivity(com.gun0912.tedpermission.TedPermissionActivity.class, shadowOf(transport).getNextStartedActivity()).setup();
        // SessionFused stores the fix as text, so latitude -6.2 reads back as "-6.2".
        Wait.until(() -> new SessionFused(transport).getCurrentLatitude().equals("-6.2"));

        // buttons and screens pair by index, eleven each, so both arrays must change together.
        int[] buttons = {R.id.btn_menu_perhentian, R.id.btn_menu_brt, R.id.btn_menu_krl, R.id.btn_menu_bus, R.id.btn_menu_taxi,
                R.id.btn_menu_angkot, R.id.btn_info_transport, R.id.btn_peta, R.id.btn_atcs, R.id.btn_bantuan, R.id.text_go_to};
        Class<?>[] screens = {ActivityMainPerhentian.class, ActivityListRuteBrt.class, ActivityListRuteKrl.class, ActivityTerminal.class,
                ActivityMapsListTaxi.class, ActivityListRuteAngkot.class, ActivityListInfoTransport.class, ActivityListPeta.class,
                ActivityMapsAtcs.class, ActivityBantuan.class, ActivitySearchRoute.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i].getName(), opened(transport, transport.findViewById(buttons[i])).getComponent().getClassName());
        }
        RecyclerView grid = transport.findViewById(R.id.idgrid);
        // The third grid cell is KRL, and its cell layout opens the same KRL route list as the KRL
        // button.
        assertEquals("KRL", text(grid.getChildAt(2), R.id.textjudul));
        assertEquals(ActivityListRuteKrl.class.getName(), opened(transport, grid.getChildAt(2).findViewById(R.id.idrelmenu)).getComponent().getClassName());

        GridView maps = transport.findViewById(R.id.extand);
        // The map list fills asynchronously; getView then builds row 0 directly, without the grid
        // laying it out.
        Wait.until(() -> maps.getAdapter() != null && maps.getAdapter().getCount() == 2);
        View peta = maps.getAdapter().getView(0, null, maps);
        Intent detail = opened(transport, peta.findViewById(R.id.btn_list_peta));
        assertEquals("peta brt.png", detail.getStringExtra("foto"));
    }

    /**
     * Opens the BRT route list, taps the row at position and builds the map screen the recorded
     * intent names. A class name ending in 2 selects ActivityMapsListBrtKoridor2, since
     * buildActivity needs the concrete class; both are returned as ActivityMapsListBrt.
     */
    ActivityMapsListBrt corridor(int position) {
        ActivityListRuteBrt routes = start(ActivityListRuteBrt.class, null);
        RecyclerView list = routes.findViewById(R.id.rv_list_rute_brt);
        Wait.until(() -> list.getChildCount() == 3);
        Intent intent = opened(routes, list.getChildAt(position).findViewById(R.id.btn_list_rute_brt));
        Class<? extends ActivityMapsListBrt> screen = intent.getComponent().getClassName().endsWith("2")
                ? ActivityMapsListBrtKoridor2.class : ActivityMapsListBrt.class;
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void brtCorridorMapShowsStopsLineRouteAndMarksATappedStop() {
        ActivityMapsListBrt brt = corridor(0);
        GoogleMap map = map(brt, R.id.maps_list_perhentian_brt);
        // Waits for the stop titled 3 and for at least two polylines before reading markers.
        Wait.until(() -> titles(map).contains("3") && map.getPolylines().size() >= 2);
        assertEquals("BRT Koridor 1 Poris - Cikokol", text(brt.getWindow().getDecorView(), R.id.tv_title_jurusan_brt));
        assertNotNull(map.getMarkers().get(1).getIcon().getBitmap());
        // performMarkerClick returns the info window view for the stop titled 1, which shows its
        // name and headway.
        View window = map.performMarkerClick(map.getMarkers().get(titles(map).indexOf("1")));
        assertEquals("Halte Pasar Lama", text(window, R.id.title_info));
        assertEquals("Setiap 10 Menit", text(window, R.id.tv_headway));

        RecyclerView stops = brt.findViewById(R.id.rv_list_rute_brt_detail);
        // The sliding layout's second child is the panel; it counts as open once its height equals
        // the layout's.
        View panel = ((android.view.ViewGroup) brt.findViewById(R.id.sliding_layout)).getChildAt(1);
        panel.performClick();
        Wait.until(() -> panel.getHeight() == brt.findViewById(R.id.sliding_layout).getHeight() && stops.getChildCount() >= 2);
        int before = map.getMarkers().size();
        // Tapping a stop adds one marker and centres the camera on that stop, at latitude -6.1762.
        stops.getChildAt(1).findViewById(R.id.tv_nama_perhentian).performClick();
        assertEquals(before + 1, map.getMarkers().size());
        assertEquals(-6.1762, map.getCameraPosition().target.latitude, 1e-9);
        RecyclerView.ViewHolder recycled = stops.findViewHolderForAdapterPosition(1);
        // Rebinding that holder to position 2 must hide its detail button and headway.
        stops.getAdapter().bindViewHolder(recycled, 2);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.btn_perhentian_detail).getVisibility());
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.tv_headway_brt).getVisibility());

        // Row 1 of the route list must open the second corridor class.
        ActivityMapsListBrt second = corridor(1);
        assertTrue(second instanceof ActivityMapsListBrtKoridor2);
        GoogleMap map2 = map(second, R.id.maps_list_perhentian_brt);
        Wait.until(() -> titles(map2).contains("1"));
    }

    @Test
    public void aBusThatSendsItsLocationMovesOnTheCorridorMap() throws Exception {
        ActivityMapsListBrt brt = corridor(0);
        GoogleMap map = map(brt, R.id.maps_list_perhentian_brt);
        Wait.until(() -> titles(map).contains("3"));
        // The socket address comes from the plesiran.socket system property; the test connects as
        // a bus would and waits until connected.
        Socket bus = IO.socket(System.getProperty("plesiran.socket"));
        bus.connect();
        Wait.until(bus::connected);
        JSONObject location = new JSONObject().put("kode_unor", "11.14.01").put("id_pegawai", "10016")
                .put("nama_pegawai", "B 7272 CAA").put("lat", "-6.1800").put("lng", "106.6400").put("bearing", "90");
        // The position is sent up to 40 times, with one looper step and a 100 ms pause per round,
        // until a marker with the vehicle's name appears, so a single send is not relied on.
        for (int i = 0; i < 40 && !titles(map).contains("B 7272 CAA"); i++) {
            bus.emit("send_location", location);
            // Wait.until with a condition that is already true runs one 50 ms looper step and
            // returns.
            Wait.until(() -> true);
            Thread.sleep(100);
        }
        Marker marker = map.getMarkers().get(titles(map).indexOf("B 7272 CAA"));
        assertEquals(-6.18, marker.getPosition().latitude, 1e-9);
        // The bearing text 90 becomes the marker's rotation of 90 degrees.
        assertEquals(90f, marker.getRotation(), 0f);
        assertEquals("Estimasi Waktu", text(map.performMarkerClick(marker), R.id.tv_label_lokasi));

        location.put("lat", "-6.1900");
        // The same Marker object is checked after the latitude changes to -6.19, so the screen
        // must move that marker rather than replace it.
        for (int i = 0; i < 40 && Math.abs(marker.getPosition().latitude + 6.19) > 1e-9; i++) {
            bus.emit("send_location", location);
            Wait.until(() -> true);
            Thread.sleep(100);
        }
        Wait.until(() -> Math.abs(marker.getPosition().latitude + 6.19) < 1e-9);
        bus.disconnect();
    }

    @Test
    public void krlLineShowsTheNextTrainAtEachStationAndItsSchedule() {
        ActivityListRuteKrl lines = start(ActivityListRuteKrl.class, null);
        RecyclerView list = lines.findViewById(R.id.rv_list_rute_brt);
        // The KRL list is expected to hold exactly one line.
        Wait.until(() -> list.getChildCount() == 1);
        ActivityMapsListKrl krl = start(ActivityMapsListKrl.class, opened(lines, list.getChildAt(0).findViewById(R.id.btn_list_rute_krl)));
        GoogleMap map = map(krl, R.id.maps_list_rute);
        RecyclerView stations = krl.findViewById(R.id.rv_list_rute_detail);
        // Station items, a laid-out row and the line come from separate answers, so all are
        // awaited together.
        Wait.until(() -> stations.getAdapter() != null && stations.getAdapter().getItemCount() == 3 && stations.getChildCount() > 0
                && map.getPolylines().size() == 1);
        assertEquals(4, map.getMarkers().size());
        String headway = text(stations.getChildAt(0), R.id.tv_headway_krl);
        // The headway text depends on the current clock, so any of three forms passes; the message
        // argument shows the actual text on failure.
        assertTrue(headway, headway.equals("Sekarang") || headway.endsWith(" Menit Lagi") || headway.startsWith("Berikutnya Pukul"));
        Intent schedule = opened(krl, stations.getChildAt(0).findViewById(R.id.btn_perhentian_krl_detail));
        assertEquals(ActivityListJadwalKrl.class.getName(), schedule.getComponent().getClassName());
        // The first station's schedule opens with its stop id 2.
        assertEquals("2", schedule.getStringExtra("id_perhentian"));

        View first = stations.getChildAt(0).findViewById(R.id.lin_krl_detail);
        // The first tap on the station row leaves four markers; the second tap adds one and
        // centres the camera on the station at -6.1769.
        first.performClick();
        assertEquals(4, map.getMarkers().size());
        first.performClick();
        assertEquals(5, map.getMarkers().size());
        assertEquals(-6.1769, map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void angkotRouteShowsItsStopsLineAndNavigates() {
        ActivityListRuteAngkot routes = start(ActivityListRuteAngkot.class, null);
        RecyclerView list = routes.findViewById(R.id.rv_list_rute_angkot);
        Wait.until(() -> list.getChildCount() == 2);
        Intent intent = opened(routes, list.getChildAt(0).findViewById(R.id.btn_list_rute_angkot));
        // The route list passes the fare on as text in the tarif extra.
        assertEquals("Rp 4.000", intent.getStringExtra("tarif"));
        ActivityMapsListAngkot angkot = start(ActivityMapsListAngkot.class, intent);
        GoogleMap map = map(angkot, R.id.maps_list_rute);
        RecyclerView stops = angkot.findViewById(R.id.rv_list_rute_detail);
        Wait.until(() -> stops.getAdapter() != null && stops.getAdapter().getItemCount() == 3 && stops.getChildCount() > 0
                && map.getPolylines().size() == 1);
        assertTrue(text(angkot.getWindow().getDecorView(), R.id.tv_info_rute).startsWith("Tarif Rp 4.000"));
        // The route line runs through three points.
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        // Tapping the first stop's headway view opens navigation to that stop's coordinates.
        assertEquals("http://maps.google.com/maps?daddr=-6.1745,106.634",
                opened(angkot, stops.getChildAt(0).findViewById(R.id.tv_headway_angkot)).getDataString());
    }

    @Test
    public void taxiStandsAreMarkedCalledAndNavigatedTo() {
        ActivityMapsListTaxi taxi = start(ActivityMapsListTaxi.class, null);
        GoogleMap map = map(taxi, R.id.maps_list_rute);
        RecyclerView stands = taxi.findViewById(R.id.rv_list_rute_detail);
        // Three taxi stands are listed and the map starts with four markers.
        Wait.until(() -> stands.getAdapter() != null && stands.getAdapter().getItemCount() == 3 && stands.getChildCount() > 0);
        assertEquals(4, map.getMarkers().size());
        View first = stands.getChildAt(0);
        // Tapping a stand's name adds a marker for that stand.
        first.findViewById(R.id.tv_nama_perhentian).performClick();
        assertEquals(5, map.getMarkers().size());
        // The stand's phone number appears on its detail button, which dials it, while the headway
        // view opens navigation.
        assertEquals("021-5580001", text(first, R.id.btn_perhentian_detail));
        assertEquals("tel:021-5580001", opened(taxi, first.findViewById(R.id.btn_perhentian_detail)).getDataString());
        assertEquals("http://maps.google.com/maps?daddr=-6.1983,106.6382", opened(taxi, first.findViewById(R.id.tv_headway_taxi)).getDataString());
    }

    @Test
    public void routeSearchFiltersByNameAndOpensTheRouteMap() {
        ActivitySearchRoute search = start(ActivitySearchRoute.class, null);
        ListView list = search.findViewById(R.id.listSearch);
        // The main layout becomes visible once route data has loaded; filtering before that would
        // see no rows.
        Wait.until(() -> search.findViewById(R.id.layoutSearchMain).getVisibility() == View.VISIBLE);
        ((EditText) search.findViewById(R.id.etxtSearch_cari)).setText("koridor");
        // Setting the text filters the list at once, with no looper step: three routes match
        // koridor and one matches krl.
        assertEquals(3, list.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.etxtSearch_cari)).setText("krl");
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        Intent intent = opened(search, row.findViewById(R.id.btn_list_rute_all));
        assertEquals(ActivityMapsListKrl.class.getName(), intent.getComponent().getClassName());
        // The KRL row opens the KRL map with route id 2.
        assertEquals("2", intent.getStringExtra("id_rute"));

        ((EditText) search.findViewById(R.id.etxtSearch_cari)).setText("taksi");
        // Passing the earlier row as convertView reuses it, so the taxi row must clear the old
        // icon, and its button must start nothing.
        View taxi = list.getAdapter().getView(0, row, list);
        assertEquals(null, ((android.widget.ImageView) taxi.findViewById(R.id.img_icon_rute_all)).getDrawable());
        assertEquals(null, opened(search, taxi.findViewById(R.id.btn_list_rute_all)));
    }

    @Test
    public void trafficCamerasArePinnedAndOpenTheirInfo() {
        ActivityMapsAtcs atcs = start(ActivityMapsAtcs.class, null);
        GoogleMap map = map(atcs, R.id.maps_atcs);
        Wait.until(() -> map.getMarkers().size() == 2);
        // The second camera's stream URI is stored as its marker's snippet.
        assertEquals("rtsp://kamera.example/2", map.getMarkers().get(1).getSnippet());
        assertEquals(-6.2040, map.getMarkers().get(1).getPosition().latitude, 1e-9);
        map.performMarkerClick(map.getMarkers().get(0));
        // Tapping a camera marker adds a fragment tagged atcs.
        Wait.until(() -> atcs.getFragmentManager().findFragmentByTag("atcs") != null);

        // An answer with an empty rows array must leave the map without markers; finally restores
        // answerAll, since this class does not reset it after each test.
        BackendServer.answerAll = "{\"rows\":[]}";
        try {
            GoogleMap none = map(start(ActivityMapsAtcs.class, null), R.id.maps_atcs);
            Wait.aSecond();
            assertEquals(0, none.getMarkers().size());
        } finally {
            BackendServer.answerAll = null;
        }
    }

    @Test
    public void helpScreenExplainsTheTransportScreens() {
        ActivityBantuan help = start(ActivityBantuan.class, null);
        // Only the action bar title is checked.
        assertEquals("Bantuan", help.getSupportActionBar().getTitle());
    }
}
