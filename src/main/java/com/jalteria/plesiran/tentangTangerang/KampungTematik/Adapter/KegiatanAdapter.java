/*
 * Lists Kegiatan records, each row showing id, name, date and a set of photos built at bind time
 * from the record's foto field. That field holds a JSON array of objects, each with a "foto" file
 * name. Name filtering works as in KampungAdapter, except that performFiltering also writes
 * displayedList directly. Tapping a photo opens ActivityFullscreenImage with every photo URL of
 * that record plus the index of the tapped one.
 */
package com.jalteria.plesiran.tentangTangerang.KampungTematik.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.utils.API;
import com.jalteria.plesiran.tentangTangerang.AsalUsul.ActivityFullscreenImage;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Model.Kegiatan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class KegiatanAdapter extends RecyclerView.Adapter<KegiatanAdapter.KegiatanViewHolder> implements Filterable {
    Context context;
    List<Kegiatan> displayedList;
    /**
     * The unfiltered source; filter passes read it, and an empty query restores it whole.
     */
    List<Kegiatan> kegiatanList;
    private KegiatanAdapterListener listener;

    public KegiatanAdapter(Context context, List<Kegiatan> list, KegiatanAdapterListener kegiatanAdapterListener) {
        this.context = context;
        this.listener = kegiatanAdapterListener;
        this.kegiatanList = list;
        this.displayedList = list;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                // An empty query selects the full list; any other query keeps the records whose
                // name contains it, ignoring case.
                if (query.isEmpty()) {
                    displayedList = kegiatanList;
                } else {
                    ArrayList<Kegiatan> filteredList = new ArrayList<>();
                    for (Kegiatan kegiatan : kegiatanList) {
                        if (kegiatan.getNama().toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(kegiatan);
                        }
                    }
                    // displayedList is assigned here during filtering and again in publishResults,
                    // both times with the same list object.
                    displayedList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = displayedList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                displayedList = (ArrayList<Kegiatan>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return this.displayedList.size();
    }

    @Override
    public void onBindViewHolder(KegiatanViewHolder kegiatanViewHolder, int position) {
        final Kegiatan kegiatan = this.displayedList.get(position);
        kegiatanViewHolder.mTextViewId.setText(" " + kegiatan.getId());
        kegiatanViewHolder.mTextViewNama.setText(kegiatan.getNama());
        // Only the date is shown under the name here, prefixed with a fixed label.
        kegiatanViewHolder.mTextViewAlamat.setText("Tanggal Kegiatan " + kegiatan.getTanggal());
        String foto = kegiatan.getFoto();
        try {
            // A foto value such as [{"foto":"a.jpg"},{"foto":"b.jpg"}] yields two URLs, each made
            // of API.BASE_URL, "kampungkita/assets/img/kegiatan/" and the file name.
            JSONArray jsonArray = new JSONArray(foto);
            // All URLs are collected in a first pass so that each image's click handler can hand
            // over the complete list, whichever image is tapped.
            final ArrayList<String> urls = new ArrayList<>();
            kegiatanViewHolder.mLinear.removeAllViews();
            for (int j = 0; j < jsonArray.length(); j++) {
                urls.add(API.BASE_URL + "kampungkita/assets/img/kegiatan/" + jsonArray.getJSONObject(j).getString("foto"));
            }
            for (int j = 0; j < jsonArray.length(); j++) {
                String url = API.BASE_URL + "kampungkita/assets/img/kegiatan/" + jsonArray.getJSONObject(j).getString("foto");
                Log.e("sFoto", url);
                ImageView imageView = new ImageView(this.context);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // A final copy of j lets each listener keep its own position: the third image
                // sends position 2 along with the full URL list.
                final int index = j;
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ActivityFullscreenImage.class);
                        intent.putExtra("position", index).putExtra("arrayList", urls);
                        context.startActivity(intent);
                    }
                });
                // Each photo is centre-cropped to 800x590 and is never scaled up past its own
                // size.
                Picasso.with(this.context).load(url).resize(800, 590).centerCrop().onlyScaleDown().into(imageView);
                // The row was emptied above, so a recycled holder shows only this item's images.
                kegiatanViewHolder.mLinear.addView(imageView);
            }
        } catch (JSONException e) {
            // A foto value that is not a JSON array of objects with "foto" strings is only logged.
            // The text fields set above keep their values for this row.
            e.printStackTrace();
        }
    }

    @Override
    public KegiatanViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null parent means the root layout attributes of kegiatan_list are not resolved against
        // the RecyclerView.
        return new KegiatanViewHolder(LayoutInflater.from(this.context).inflate(R.layout.kegiatan_list, null));
    }

    public interface KegiatanAdapterListener {
        void onKegiatanSelected(Kegiatan kegiatan);
    }

    public class KegiatanViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextViewAlamat;
        public TextView mTextViewDeskripsi;
        public TextView mTextViewId;
        public TextView mTextViewKec;
        public TextView mTextViewNama;
        /**
         * Container that onBindViewHolder clears and refills with one ImageView per photo on every
         * bind.
         */
        public LinearLayout mLinear;

        public KegiatanViewHolder(View view) {
            super(view);
            this.mTextViewId = (TextView) view.findViewById(R.id.tvId);
            this.mTextViewNama = (TextView) view.findViewById(R.id.tvNama);
            this.mTextViewDeskripsi = (TextView) view.findViewById(R.id.tvDeskripsi);
            this.mTextViewAlamat = (TextView) view.findViewById(R.id.tvAlamat);
            this.mLinear = (LinearLayout) view.findViewById(R.id.gambar);
        }
    }
}
