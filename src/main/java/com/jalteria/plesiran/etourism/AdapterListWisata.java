/*
 * Lists tourist spots with a photo, title, address, rating and distance, and opens the spot's
 * detail screen on tap. onBindViewHolder derives the photo URL from the spot's id and image name
 * and turns the rating string into a float. It then writes the fields into the row's views and
 * sets a click listener that reads them back into Intent extras. Picasso loads the photo after any
 * pending request on the recycled view is cancelled.
 */
package com.jalteria.plesiran.etourism;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.object.CListWisata;
import com.jalteria.plesiran.utils.API;

import java.util.ArrayList;

public class AdapterListWisata extends RecyclerView.Adapter<AdapterListWisata.ViewHolder> {

    private Context context;
    private ArrayList<CListWisata> items;

    public AdapterListWisata(Context context, ArrayList<CListWisata> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CListWisata wisata = items.get(position);
        // The photo URL is ASSETS_IMAGE_WISATA, the spot's id, a slash and the image name. The
        // same string is passed later as the "foto" extra.
        final String foto = API.ASSETS_IMAGE_WISATA + wisata.getId()+"/"+wisata.getImage();
        final String rate = wisata.getRating();
        // Divides the stored distance by 1000 for display in km. If getDistance() returns the
        // float 1500, the row shows "1.5 Km".
        float distance = wisata.getDistance()/1000;
        float rating;

        // The literal text "null" gives 0 stars. Other text goes through Float.parseFloat, so
        // "3.7" gives 3.7 stars, while non-numeric or empty text throws NumberFormatException.
        if(rate.equals("null")){
            rating = 0;
        }else {
            rating = Float.parseFloat(rate);
        }

        // These views are also the source of the click listener's extras, so every field the
        // detail screen receives has to be set here.
        holder.txtId.setText(wisata.getId());
        holder.txtTitle.setText(wisata.getTitle());
        holder.txtAddress.setText(wisata.getAddress());
        holder.txtLat.setText(wisata.getLat());
        holder.txtLng.setText(wisata.getLng());
        holder.idsub.setText(wisata.getSubcategory_id());
        // Layer 2 of the progress drawable holds the filled stars, so only they turn yellow.
        LayerDrawable stars = (LayerDrawable) holder.rating.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        holder.rating.setRating(rating);
        holder.distance.setText(distance+" Km");

        // Clearing the bitmap and cancelling the pending request keeps a recycled row from
        // showing, or later receiving, the previous spot's photo.
        holder.imgFoto.setImageBitmap(null);
        Picasso.with(holder.imgFoto.getContext()).cancelRequest(holder.imgFoto);
        try {
            Picasso.with(holder.imgFoto.getContext())
                    .load(foto)
                    .into(holder.imgFoto);
        } catch (Exception e){
            // Runs when the request for the real photo throws, and loads the literal "#" path into
            // the same view.
            Picasso.with(holder.imgFoto.getContext())
                    .load("#")
                    .into(holder.imgFoto);
        }
        // The text extras are read from the holder's views at tap time, while foto stays fixed at
        // the value captured during this bind.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityWisataDetail.class);
                intent.putExtra("id", holder.txtId.getText().toString());
                intent.putExtra("title", holder.txtTitle.getText().toString());
                intent.putExtra("address", holder.txtAddress.getText().toString());
                intent.putExtra("lat", holder.txtLat.getText().toString());
                intent.putExtra("lng", holder.txtLng.getText().toString());
                intent.putExtra("idsub", holder.idsub.getText().toString());
                intent.putExtra("foto", foto);
                context.startActivity(intent);
            }
        });

        // Keeps the bound spot on the row view, so code holding the view can read it back with
        // getTag().
        holder.itemView.setTag(wisata);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_wisata, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relativeLayout;
        public ImageView imgFoto;
        public TextView txtTitle;
        public TextView txtId;
        public TextView txtAddress;
        public TextView txtLat;
        public TextView txtLng;
        public RatingBar rating;
        public TextView distance;
        public TextView idsub;


        public ViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.relLayout_item_wisata);
            imgFoto = itemView.findViewById(R.id.imgListWisata);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtId = itemView.findViewById(R.id.txtIdWisata);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            txtLat = itemView.findViewById(R.id.txtLatDetailWisata);
            txtLng = itemView.findViewById(R.id.txtLngDetailWisata);
            rating = itemView.findViewById(R.id.ratingBarWisata);
            distance = itemView.findViewById(R.id.tv_distance);
            idsub = itemView.findViewById(R.id.txtIdSubCategory);
        }
    }
}
