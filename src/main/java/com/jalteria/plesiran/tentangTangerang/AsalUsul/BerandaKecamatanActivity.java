/*
 * Shows one district's thematic kampung with each one's distance from the user's saved position.
 * It fetches the full list over Retrofit and keeps only those whose district name matches the name
 * passed in. The list object is created once and shared with the adapter, so the network callback
 * fills it in place and then tells the adapter to redraw. Typing in the search box hands the text
 * to the adapter's filter.
 */
package com.jalteria.plesiran.tentangTangerang.AsalUsul;

import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etourism.location.SessionFused;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Adapter.KampungAdapter;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Model.Kampung;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Rest.ApiClient;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Rest.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A district's home: its name and its thematic kampung, with their distance and a search by name. */
public class BerandaKecamatanActivity extends AppCompatActivity implements KampungAdapter.KampungAdapterListener {
    /**
     * Filled only by the fetch callback; it stays empty if the request fails or no kampung
     * matches.
     */
    private final ArrayList<Kampung> kampungList = new ArrayList<>();
    private KampungAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kg_activity_beranda_kecamatan);
        // Used for the title, the header text and the match test; a missing extra matches nothing,
        // since equalsIgnoreCase with null returns false.
        final String namaKec = getIntent().getStringExtra("nama_kec");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Kecamatan " + namaKec);
        ((TextView) findViewById(R.id.tvNamaKec)).setText(namaKec);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvKampung);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KampungAdapter(this, kampungList, this);
        recyclerView.setAdapter(adapter);
        ((SearchView) findViewById(R.id.search)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the search view's default handling, because
                // filtering already happens on each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return true;
            }
        });

        SessionFused sessionFused = new SessionFused(this);
        // The saved position is text and is parsed once, before the request, so every distance is
        // measured from the same point.
        final double latitude = Double.parseDouble(sessionFused.getCurrentLatitude());
        final double longitude = Double.parseDouble(sessionFused.getCurrentLongitude());
        ApiClient.getClient().create(ApiInterface.class).getData().enqueue(new Callback<List<Kampung>>() {
            @Override
            public void onResponse(Call<List<Kampung>> call, Response<List<Kampung>> response) {
                // A reply with no body goes to the same toast as a network failure, with no
                // throwable.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // One result array is reused for every kampung; distanceBetween writes metres into
                // index 0.
                float[] jarak = new float[1];
                for (Kampung kampung : response.body()) {
                    if (kampung.getNama_kec().equalsIgnoreCase(namaKec)) {
                        Location.distanceBetween(latitude, longitude, kampung.getLat(), kampung.getLongs(), jarak);
                        // Converted to kilometres: 2500 m becomes 2.5.
                        kampung.setDistance(jarak[0] / 1000d);
                        kampungList.add(kampung);
                    }
                }
                // Redraws once after the loop rather than once per item.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<Kampung>> call, Throwable t) {
                Toast.makeText(BerandaKecamatanActivity.this, "Gagal memuat kampung tematik", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onKampungSelected(Kampung kampung) {
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
