/*
 * Checks the Tangerang guide screens against the local BackendServer. These cover the district map
 * opened from the launcher, each district's kampung list, the kampung detail with its four lists
 * and contact form, the error toasts, and the fullscreen photo gallery. The districtHome and
 * kampungDetail helpers chain together: the detail is always the first kampung of district "1",
 * opened from the intent its row starts. The gallery test feeds synthetic multi-touch events
 * through touch() on a fixed screen size to zoom a photo and then drag it against its edge.
 */
package com.jalteria.plesiran.tentangTangerang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.view.MotionEvent;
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
import com.jalteria.plesiran.utils.TouchImageView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TentangTangerangTest {

    @Before
    public void server() throws Exception {
        BackendServer.start();
    }

    @After
    public void serverUp() {
        // down is static, so clearing it here keeps an outage from leaking into later tests.
        BackendServer.down = false;
    }

    /**
     * Counts adapter items, including rows that are not laid out yet.
     */
    static int count(android.app.Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Waits for at least one kampung, so callers get a home screen whose first load has already
     * arrived.
     */
    BerandaKecamatanActivity districtHome(String idKec, String namaKec) {
        Intent intent = new Intent().putExtra("id_kec", idKec).putExtra("nama_kec", namaKec);
        BerandaKecamatanActivity home = Robolectric.buildActivity(BerandaKecamatanActivity.class, intent).setup().get();
        Wait.until(() -> count(home, R.id.rvKampung) > 0);
        return home;
    }

    /**
     * Waits until all four lists hold their expected counts: 3 photos, 2 comments, 2 organisers
     * and 3 activities. Tests can then read any of them at once.
     */
    DetailKampungActivity kampungDetail() {
        BerandaKecamatanActivity home = districtHome("1", "Tangerang");
        RecyclerView list = home.findViewById(R.id.rvKampung);
        Wait.until(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        DetailKampungActivity detail = Robolectric.buildActivity(DetailKampungActivity.class, intent).setup().get();
        Wait.until(() -> count(detail, R.id.rvGambar) == 3 && count(detail, R.id.rvKomentar) == 2
                && count(detail, R.id.rvPengurus) == 2 && count(detail, R.id.rvKegiatan) == 3);
        return detail;
    }

    @Test
    public void districtMapDrawsThePolygonsAndOpensTheTappedOrChosenDistrict() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.btnTentang).performClick();
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Four district polygons are expected. Each one's tag is the district id passed on when it
        // is tapped.
        Wait.until(() -> map[0] != null && map[0].getPolygons().size() == 4);

        List<Polygon> polygons = map[0].getPolygons();
        assertEquals("2", polygons.get(1).getTag());
        assertEquals(5, polygons.get(1).getPoints().size());
        assertEquals(-6.16, polygons.get(1).getPoints().get(0).latitude, 1e-5);
        assertEquals(106.56, polygons.get(1).getPoints().get(0).longitude, 1e-5);

        // Tapping a polygon opens that district's home, with the tag as id_kec and the district's
        // name as nama_kec.
        map[0].performPolygonClick(polygons.get(1));
        Intent intent = shadowOf(maps).getNextStartedActivity();
        assertEquals(BerandaKecamatanActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("id_kec"));
        assertEquals("Karawaci", intent.getStringExtra("nama_kec"));

        CustomAutoCompleteTextView search = maps.findViewById(R.id.autoCompleteTextView);
        // The search box offers four districts before any text is typed.
        assertEquals(4, search.getAdapter().getCount());
        search.setText("cipondoh");
        // The listener is called directly with no parent or view. It must find the entry itself,
        // with position 0 counted in the filtered list, so "cipondoh" gives id "4". The box is
        // then emptied.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        intent = shadowOf(maps).getNextStartedActivity();
        assertEquals("4", intent.getStringExtra("id_kec"));
        assertEquals("", search.getText().toString());
    }

    @Test
    public void districtHomeListsOnlyItsKampungWithDistanceAndSearch() {
        BerandaKecamatanActivity home = districtHome("1", "Tangerang");
        // District "1" lists only its own two kampung, not those of other districts.
        assertEquals(2, count(home, R.id.rvKampung));
        RecyclerView list = home.findViewById(R.id.rvKampung);
        Wait.until(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("Kampung Bekelir", ((TextView) row.findViewById(R.id.tvNama)).getText().toString());
        // Distance is shown in kilometres with three decimals.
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
        // The toast quotes the sender's name. The server's kontak table must then end with the
        // number typed, which shows the form reached the server.
        detail.findViewById(R.id.btnKirim).performClick();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Terima kasih Dewi, pesan Anda sudah kami terima", ShadowToast.getTextOfLatestToast());
        JSONArray kontak = BackendServer.table("kontak");
        assertEquals("08123456789", kontak.getJSONObject(kontak.length() - 1).getString("nomor"));
    }

    @Test
    public void errorAnswersSayTheKampungOrTheMessageFailedAndKeepWhatWasTyped() {
        DetailKampungActivity detail = kampungDetail();
        BackendServer.down = true;
        // This new home screen has no id_kec and is not kept. It only triggers a kampung load that
        // fails while the server is down, so the toast below appears.
        Robolectric.buildActivity(BerandaKecamatanActivity.class, new Intent().putExtra("nama_kec", "Tangerang")).setup();
        Wait.until(() -> "Gagal memuat kampung tematik".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) detail.findViewById(R.id.etNama)).setText("Dewi");
        // The detail screen opened before the outage now fails to send. The name already typed
        // must stay in its field.
        detail.findViewById(R.id.btnKirim).performClick();
        Wait.until(() -> "Gagal mengirim".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Dewi", ((EditText) detail.findViewById(R.id.etNama)).getText().toString());
    }

    /**
     * xy holds x,y pairs, one per pointer, with ids 0, 1 and so on in that order. An odd final
     * value is ignored. The times, meta state and flags are all zero, so only the action and the
     * coordinates carry meaning.
     */
    static void touch(View view, int action, float... xy) {
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < pointers.length; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            pointers[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pointers.length, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void anActivityPhotoOpensTheGalleryAtThatPhotoWhichZoomsAndMovesWithinItsEdges() {
        DetailKampungActivity detail = kampungDetail();
        RecyclerView kegiatan = detail.findViewById(R.id.rvKegiatan);
        Wait.until(() -> kegiatan.getChildCount() == 3);
        LinearLayout photos = kegiatan.getChildAt(0).findViewById(R.id.gambar);
        assertEquals(2, photos.getChildCount());
        // Tapping the second photo of the first activity must open the gallery on that photo: page
        // 1 of 2, with its URL second in the list passed along.
        photos.getChildAt(1).performClick();

        ActivityFullscreenImage gallery = Robolectric.buildActivity(ActivityFullscreenImage.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ViewPager pager = gallery.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(gallery.getIntent().getStringArrayListExtra("arrayList").get(1).endsWith("/gambar2.png"));

        // ViewPager children are not kept in page order. The page on screen is the child whose
        // left edge equals the pager's scroll.
        View page = pager.getChildAt(0).getLeft() == pager.getScrollX() ? pager.getChildAt(0) : pager.getChildAt(1);
        TouchImageView photo = page.findViewById(R.id.imageView);
        Wait.until(() -> photo.getDrawable() != null);
        // Puts pointer index 1 into the action bits, so the POINTER_DOWN and POINTER_UP events
        // below refer to the second finger.
        int pointer = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The two fingers start 200 px apart on each axis and end 380 px apart, a spread of about
        // 1.9 times, which should zoom the photo in.
        touch(photo, MotionEvent.ACTION_DOWN, 50, 50);
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | pointer, 50, 50, 250, 250);
        touch(photo, MotionEvent.ACTION_MOVE, 40, 40, 260, 260);
        touch(photo, MotionEvent.ACTION_MOVE, 0, 0, 300, 300);
        touch(photo, MotionEvent.ACTION_MOVE, -40, -40, 340, 340);
        touch(photo, MotionEvent.ACTION_POINTER_UP | pointer, -40, -40, 340, 340);
        touch(photo, MotionEvent.ACTION_UP, -40, -40);
        // Mapping the drawable bounds through the image matrix gives the photo's on-screen
        // rectangle. A width above the view's width shows it is zoomed.
        RectF before = new RectF(photo.getDrawable().getBounds());
        photo.getImageMatrix().mapRect(before);
        assertTrue(before.width() > photo.getWidth() + 1);

        // A 100 px drag to the left must pan the zoomed photo rather than turn the page. Panning
        // stops when the photo's right edge meets the view's right edge, and the pager stays on
        // page 1.
        touch(pager, MotionEvent.ACTION_DOWN, 200, 150);
        touch(pager, MotionEvent.ACTION_MOVE, 150, 150);
        touch(pager, MotionEvent.ACTION_MOVE, 100, 150);
        touch(pager, MotionEvent.ACTION_UP, 100, 150);
        RectF after = new RectF(photo.getDrawable().getBounds());
        photo.getImageMatrix().mapRect(after);
        assertTrue(after.left < before.left);
        assertEquals(photo.getWidth(), after.right, 0.01f);
        assertEquals(1, pager.getCurrentItem());
    }
}
