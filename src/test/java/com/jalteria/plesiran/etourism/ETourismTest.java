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

    @After
    public void serverUp() {
        BackendServer.down = false;
        BackendServer.answerAll = null;
    }

    static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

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
        ActivityMainETourism menu = start(ActivityMainETourism.class, shadowOf(main).getNextStartedActivity());
        RecyclerView items = menu.findViewById(R.id.rv_menu_etourism);
        Wait.until(() -> items.getChildCount() == 6);
        assertEquals(Arrays.asList("Bus Jawara", "Wisata", "Kuliner", "Hiburan", "ATM", "Rumah Sakit"), texts(items, R.id.txt_title_menu_etourim));

        Class<?>[] screens = {BusJawaraV3Activity.class, ActivityMainWisata.class, ActivityMainKuliner.class,
                ActivityMainHiburan.class, ActivityListPlace.class};
        for (int i = 0; i < screens.length; i++) {
            items.getChildAt(i).findViewById(R.id.btnMenuEtourism).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        items.getChildAt(4).findViewById(R.id.btnMenuEtourism).performClick();
        Intent place = shadowOf(menu).getNextStartedActivity();
        assertEquals("atm", place.getStringExtra("tipe"));
        assertEquals("ATM Sekitar Anda", place.getStringExtra("titles"));
    }

    @Test
    public void categoryScreensHostTheirListsAsTabs() {
        String[][] tabs = {{"Semua", "Taman", "Air", "Religi", "Sejarah"}, {"Semua", "Tradisional", "Restaurant", "Kafe"},
                {"Semua", "Belanja", "Hotel", "Karaoke", "Bioskop"}};
        Class<?>[] hosts = {ActivityMainWisata.class, ActivityMainKuliner.class, ActivityMainHiburan.class};
        for (int h = 0; h < hosts.length; h++) {
            ActivityMainWisata host = (ActivityMainWisata) start(hosts[h].asSubclass(Activity.class),
                    new Intent().putExtra("titles", "Judul " + h));
            assertEquals("Judul " + h, host.getSupportActionBar().getTitle());
            ViewPager pager = host.findViewById(R.id.viewpagerWisata);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                titles.add(pager.getAdapter().getPageTitle(i).toString());
            }
            assertEquals(Arrays.asList(tabs[h]), titles);
        }
    }

    ActivityMainWisata wisata() {
        return start(ActivityMainWisata.class, new Intent().putExtra("titles", "Wisata"));
    }

    @Test
    public void placeListShowsNearestFirstSearchesAndOpensDetailAndAddForm() {
        ActivityMainWisata host = wisata();
        View all = host.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView rows = list(all, R.id.rv_list_wisata);
        Wait.until(() -> count(rows) == 6 && rows.getChildCount() >= 3);
        assertEquals(Arrays.asList("Museum Benteng Heritage", "Masjid Raya Al-A'zhom", "Taman Elektrik"),
                texts(rows, R.id.txtTitle).subList(0, 3));
        View museum = rows.getChildAt(0);
        assertEquals("0.492 Km", ((TextView) museum.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals(5f, ((RatingBar) museum.findViewById(R.id.ratingBarWisata)).getRating(), 0f);

        ((SearchView) all.findViewById(R.id.SV_Cari)).setQuery("taman", false);
        Wait.until(() -> count(rows) == 3);

        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityWisataDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("idsub"));

        all.findViewById(R.id.btnEntriWisata).performClick();
        assertEquals(ActivityEntriWisata.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSubCategoryListShowsOnlyItsPlaces() {
        ActivityMainWisata host = wisata();
        ((ViewPager) host.findViewById(R.id.viewpagerWisata)).setCurrentItem(1);
        Wait.until(() -> host.getSupportFragmentManager().getFragments().size() >= 2);
        View taman = host.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView rows = list(taman, R.id.rv_list_taman);
        Wait.until(() -> rows.getChildCount() == 3);
        assertEquals(Arrays.asList("Taman Elektrik", "Taman Gajah Tunggal", "Taman Potret"), texts(rows, R.id.txtTitle));
    }

    @Test
    public void aListShowsTheRetryTextWhenTheServerFailsOrAnswersNonsense() {
        BackendServer.down = true;
        View air = wisata().getSupportFragmentManager().getFragments().get(0).getView();
        Wait.until(() -> "Terjadi kesalahan sambungan server".equals(ShadowToast.getTextOfLatestToast()));

        BackendServer.down = false;
        BackendServer.answerAll = "<html>maintenance</html>";
        View list = wisata().getSupportFragmentManager().getFragments().get(0).getView();
        Wait.until(() -> list.findViewById(R.id.txtListWisata_cobaLagi).getVisibility() == View.VISIBLE);
        assertEquals("Terjadi kesalahan, silakan coba lagi", ShadowToast.getTextOfLatestToast());
    }
}
