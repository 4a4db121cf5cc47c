/*
 * Lists places with a name, address, star rating, distance and icon, supports text search over
 * name and address, and opens a detail screen on tap. The constructor keeps the caller's list as
 * the displayed list and copies its contents into originalPlaces. filter rebuilds the displayed
 * list from that copy and refreshes the view. onBindViewHolder writes each place's fields,
 * including coordinates and photo data, into the row's text views, and the click listener reads
 * them back from those views to fill the Intent.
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
import com.jalteria.plesiran.object.CPlace;

import java.util.ArrayList;
import java.util.Locale;

public class AdapterListPlace extends RecyclerView.Adapter<AdapterListPlace.ViewHolder> {

    private Context context;
    private ArrayList<CPlace> items;

    /**
     * Holds a snapshot of the items taken at construction. Each filter call rebuilds the displayed
     * list only from this snapshot.
     */
    ArrayList<CPlace> originalPlaces = new ArrayList<CPlace>();


    public AdapterListPlace(Context context, ArrayList<CPlace> items) {
        this.context = context;
        this.items = items;
        this.originalPlaces.addAll(items);
    }

    /**
     * Matches case-insensitively in the device locale and changes the caller's list in place. An
     * empty query restores every original place. Otherwise a place is kept when its name or its
     * vicinity contains the query, so "pantai" keeps both "Pantai Indah" and a place in "Jl.
     * Pantai". The else-if adds a place that matches both fields only once. query must not be
     * null.
     */
    public void filter(String query){
        query = query.toLowerCase(Locale.getDefault());
        items.clear();
        if(query.length() == 0){
            items.addAll(originalPlaces);
        }else {
            for(CPlace p : originalPlaces){
                if(query.length() != 0 && p.getName().toLowerCase(Locale.getDefault()).contains(query)){
                    items.add(p);
                }else if(query.length() != 0 && p.getVicinity().toLowerCase(Locale.getDefault()).contains(query)){
                    items.add(p);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CPlace place = items.get(position);
        String icon = place.getIcon();
        // Divides the stored distance by 1000 for display in km. If getDistance() returns the
        // float 2500, the row shows "2.5 Km".
        float distance = place.getDistance()/1000;

        holder.idPlace.setText(place.getId());
        holder.txtTitle.setText(place.getName());
        holder.txtVicinity.setText(place.getVicinity());
        // Index 2 of a RatingBar's progress LayerDrawable is the filled-star layer, so only the
        // filled stars are tinted yellow.
        LayerDrawable stars = (LayerDrawable) holder.rating.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        holder.rating.setRating((float) place.getRating());
        holder.txtLat.setText(String.valueOf(place.getLat()));
        holder.txtLng.setText(String.valueOf(place.getLng()));
        holder.txtRef.setText(place.getPhotoreference());
        holder.txtWidth.setText(place.getWidth());
        holder.txtHeight.setText(place.getHeight());
        holder.txtTypes.setText(place.getReference());
        holder.txtDistance.setText(distance+" Km");

        // Cancels any pending load on this recycled icon view, so a previous row's icon cannot
        // arrive after the new one.
        Picasso.with(holder.imgIcon.getContext()).cancelRequest(holder.imgIcon);
        try {
            Picasso.with(holder.imgIcon.getContext())
                    .load(icon)
                    .into(holder.imgIcon);
        } catch (Exception e){
            // Runs when the request for the real icon throws, and loads the literal "#" path into
            // the same view.
            Picasso.with(holder.imgIcon.getContext())
                    .load("#")
                    .into(holder.imgIcon);
        }
        // Sends the text the holder's views show at click time, so the extras match the row
        // currently bound to this holder. The "tipee" extra comes from txtTypes, which holds the
        // place's reference.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityPlacesDetail.class);
                intent.putExtra("tipee", holder.txtTypes.getText().toString());
                intent.putExtra("title", holder.txtTitle.getText().toString());
                intent.putExtra("address", holder.txtVicinity.getText().toString());
                intent.putExtra("lat", holder.txtLat.getText().toString());
                intent.putExtra("lng", holder.txtLng.getText().toString());
                intent.putExtra("id_place", holder.idPlace.getText().toString());
                intent.putExtra("ref", holder.txtRef.getText().toString());
                intent.putExtra("width", holder.txtWidth.getText().toString());
                intent.putExtra("height",holder.txtHeight.getText().toString());
                // icon is captured at bind time, unlike the other extras.
                intent.putExtra("foto",icon);
                context.startActivity(intent);
            }
        });

        // Keeps the bound item on the row view, so code holding the view can read it back with
        // getTag().
        holder.itemView.setTag(place);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_place, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relativeLayout;
        public ImageView imgIcon;
        public TextView txtTitle;
        public TextView txtVicinity;
        public TextView txtDistance;
        public TextView txtLat;
        public TextView txtLng;
        public TextView txtRef;
        public TextView txtWidth;
        public TextView txtHeight;
        public TextView txtTypes;
        public TextView idPlace;
        public RatingBar rating;

        public ViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.rell_layplace);
            imgIcon = itemView.findViewById(R.id.img_icon_place);
            txtTitle = itemView.findViewById(R.id.tv_name_location);
            txtVicinity = itemView.findViewById(R.id.txtVicinity);
            txtDistance = itemView.findViewById(R.id.tv_distance);
            txtLat = itemView.findViewById(R.id.txtLatitudePlace);
            txtLng = itemView.findViewById(R.id.txtLongitudePlace);
            txtRef = itemView.findViewById(R.id.txtReferencePlace);
            txtWidth = itemView.findViewById(R.id.txtWidthPlace);
            txtHeight = itemView.findViewById(R.id.txtHeightPlace);
            txtTypes = itemView.findViewById(R.id.txtTipes);
            idPlace = itemView.findViewById(R.id.txtIdPlace);
            rating = itemView.findViewById(R.id.ratingBar1);
        }
    }
}
