/*
 * Shows a searchable list of Kampung records in a RecyclerView. Each row has a thumbnail, name,
 * location, district, distance, rating and an HTML description. The constructor points both lists
 * at the caller's list. The Filter from getFilter builds a name-matched subset, and publishResults
 * swaps it into displayedList, which getItemCount, onBindViewHolder and the holder's click handler
 * all read. Tapping a row or its image starts DetailKampungActivity with the record's fields as
 * Intent extras.
 */
package com.jalteria.plesiran.tentangTangerang.KampungTematik.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.DetailKampungActivity;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Model.Kampung;
import com.willy.ratingbar.BaseRatingBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class KampungAdapter extends RecyclerView.Adapter<KampungAdapter.KampungViewHolder> implements Filterable {
    Context context;
    /**
     * The rows actually shown. It starts as the same object as kampungList and is replaced by each
     * published filter result, so adapter positions always index into this list, not into
     * kampungList.
     */
    List<Kampung> displayedList;
    /**
     * The unfiltered source that every filter pass reads. Filtering never adds to or removes from
     * it, so clearing the query can always bring back the full set.
     */
    List<Kampung> kampungList;
    private KampungAdapterListener listener;

    public KampungAdapter(Context context, List<Kampung> list, KampungAdapterListener kampungAdapterListener) {
        this.context = context;
        this.listener = kampungAdapterListener;
        this.kampungList = list;
        this.displayedList = list;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query returns kampungList itself rather than a copy. Otherwise names
                // are matched case-insensitively as substrings, keeping the source order: the
                // query "Batik" matches "Kampung batik", because both sides are lowercased to
                // "batik" and "kampung batik".
                String query = charSequence.toString();
                List<Kampung> filtered;
                if (query.isEmpty()) {
                    filtered = kampungList;
                } else {
                    ArrayList<Kampung> filteredList = new ArrayList<>();
                    for (Kampung kampung : kampungList) {
                        if (kampung.getNama().toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(kampung);
                        }
                    }
                    filtered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                // This runs on a background thread, so only publishResults shows the result.
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swapping the list and calling notifyDataSetChanged redraws every visible row,
                // since no per-item changes are worked out.
                displayedList = (ArrayList<Kampung>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return this.displayedList.size();
    }

    @Override
    public void onBindViewHolder(KampungViewHolder kampungViewHolder, int position) {
        final Kampung kampung = this.displayedList.get(position);
        // The "0.000" pattern always prints three decimals: a distance of 2.5 becomes "2.500 KM",
        // and 0.04567 becomes "0.046 KM".
        DecimalFormat decimalFormat = new DecimalFormat("0.000");
        // The image is fitted into a 250x200 box by centre-cropping. onlyScaleDown keeps smaller
        // images from being enlarged, and if the load fails the app icon mipmap is shown instead.
        Picasso.with(this.context).load(kampung.getThumb()).resize(250, 200).centerCrop().error(R.mipmap.v6_ic_icon).onlyScaleDown().into(kampungViewHolder.mImageViewGambar);
        kampungViewHolder.mTextViewId.setText(" " + kampung.getId());
        kampungViewHolder.mTextViewNama.setText(kampung.getNama());
        kampungViewHolder.mTextViewAlamat.setText("Lokasi " + kampung.getAlamat());
        kampungViewHolder.mTextViewKec.setText(kampung.getNama_kec());
        kampungViewHolder.mDistance.setText(decimalFormat.format(kampung.getDistance()) + " KM");
        kampungViewHolder.mRating.setRating(kampung.getRating());
        // Html.fromHtml turns markup in the description into styled text instead of showing the
        // raw tags.
        kampungViewHolder.mTextViewDeskripsi.setText(Html.fromHtml(kampung.getDeskripsi()));
        // The extra keys ("Id", "Nama", "Desk" and so on) are the names DetailKampungActivity has
        // to read. Renaming one here means renaming it there too.
        kampungViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), DetailKampungActivity.class);
                intent.putExtra("Id", kampung.getId());
                intent.putExtra("Nama", kampung.getNama());
                intent.putExtra("Desk", kampung.getDeskripsi());
                intent.putExtra("Alamat", kampung.getAlamat());
                intent.putExtra("Kec", kampung.getNama_kec());
                intent.putExtra("Kel", kampung.getNama_kel());
                intent.putExtra("Lat", kampung.getLat());
                intent.putExtra("Longs", kampung.getLongs());
                intent.putExtra("Distance", kampung.getDistance());
                intent.putExtra("rate", kampung.getRating());
                intent.putExtra("bersih", kampung.getBersih());
                intent.putExtra("nyaman", kampung.getNyaman());
                intent.putExtra("aman", kampung.getAman());
                view.getContext().startActivity(intent);
            }
        });
        // Builds the same Intent as the row click, so any change to the extras must be made in
        // both handlers to keep them in step.
        kampungViewHolder.mImageViewGambar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), DetailKampungActivity.class);
                intent.putExtra("Id", kampung.getId());
                intent.putExtra("Nama", kampung.getNama());
                intent.putExtra("Desk", kampung.getDeskripsi());
                intent.putExtra("Alamat", kampung.getAlamat());
                intent.putExtra("Kec", kampung.getNama_kec());
                intent.putExtra("Kel", kampung.getNama_kel());
                intent.putExtra("Lat", kampung.getLat());
                intent.putExtra("Longs", kampung.getLongs());
                intent.putExtra("Distance", kampung.getDistance());
                intent.putExtra("rate", kampung.getRating());
                intent.putExtra("bersih", kampung.getBersih());
                intent.putExtra("nyaman", kampung.getNyaman());
                intent.putExtra("aman", kampung.getAman());
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public KampungViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the layout_width and layout_height on the root of kampung_list are
        // not resolved against the RecyclerView.
        return new KampungViewHolder(LayoutInflater.from(this.context).inflate(R.layout.kampung_list, null));
    }

    /**
     * Callback that receives the Kampung record a row stands for; it is called from the holder's
     * click listener.
     */
    public interface KampungAdapterListener {
        void onKampungSelected(Kampung kampung);
    }

    public class KampungViewHolder extends RecyclerView.ViewHolder {
        public TextView mDistance;
        public ImageView mImageViewGambar;
        public BaseRatingBar mRating;
        public TextView mTextViewAlamat;
        public TextView mTextViewDeskripsi;
        public TextView mTextViewId;
        public TextView mTextViewKec;
        public TextView mTextViewNama;

        public KampungViewHolder(View view) {
            super(view);
            this.mTextViewId = (TextView) view.findViewById(R.id.tvId);
            this.mTextViewNama = (TextView) view.findViewById(R.id.tvNama);
            this.mTextViewDeskripsi = (TextView) view.findViewById(R.id.tvDeskripsi);
            this.mTextViewAlamat = (TextView) view.findViewById(R.id.tvAlamat);
            this.mTextViewKec = (TextView) view.findViewById(R.id.tvKec);
            this.mDistance = (TextView) view.findViewById(R.id.tvDistance);
            this.mRating = (BaseRatingBar) view.findViewById(R.id.rating);
            this.mImageViewGambar = (ImageView) view.findViewById(R.id.ivImage);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    listener.onKampungSelected(displayedList.get(getAdapterPosition()));
                }
            });
        }
    }
}
