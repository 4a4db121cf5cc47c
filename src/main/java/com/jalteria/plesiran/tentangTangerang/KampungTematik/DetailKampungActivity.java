/*
 * Shows one thematic kampung. The header fields come straight from the intent extras, while four
 * GET requests on the shared Volley queue fill its photo grid, comments, board members and
 * activities. Each list is a final field handed to its adapter before any request starts, so a
 * reply only appends and notifies, and the replies may arrive in any order. A form at the bottom
 * sends a name and number through Retrofit and reports the server's message as a toast.
 */
package com.jalteria.plesiran.tentangTangerang.KampungTematik;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.tentangTangerang.AsalUsul.ActivityFullscreenImage;
import com.jalteria.plesiran.tentangTangerang.AsalUsul.ClickListener;
import com.jalteria.plesiran.tentangTangerang.AsalUsul.RecyclerTouchListener;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Adapter.KegiatanAdapter;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Adapter.KomentarAdapter;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Adapter.PengurusAdapter;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Model.GambarTematik;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Model.GetGambarTematik;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Model.Kegiatan;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Model.Komentar;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Model.Pengurus;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Model.PostPutDelKomentar;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Rest.ApiClient;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Rest.ApiInterface;
import com.jalteria.plesiran.utils.MySingleton;
import com.jalteria.plesiran.utils.Utils;
import com.squareup.picasso.Picasso;
import com.willy.ratingbar.BaseRatingBar;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/** A thematic kampung: what its row carries, its photos, comments, board, activities and a contact form. */
public class DetailKampungActivity extends AppCompatActivity {
    /**
     * One Gson instance is reused for every reply parsed here.
     */
    private final Gson gson = new Gson();
    /**
     * Image strings flattened from every group in the gambar reply; the grid shows this list, and
     * it is passed whole to the full-screen viewer.
     */
    private final ArrayList<String> gambar = new ArrayList<>();
    private final ArrayList<Komentar> komentar = new ArrayList<>();
    private final ArrayList<Pengurus> pengurus = new ArrayList<>();
    private final ArrayList<Kegiatan> kegiatan = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kg_activity_detail_kampung);
        Intent intent = getIntent();
        // Key for every request below, appended after a slash to each endpoint.
        String id = intent.getStringExtra("Id");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(intent.getStringExtra("Nama"));
        ((TextView) findViewById(R.id.tvNama)).setText(intent.getStringExtra("Nama"));
        ((TextView) findViewById(R.id.tvDeskripsi)).setText(Html.fromHtml(intent.getStringExtra("Desk")));
        ((TextView) findViewById(R.id.tvAlamat)).setText("Lokasi " + intent.getStringExtra("Alamat"));
        ((TextView) findViewById(R.id.tvKec)).setText("Kel. " + intent.getStringExtra("Kel") + ", Kec. " + intent.getStringExtra("Kec"));
        ((TextView) findViewById(R.id.tvDistance)).setText(new DecimalFormat("0.000").format(intent.getSerializableExtra("Distance")) + " KM");
        ((BaseRatingBar) findViewById(R.id.rating)).setRating((Float) intent.getSerializableExtra("rate"));
        ((TextView) findViewById(R.id.tvRating)).setText("Bersih " + intent.getSerializableExtra("bersih")
                + "  Nyaman " + intent.getSerializableExtra("nyaman") + "  Aman " + intent.getSerializableExtra("aman"));

        // The helper sets a linear layout, which the next line replaces with a three-column grid.
        final RecyclerView rvGambar = list(R.id.rvGambar, new GambarAdapter());
        rvGambar.setLayoutManager(new GridLayoutManager(this, 3));
        rvGambar.addOnItemTouchListener(new RecyclerTouchListener(this, rvGambar, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The tapped index opens the viewer on that photo, and the whole list goes under
                // "arrayList", the key the viewer reads.
                startActivity(new Intent(DetailKampungActivity.this, ActivityFullscreenImage.class)
                        .putExtra("position", position).putExtra("arrayList", gambar));
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // Comments, board and activities share the same vertical setup, and each adapter holds its
        // own field's list.
        final RecyclerView rvKomentar = list(R.id.rvKomentar, new KomentarAdapter(this, komentar));
        final RecyclerView rvPengurus = list(R.id.rvPengurus, new PengurusAdapter(this, pengurus));
        final RecyclerView rvKegiatan = list(R.id.rvKegiatan, new KegiatanAdapter(this, kegiatan, null));

        load(ApiClient.getGambarId + "/" + id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The gambar reply wraps a list of groups, each with its own list of images;
                // groups whose list is null are skipped.
                for (GambarTematik item : gson.fromJson(response, GetGambarTematik.class).getListDataGambar()) {
                    if (item.getGambar() != null) {
                        gambar.addAll(item.getGambar());
                    }
                }
                // Redraws after all groups are merged, not per group.
                rvGambar.getAdapter().notifyDataSetChanged();
            }
        });
        // These three replies are plain JSON arrays, so the generic fill handles them; the
        // TypeToken carries the element type, since with a bare List Gson would build maps
        // instead.
        load(ApiClient.getKomentar + "/" + id, fill(komentar, new TypeToken<List<Komentar>>() { }.getType(), rvKomentar));
        load(ApiClient.getPengurus + "/" + id, fill(pengurus, new TypeToken<List<Pengurus>>() { }.getType(), rvPengurus));
        load(ApiClient.getKegiatan + "/" + id, fill(kegiatan, new TypeToken<List<Kegiatan>>() { }.getType(), rvKegiatan));

        findViewById(R.id.btnKirim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read on each tap, so the current text is sent, and empty fields
                // go as empty strings.
                String nama = ((EditText) findViewById(R.id.etNama)).getText().toString();
                String nomor = ((EditText) findViewById(R.id.etNomor)).getText().toString();
                ApiClient.getClient().create(ApiInterface.class).postKomentar(nama, nomor).enqueue(new Callback<PostPutDelKomentar>() {
                    @Override
                    public void onResponse(Call<PostPutDelKomentar> call, retrofit2.Response<PostPutDelKomentar> response) {
                        // A reply with no body, as Retrofit gives for a non-2xx status, falls back
                        // to the failure message.
                        Toast.makeText(DetailKampungActivity.this, response.body() == null ? "Gagal mengirim" : response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<PostPutDelKomentar> call, Throwable t) {
                        Toast.makeText(DetailKampungActivity.this, "Gagal mengirim", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Gives a list a vertical linear layout and its adapter, then returns it so callers can swap
     * the layout or attach touch handling.
     */
    private RecyclerView list(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = (RecyclerView) findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Builds a Volley listener that parses the reply into the given element type, appends it to
     * the list the adapter already holds and redraws that list; replies add to what is there and
     * never replace it.
     */
    private <T> Response.Listener<String> fill(final List<T> items, final Type type, final RecyclerView recyclerView) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<T> answer = gson.fromJson(response, type);
                items.addAll(answer);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        };
    }

    /**
     * Each request is a GET with the shared timeout policy; a failure shows a toast chosen by
     * error type, and the lambda's this is the activity.
     */
    private void load(String url, Response.Listener<String> listener) {
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, error -> Utils.errorResponse(this, error));
        request.setRetryPolicy(Utils.getRetryPolicy());
        MySingleton.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * An inner class, so it reads the activity's gambar list directly, and its item count follows
     * that list's size.
     */
    class GambarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item layout's root is used as the ImageView itself, so that layout's root must
            // be an ImageView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.kg_gambar_item, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Picasso shows the loading drawable until the image arrives, and a new load into a
            // rebound view replaces the earlier one.
            Picasso.with(DetailKampungActivity.this).load(gambar.get(position)).placeholder(R.drawable.loading_gambar).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return gambar.size();
        }
    }
}
