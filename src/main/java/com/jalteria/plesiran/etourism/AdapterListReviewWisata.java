/*
 * Shows a list of reviews, each with the reviewer's name, the review text and a yellow-tinted star
 * rating. onBindViewHolder turns the rating string into a float before passing it to the
 * RatingBar.
 */
package com.jalteria.plesiran.etourism;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalteria.plesiran.R;
import com.jalteria.plesiran.object.CListReview;

import java.util.ArrayList;

public class AdapterListReviewWisata extends RecyclerView.Adapter<AdapterListReviewWisata.ViewHolder>{
    /**
     * Holds the caller's list by reference, so the caller has to notify the adapter after changing
     * it.
     */
    private ArrayList<CListReview> items;

    public AdapterListReviewWisata(Context context, ArrayList<CListReview> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CListReview review = items.get(position);
        // The literal text "null" maps to a rating of 0. Any other value goes through
        // Float.parseFloat, so "4.5" gives 4.5 stars, while non-numeric or empty text throws
        // NumberFormatException.
        final String rate = review.getRating();
        final float rating;
        if(rate.equals("null")){
            rating = 0;
        }else {
            rating = Float.parseFloat(rate);
        }
        holder.nama.setText(review.getNama());
        holder.review.setText(review.getReview());

        // Layer 2 of the progress drawable holds the filled stars, and only that layer is tinted
        // yellow.
        LayerDrawable stars = (LayerDrawable) holder.rate.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        holder.rate.setRating(rating);

        // Keeps the bound review on the row view, so code holding the view can read it back with
        // getTag().
        holder.itemView.setTag(review);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_review, parent, false);
        return new ViewHolder(view);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relativeLayout;
        public TextView nama;
        public TextView review;
        public RatingBar rate;
        public ViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.relLayout_review_detail_wisata);
            nama = itemView.findViewById(R.id.txNameReview);
            review = itemView.findViewById(R.id.txtIsiReview);
            rate = itemView.findViewById(R.id.ratingDetail);
        }
    }
}
