/*
 * Drives the e-tourism screens end to end under Robolectric against the local BackendServer, which
 * each test starts and whose switches the After method puts back. A click in Robolectric only
 * records the intent it would start, so tests build the next screen from that recorded intent and
 * hand activity results back by hand. Helpers pump the main looper through Wait until asynchronous
 * answers have filled lists, maps or toasts, and they read only views that have been laid out.
 * Some tests flip the server's down, answerAll and delay fields to check error paths, lifecycle
 * handling and reuse of one Volley queue.
 */
package com.jalteria.plesiran.etourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.jalteria.plesiran.ActivityMain;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.Wait;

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
public class ETourismTest {

    @Before
    public void server() throws Exception {
        BackendServer.start();
    }

    /**
     * down, answerAll and delay are static, so a value one test sets would carry into the next
     * test in the same JVM; they go back to normal answers with no delay before reset is called.
     */
    @After
    public void serverUp() {
        BackendServer.down = false;
        BackendServer.answerAll = null;
        BackendServer.delay = 0;
        BackendServer.reset();
    }

    static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Returns 0 while no adapter is set, so wait conditions can poll before the first answer
     * arrives instead of failing on null.
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Reads only the child views the RecyclerView has laid out, not every adapter item: a six-item
     * list whose screen fits three rows gives three texts, which is why callers wait on a child
     * count and compare sublists.
     */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * getMapAsync hands the map to a callback, so a one-element array acts as a holder the lambda
     * can write to; Wait.until then runs the main looper until the callback has fired.
     */
    static GoogleMap map(Activity activity, int id) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(id)).getMapAsync(m -> map[0] = m);
        Wait.until(() -> map[0] != null);
        return map[0];
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void menuFromTheLauncherOpensTheScreenOfEachId() {
        ActivityMain main = start(ActivityMain.class, null);
        main.findViewById(R.id.btnEtourism).performClick();
        // The click only recorded the intent in the launcher's shadow; the menu is built from it,
        // and getNextStartedActivity also removes it from the shadow's queue.
        ActivityMainETourism menu = start(ActivityMainETourism.class, shadowOf(main).getNextStartedActivity());
        RecyclerView items = menu.findViewById(R.id.rv_menu_etourism);
        // The six menu entries arrive asynchronously, so the test waits until all six rows are
        // laid out before reading their titles.
        Wait.until(() -> items.getChildCount() == 6);
        assertEquals(Arrays.asList("Bus Jawara", "Wisata", "Kuliner", "Hiburan", "ATM", "Rumah Sakit"), texts(items, R.id.txt_title_menu_etourim));

        Class<?>[] screens = {BusJawaraV3Activity.class, ActivityMainWisata.class, ActivityMainKuliner.class,
                ActivityMainHiburan.class, ActivityListPlace.class};
        // Entries 0 to 4 map in order onto the five screen classes; each click records one intent
        // and the next read consumes it, which keeps each click paired with its check. Entry 5 is
        // not clicked.
        for (int i = 0; i < screens.length; i++) {
            items.getChildAt(i).findViewById(R.id.btnMenuEtourism).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // The ATM entry is clicked again because the loop already consumed its intent; only this
        // fresh intent is left to read the tipe and titles extras from.
        items.getChildAt(4).findViewById(R.id.btnMenuEtourism).performClick();
        Intent place = shadowOf(menu).getNextStartedActivity();
        assertEquals("atm", place.getStringExtra("tipe"));
        assertEquals("ATM Sekitar Anda", place.getStringExtra("titles"));
    }

    @Test
    public void categoryScreensHostTheirListsAsTabs() {
        // Row h of tabs lists the page titles expected for hosts[h], so both arrays must keep the
        // same order.
        String[][] tabs = {{"Semua", "Taman", "Air", "Religi", "Sejarah"}, {"Semua", "Tradisional", "Restaurant", "Kafe"},
                {"Semua", "Belanja", "Hotel", "Karaoke", "Bioskop"}};
        Class<?>[] hosts = {ActivityMainWisata.class, ActivityMainKuliner.class, ActivityMainHiburan.class};
        for (int h = 0; h < hosts.length; h++) {
            // The cast requires every host class to be an ActivityMainWisata; each host gets a
            // numbered title extra, which must come back as its action bar title.
            ActivityMainWisata host = (ActivityMainWisata) start(hosts[h].asSubclass(Activity.class),
                    new Intent().putExtra("titles", "Judul " + h));
            assertEquals("Judul " + h, host.getSupportActionBar().getTitle());
            ViewPager pager = host.findViewById(R.id.viewpagerWisata);
            List<String> titles = new ArrayList<>();
            // Titles come from the pager adapter rather than tab views, so pages the ViewPager has
            // not created yet are counted too.
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                titles.add(pager.getAdapter().getPageTitle(i).toString());
            }
            assertEquals(Arrays.asList(tabs[h]), titles);
        }
    }

    /**
     * Starts the tourism host with its title extra; most tests below begin here.
     */
    ActivityMainWisata wisata() {
        return start(ActivityMainWisata.class, new Intent().putExtra("titles", "Wisata"));
    }

    @Test
    public void placeListShowsNearestFirstSearchesAndOpensDetailAndAddForm() {
        ActivityMainWisata host = wisata();
        // The first fragment in the host's manager is the first page, the one whose list holds all
        // places.
        View all = host.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView rows = list(all, R.id.rv_list_wisata);
        // Waits for six adapter items and also for at least three laid-out rows, since texts reads
        // only rows that are on screen.
        Wait.until(() -> count(rows) == 6 && rows.getChildCount() >= 3);
        assertEquals(Arrays.asList("Museum Benteng Heritage", "Masjid Raya Al-A'zhom", "Taman Elektrik"),
                texts(rows, R.id.txtTitle).subList(0, 3));
        View museum = rows.getChildAt(0);
        // The nearest place comes first, its distance in kilometres to three decimals and its
        // rating bar at five stars.
        assertEquals("0.492 Km", ((TextView) museum.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals(5f, ((RatingBar) museum.findViewById(R.id.ratingBarWisata)).getRating(), 0f);

        ((SearchView) all.findViewById(R.id.SV_Cari)).setQuery("taman", false);
        // The query filters the same adapter in place: six places narrow to the three whose names
        // match.
        Wait.until(() -> count(rows) == 3);

        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityWisataDetail.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the tapped place's subcategory id under idsub.
        assertEquals("1", detail.getStringExtra("idsub"));

        // The add button on the list opens the entry form.
        all.findViewById(R.id.btnEntriWisata).performClick();
        assertEquals(ActivityEntriWisata.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSubCategoryListShowsOnlyItsPlaces() {
        ActivityMainWisata host = wisata();
        ((ViewPager) host.findViewById(R.id.viewpagerWisata)).setCurrentItem(1);
        // The ViewPager creates the second page's fragment on the looper after setCurrentItem, so
        // the test waits for a second fragment before taking index 1.
        Wait.until(() -> host.getSupportFragmentManager().getFragments().size() >= 2);
        View taman = host.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView rows = list(taman, R.id.rv_list_taman);
        // Only the three places of that tab are expected, in this order.
        Wait.until(() -> rows.getChildCount() == 3);
        assertEquals(Arrays.asList("Taman Elektrik", "Taman Gajah Tunggal", "Taman Potret"), texts(rows, R.id.txtTitle));
    }

    @Test
    public void aListShowsTheRetryTextWhenTheServerFailsOrAnswersNonsense() {
        // With the server down the request fails outright, which must raise the connection error
        // toast.
        BackendServer.down = true;
        View air = wisata().getSupportFragmentManager().getFragments().get(0).getView();
        Wait.until(() -> "Terjadi kesalahan sambungan server".equals(ShadowToast.getTextOfLatestToast()));
        ((SearchView) air.findViewById(R.id.SV_Cari)).setQuery("taman", false);
        // Searching in a list that never loaded must leave it empty rather than throw.
        assertEquals(0, count(list(air, R.id.rv_list_wisata)));

        BackendServer.down = false;
        // An HTML page where JSON is expected must end in the retry text and a different toast
        // from the connection failure.
        BackendServer.answerAll = "<html>maintenance</html>";
        View list = wisata().getSupportFragmentManager().getFragments().get(0).getView();
        Wait.until(() -> list.findViewById(R.id.txtListWisata_cobaLagi).getVisibility() == View.VISIBLE);
        assertEquals("Terjadi kesalahan, silakan coba lagi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aListTakesBadCoordinatesKeepsOneQueueAndDropsAnswersForAViewThatIsGone() {
        // A well-formed answer whose only place has empty coordinates and a null rating must also
        // end in the retry text.
        BackendServer.answerAll = "{\"success\":\"true\",\"data\":[{\"id\":\"1\",\"title\":\"Taman\",\"lat\":\"\",\"lng\":\"\","
                + "\"address\":\"-\",\"image\":\"x.png\",\"subcategory_id\":\"1\",\"r_rating\":null}]}";
        View bad = wisata().getSupportFragmentManager().getFragments().get(0).getView();
        Wait.until(() -> bad.findViewById(R.id.txtListWisata_cobaLagi).getVisibility() == View.VISIBLE);
        BackendServer.answerAll = null;

        // The controller is kept so this screen's lifecycle can later be driven through destroy.
        org.robolectric.android.controller.ActivityController<ActivityMainWisata> screen =
                Robolectric.buildActivity(ActivityMainWisata.class, new Intent().putExtra("titles", "Wisata")).setup();
        FragmentListWisata all = (FragmentListWisata) screen.get().getSupportFragmentManager().getFragments().get(0);
        Wait.until(() -> count(list(all.getView(), R.id.rv_list_wisata)) == 6);
        // Snapshot of running Volley network threads after the first load; two more requests must
        // not start new queues, so the count has to stay the same.
        long threads = Wait.volleyThreads();
        all.getRequest();
        all.getRequest();
        assertEquals(threads, Wait.volleyThreads());

        // The next request fails only after a 300 ms delay, and the screen is destroyed before
        // that failure can arrive.
        BackendServer.down = true;
        BackendServer.delay = 300;
        all.getRequest();
        screen.pause().stop().destroy();
        // Runs the looper past the delayed failure, so its callback reaches a fragment whose view
        // is gone; an exception there fails the test.
        Wait.aSecond();
        // Then waits until the Volley network threads have fallen at least eight below the
        // snapshot, which needs threads of the destroyed screen's queue to end.
        Wait.until(() -> Wait.volleyThreads() <= threads - 8);
    }

    /**
     * Starts a place detail screen with every extra it reads; address and photo stay fixed, while
     * ids, title and coordinates vary per call.
     */
    ActivityWisataDetail detail(String id, String idsub, String title, String lat, String lng) {
        return start(ActivityWisataDetail.class, new Intent().putExtra("id", id).putExtra("idsub", idsub).putExtra("title", title)
                .putExtra("lat", lat).putExtra("lng", lng).putExtra("address", "alamat").putExtra("foto", "http://127.0.0.1:1/x.png"));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void placeDetailShowsItsDataRouteAndIntents() {
        ActivityWisataDetail detail = detail("1", "1", "Taman Elektrik", "-6.1693", "106.6398");
        // Phone text, three gallery images and two reviews come from separate answers, so all
        // three are awaited together.
        Wait.until(() -> text(detail, R.id.txtPhoneDetailWisata).equals("021-5520001")
                && count(detail.findViewById(R.id.rv_list_image_wisata)) == 3 && count(detail.findViewById(R.id.rv_list_review_wisata)) == 2);
        assertEquals("Jl. Daan Mogot, Sukasari", text(detail, R.id.txtAddressDetailWisata));

        GoogleMap map = map(detail, R.id.gisRouteGoToWisata);
        // The route line is drawn after its own answer, so it is awaited apart from the map
        // itself.
        Wait.until(() -> map.getPolylines().size() == 1);
        // Marker 0 is the user's position and marker 1 the place, which must use the ic_pin_taman
        // pin.
        assertEquals(Arrays.asList("Lokasi Anda", "Taman Elektrik"), Arrays.asList(map.getMarkers().get(0).getTitle(), map.getMarkers().get(1).getTitle()));
        assertEquals(R.mipmap.ic_pin_taman, map.getMarkers().get(1).getIcon().getResourceId());
        assertEquals("1.1 km | 2 mins", text(detail, R.id.txtDistanceDetailWisata));
        // The route has two points and ends at the place: its second point's latitude equals the
        // lat extra, -6.1693.
        assertEquals(2, map.getPolylines().get(0).getPoints().size());
        assertEquals(-6.1693, map.getPolylines().get(0).getPoints().get(1).latitude, 1e-5);

        // Each click below records one intent that is read straight away, so each read gets the
        // intent of the click just made.
        detail.findViewById(R.id.btnExploreWisata).performClick();
        Intent explore = shadowOf(detail).getNextStartedActivity();
        assertEquals(GisWisataActivity.class.getName(), explore.getComponent().getClassName());
        assertEquals("Taman Elektrik", explore.getStringExtra("title"));
        detail.findViewById(R.id.btnNavigasiWisata).performClick();
        // The navigation URI is built from the lat and lng extras joined by a comma.
        assertEquals("http://maps.google.com/maps?daddr=-6.1693,106.6398", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text opens with the place title wrapped in asterisks.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("*Taman Elektrik*"));
        detail.findViewById(R.id.txtPhoneDetailWisata).performClick();
        assertEquals("tel:021-5520001", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.txtWebDetailWisata).performClick();
        assertEquals("http://taman.example", shadowOf(detail).getNextStartedActivity().getDataString());

        ActivityWisataDetail museum = detail("5", "4", "Museum Benteng Heritage", "-6.1756", "106.6299");
        Wait.until(() -> text(museum, R.id.txtWebDetailWisata).equals("museum.example"));
        museum.findViewById(R.id.txtWebDetailWisata).performClick();
        assertEquals("http://museum.example", shadowOf(museum).getNextStartedActivity().getDataString());
    }

    /**
     * Opens the rating dialog, fills in stars and text, submits and confirms, then returns the
     * toast that follows. ShadowToast is reset just before confirming, so the wait sees only the
     * toast this submission raises and not one left from an earlier step.
     */
    String review(ActivityWisataDetail detail, float stars) {
        detail.findViewById(R.id.btnAddReviewWisata).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.inputRatingBarWisata)).setRating(stars);
        ((TextView) dialog.findViewById(R.id.reviewED)).setText("Bagus sekali");
        dialog.findViewById(R.id.submitRateBtn).performClick();
        // Submitting the rating dialog shows a confirmation AlertDialog, which is now the latest
        // dialog.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aReviewIsStoredOnlyFromASignedInUserWithStars() throws Exception {
        ActivityWisataDetail detail = detail("5", "4", "Museum Benteng Heritage", "-6.1756", "106.6299");
        // With no login session the review ends in the general error toast.
        assertEquals("Terjadi kesalahan, silakan coba lagi", review(detail, 4));

        // Signs in through SessionManager on the detail screen's context; a fresh detail screen is
        // then started so it sees the session.
        com.jalteria.plesiran.utils.SessionManager session = new com.jalteria.plesiran.utils.SessionManager(detail);
        session.createLoginSession("dewi", "rahasia", "3671000000000001");
        session.setNama("Dewi");
        // The password given at login must not appear as any value stored under TNGLIVEPREF.
        assertTrue(!detail.getSharedPreferences("TNGLIVEPREF", 0).getAll().containsValue("rahasia"));
        ActivityWisataDetail signedIn = detail("5", "4", "Museum Benteng Heritage", "-6.1756", "106.6299");
        // Zero stars are refused with a prompt before anything is sent.
        assertEquals("Beri rating 1 sampai 5 bintang", review(signedIn, 0));
        assertEquals("Terima Kasih atas rating Anda..", review(signedIn, 4));
        // Reads the backend's stored review rows; the newest row must carry the session's display
        // name and the four stars as 4.0.
        org.json.JSONArray reviews = BackendServer.table("wisata_ulasan");
        org.json.JSONObject last = reviews.getJSONObject(reviews.length() - 1);
        assertEquals("Dewi", last.getString("name_user"));
        assertEquals("4.0", last.getString("rating"));

        // An HTML answer must give the error toast and leave no progress dialog showing; reduce
        // keeps the last ProgressDialog shown, the one this submission opened.
        BackendServer.answerAll = "<html>maintenance</html>";
        assertEquals("Terjadi kesalahan, silakan coba lagi", review(signedIn, 4));
        assertTrue(!((android.app.ProgressDialog) org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof android.app.ProgressDialog).reduce((a, b) -> b).get()).isShowing());
    }

    /**
     * Starts the GIS screen at the museum's coordinates and selects the spinner entry with the
     * given label. The loop has no break, so the last matching entry wins; with no match the
     * spinner keeps its current selection.
     */
    GoogleMap nearby(String label) {
        GisWisataActivity gis = start(GisWisataActivity.class, new Intent().putExtra("lat", "-6.1756").putExtra("lng", "106.6299")
                .putExtra("title", "Museum Benteng Heritage"));
        GoogleMap map = map(gis, R.id.gisDetailWisata);
        Spinner spinner = gis.findViewById(R.id.spinnerNearby);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(label)) {
                spinner.setSelection(i);
            }
        }
        return map;
    }

    @Test
    public void nearbyFacilitiesPinEachPlaceOfTheTypeOrSayThereIsNone() {
        GoogleMap map = nearby("ATM");
        // Marker 0 is the starting place; the three ATMs follow, one marker each, all with the ATM
        // pin.
        Wait.until(() -> map.getMarkers().size() == 4);
        assertEquals("Museum Benteng Heritage", map.getMarkers().get(0).getTitle());
        List<String> atms = new ArrayList<>();
        for (Marker marker : map.getMarkers().subList(1, 4)) {
            atms.add(marker.getTitle());
            assertEquals(R.mipmap.ic_pin_atm, marker.getIcon().getResourceId());
        }
        assertEquals(Arrays.asList("ATM Pasar Lama", "ATM Alun-alun", "ATM Cikokol"), atms);

        GoogleMap hotels = nearby("Hotel");
        Wait.until(() -> hotels.getMarkers().size() == 2);
        // The hotel search gives the starting place plus one hotel.
        assertEquals("Hotel Cisadane", hotels.getMarkers().get(1).getTitle());

        nearby("Gereja");
        // A type with no place in range must leave a toast saying so.
        Wait.until(() -> "Tidak menemukan tempat yang anda cari dalam radius 5KM radius!!!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addingAPlacePicksItsSpotOnTheMapAndListsIt() throws Exception {
        org.robolectric.Robolectric.setupContentProvider(com.gun0912.tedpermission.provider.TedPermissionProvider.class);
        ActivityEntriWisata form = start(ActivityEntriWisata.class, null);
        ((TextView) form.findViewById(R.id.etxtNamaWisata)).setText("Taman Baru");
        form.findViewById(R.id.btnLokasiWisata).performClick();
        // The location button starts the picker for a result; pick keeps the intent needed to
        // deliver that result back later.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();

        ActivityLokasiWisata picker = start(ActivityLokasiWisata.class, pick.intent);
        GoogleMap map = map(picker, R.id.mapPilihKoordinat);
        // The picked spot is the camera target, so moving the camera sets it to -6.18, 106.63.
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(new com.google.android.gms.maps.model.LatLng(-6.1800, 106.6300)));
        picker.findViewById(R.id.btnPilihLokasi).performClick();
        // Idles the main looper for 1.5 s so the picker's delayed steps after the button have run
        // before its started activity is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        org.robolectric.shadows.ShadowActivity.IntentForResult confirm = shadowOf(picker).getNextStartedActivityForResult();
        // The first address entry is the latitude as text, so -6.1800 reads back as -6.18.
        assertEquals("-6.18", confirm.intent.getStringArrayListExtra("address").get(0));

        ActivityLokasiWisataDetail detail = start(ActivityLokasiWisataDetail.class, confirm.intent);
        // Submitting with an empty address sets the required-field error on it.
        detail.findViewById(R.id.btnDetailSelesai).performClick();
        assertEquals("Wajib diisi", ((TextView) detail.findViewById(R.id.etxtDetailLokasiAlamat)).getError().toString());
        ((TextView) detail.findViewById(R.id.etxtDetailLokasiAlamat)).setText("Jl. Baru <1>");
        // An address containing angle brackets is refused, leaving the field empty.
        assertEquals("", ((TextView) detail.findViewById(R.id.etxtDetailLokasiAlamat)).getText().toString());
        ((TextView) detail.findViewById(R.id.etxtDetailLokasiAlamat)).setText("Jl. Baru No. 1");
        detail.findViewById(R.id.btnDetailSelesai).performClick();
        // Results are handed back by hand, innermost first: the detail screen's result goes to the
        // picker, then the picker's result goes to the form.
        shadowOf(picker).receiveResult(confirm.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        form.findViewById(R.id.btnSimpanWisata).performClick();
        // Saving is asynchronous, so the test waits for the form to finish before reading the
        // toast.
        Wait.until(() -> form.isFinishing());
        assertEquals("Tempat berhasil ditambahkan", ShadowToast.getTextOfLatestToast());

        ActivityMainWisata host = wisata();
        ((ViewPager) host.findViewById(R.id.viewpagerWisata)).setCurrentItem(1);
        Wait.until(() -> host.getSupportFragmentManager().getFragments().size() >= 2);
        RecyclerView rows = list(host.getSupportFragmentManager().getFragments().get(1).getView(), R.id.rv_list_taman);
        // The tab now holds four places, the new one expected as the first row.
        Wait.until(() -> count(rows) == 4 && rows.getChildCount() >= 3);
        assertEquals("Taman Baru", texts(rows, R.id.txtTitle).get(0));
    }

    @Test
    public void placesAroundYouListTheTypeNearestFirstAndOpenTheirDetail() {
        // The tipe extra selects ATMs and titles sets the screen title.
        ActivityListPlace list = start(ActivityListPlace.class, new Intent().putExtra("tipe", "atm").putExtra("titles", "ATM Sekitar Anda"));
        RecyclerView rows = list.findViewById(R.id.rv_list_place);
        Wait.until(() -> rows.getChildCount() == 3);
        // Rows are ordered by distance, which differs from the marker order the nearby map gives
        // the same ATMs.
        assertEquals(Arrays.asList("ATM Alun-alun", "ATM Pasar Lama", "ATM Cikokol"), texts(rows, R.id.tv_name_location));
        ((SearchView) list.findViewById(R.id.SV_Cari)).setQuery("pasar", false);
        Wait.until(() -> count(rows) == 1);

        // The click target is the row's inner layout, not the row view.
        rows.getChildAt(0).findViewById(R.id.rell_layplace).performClick();
        ActivityPlacesDetail detail = start(ActivityPlacesDetail.class, shadowOf(list).getNextStartedActivity());
        assertEquals("ATM Pasar Lama", text(detail, R.id.txtTitlePlace));
        GoogleMap map = map(detail, R.id.mapPlace);
        Wait.until(() -> map.getMarkers().size() == 1);
        // The detail map holds one marker at the place's latitude, carried by the started intent.
        assertEquals(-6.1765, map.getMarkers().get(0).getPosition().latitude, 1e-6);
    }

    @Test
    public void busRouteListsItsStopsAndMarksATappedStop() {
        BusJawaraV3Activity bus = start(BusJawaraV3Activity.class, null);
        GoogleMap map = map(bus, R.id.mapJawara);
        RecyclerView stops = bus.findViewById(R.id.rv_list_rute_jawara);
        // Five markers are the route's stops; at least three rows must also be laid out before one
        // is tapped.
        Wait.until(() -> map.getMarkers().size() == 5 && stops.getChildCount() >= 3);
        assertEquals("Terminal Poris Plawad", texts(stops, R.id.tv_nama_perhentian).get(0));

        // Tapping a stop name adds a sixth marker for that stop and centres the camera on it;
        // tapping it again removes the marker.
        stops.getChildAt(2).findViewById(R.id.tv_nama_perhentian).performClick();
        assertEquals(6, map.getMarkers().size());
        assertEquals("Pasar Lama", map.getMarkers().get(5).getTitle());
        assertEquals(106.6301, map.getCameraPosition().target.longitude, 1e-6);
        stops.getChildAt(2).findViewById(R.id.tv_nama_perhentian).performClick();
        assertEquals(5, map.getMarkers().size());

        // After a third tap on row 2, binding its holder to position 1 must leave the detail view
        // GONE, so state set on one row does not follow its reused holder to another.
        stops.getChildAt(2).findViewById(R.id.tv_nama_perhentian).performClick();
        RecyclerView.ViewHolder recycled = stops.findViewHolderForAdapterPosition(2);
        stops.getAdapter().bindViewHolder(recycled, 1);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.detail).getVisibility());
    }
}
