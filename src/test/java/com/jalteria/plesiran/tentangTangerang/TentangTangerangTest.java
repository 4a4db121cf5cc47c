package com.jalteria.plesiran.tentangTangerang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Polygon;
import com.jalteria.plesiran.ActivityMain;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.Wait;
import com.jalteria.plesiran.tentangTangerang.AsalUsul.ActivityFullscreenImage;
import com.jalteria.plesiran.tentangTangerang.AsalUsul.BerandaKecamatanActivity;
import com.jalteria.plesiran.tentangTangerang.AsalUsul.CustomAutoCompleteTextView;
import com.jalteria.plesiran.tentangTangerang.AsalUsul.MapsActivity;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.DetailKampungActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TentangTangerangTest {

    @Before
    public void server() throws Exception {
        BackendServer.start();
    }

    static int count(android.app.Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    BerandaKecamatanActivity districtHome(String idKec, String namaKec) {
        Intent intent = new Intent().putExtra("id_kec", idKec).putExtra("nama_kec", namaKec);
        BerandaKecamatanActivity home = Robolectric.buildActivity(BerandaKecamatanActivity.class, intent).setup().get();
        Wait.until(() -> count(home, R.id.rvKampung) > 0);
        return home;
    }

    DetailKampungActivity kampungDetail() {
        BerandaKecamatanActivity home = districtHome("1", "Tangerang");
        RecyclerView list = home.findViewById(R.id.rvKampung);
        Wait.until(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        DetailKampungActivity detail = Robolectric.buildActivity(DetailKampungActivity.class, intent).setup().get();
        Wait.until(() -> count(detail, R.id.rvGambar) == 3 && count(detail, R.id.rvKomentar) == 2
                && count(detail, R.id.rvPengurus) == 2 && count(detail, R.id.rvKegiatan) == 2);
        return detail;
    }

    @Test
    public void districtMapDrawsThePolygonsAndOpensTheTappedOrChosenDistrict() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.btnTentang).performClick();
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        Wait.until(() -> map[0] != null && map[0].getPolygons().size() == 4);

        List<Polygon> polygons = map[0].getPolygons();
        assertEquals("2", polygons.get(1).getTag());
        assertEquals(5, polygons.get(1).getPoints().size());
        assertEquals(-6.16, polygons.get(1).getPoints().get(0).latitude, 1e-5);
        assertEquals(106.56, polygons.get(1).getPoints().get(0).longitude, 1e-5);

        map[0].performPolygonClick(polygons.get(1));
        Intent intent = shadowOf(maps).getNextStartedActivity();
        assertEquals(BerandaKecamatanActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("id_kec"));
        assertEquals("Karawaci", intent.getStringExtra("nama_kec"));

        CustomAutoCompleteTextView search = maps.findViewById(R.id.autoCompleteTextView);
        assertEquals(4, search.getAdapter().getCount());
        search.setText("cipondoh");
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        intent = shadowOf(maps).getNextStartedActivity();
        assertEquals("4", intent.getStringExtra("id_kec"));
        assertEquals("", search.getText().toString());
    }

    @Test
    public void districtHomeListsOnlyItsKampungWithDistanceAndSearch() {
        BerandaKecamatanActivity home = districtHome("1", "Tangerang");
        assertEquals(2, count(home, R.id.rvKampung));
        RecyclerView list = home.findViewById(R.id.rvKampung);
        Wait.until(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("Kampung Bekelir", ((TextView) row.findViewById(R.id.tvNama)).getText().toString());
        assertEquals("0.804 KM", ((TextView) row.findViewById(R.id.tvDistance)).getText().toString());

        ((SearchView) home.findViewById(R.id.search)).setQuery("warna", false);
        Wait.until(() -> count(home, R.id.rvKampung) == 1);
    }

    @Test
    public void kampungDetailFillsEachListAndPostsTheContactForm() throws Exception {
        DetailKampungActivity detail = kampungDetail();
        assertEquals("Kampung Bekelir", ((TextView) detail.findViewById(R.id.tvNama)).getText().toString());
        assertEquals("Kel. Babakan, Kec. Tangerang", ((TextView) detail.findViewById(R.id.tvKec)).getText().toString());

        ((EditText) detail.findViewById(R.id.etNama)).setText("Dewi");
        ((EditText) detail.findViewById(R.id.etNomor)).setText("08123456789");
        detail.findViewById(R.id.btnKirim).performClick();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Terima kasih Dewi, pesan Anda sudah kami terima", ShadowToast.getTextOfLatestToast());
        JSONArray kontak = BackendServer.table("kontak");
        assertEquals("08123456789", kontak.getJSONObject(kontak.length() - 1).getString("nomor"));
    }

    @Test
    public void anActivityPhotoOpensTheGalleryAtThatPhoto() {
        DetailKampungActivity detail = kampungDetail();
        RecyclerView kegiatan = detail.findViewById(R.id.rvKegiatan);
        Wait.until(() -> kegiatan.getChildCount() == 2);
        LinearLayout photos = kegiatan.getChildAt(0).findViewById(R.id.gambar);
        assertEquals(2, photos.getChildCount());
        photos.getChildAt(1).performClick();

        ActivityFullscreenImage gallery = Robolectric.buildActivity(ActivityFullscreenImage.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ViewPager pager = gallery.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(gallery.getIntent().getStringArrayListExtra("arrayList").get(1).endsWith("/gambar2.png"));
    }
}
