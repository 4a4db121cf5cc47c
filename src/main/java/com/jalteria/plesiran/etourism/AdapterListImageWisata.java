/*
 * Shows a tour's photos as a RecyclerView of thumbnails and opens a zoomable copy in a dialog when
 * one is tapped. onCreateViewHolder inflates each row, and ViewHolder caches its image view.
 * onBindViewHolder builds the image URL from the item, loads it with Picasso and sets a click
 * listener that reuses the same URL for the dialog. The adapter reads the caller's list by
 * reference, so the caller has to notify the adapter after changing that list.
 */
package com.jalteria.plesiran.etourism;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.object.CListImageWisata;
import com.jalteria.plesiran.utils.API;
import com.jalteria.plesiran.utils.TouchImageView;

import java.util.ArrayList;

public class AdapterListImageWisata extends RecyclerView.Adapter<AdapterListImageWisata.ViewHolder>{
    /**
     * Used to build the zoom dialog and its Picasso request, so it needs to be a context that can
     * show windows, such as an Activity.
     */
    private Context context;
    private ArrayList<CListImageWisata> items;

    public AdapterListImageWisata(Context context, ArrayList<CListImageWisata> items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CListImageWisata image = items.get(position);
        // The URL is the base path, then the tour id, a slash and the file name. For tour id "7"
        // and image "a.jpg", it ends in "7/a.jpg".
        final String imageUrl = API.ASSETS_IMAGE_WISATA + image.getTour_id() + "/" + image.getImage();
        // Clearing the bitmap and cancelling any pending request stops a recycled holder from
        // showing, or later receiving, the previous row's photo.
        holder.imgFoto.setImageBitmap(null);
        Picasso.with(holder.imgFoto.getContext()).cancelRequest(holder.imgFoto);
        Picasso.with(holder.imgFoto.getContext())
                .load(imageUrl)
                .into(holder.imgFoto);
        holder.imgFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap. setCancelable(true) lets the back key or an
                // outside tap close it.
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_image_wisata);
                dialog.setCancelable(true);
                TouchImageView imgZoom = dialog.findViewById(R.id.imgZoom);

                try {
                    // NO_CACHE skips Picasso's memory-cache lookup. The placeholder shows while
                    // the image loads, and the error drawable shows if loading fails.
                    Picasso.with(context)
                            .load(imageUrl)
                            .placeholder(R.drawable.ic_def_image)
                            .error(R.drawable.ic_err_image)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(imgZoom);
                }catch (Exception e){
                    // If building the request throws, this loads the literal "#" path instead, so
                    // the zoom view still gets the placeholder and error drawables.
                    Picasso.with(context)
                            .load("#")
                            .placeholder(R.drawable.ic_def_image)
                            .error(R.drawable.ic_err_image)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(imgZoom);
                }
                dialog.show();
            }
        });
        // Keeps the bound item on the row view, so code holding the view can read it back with
        // getTag().
        holder.itemView.setTag(image);


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_image_wisata, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relativeLayout;
        public ImageView imgFoto;
        public ViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.relLayout_image_detail_wisata);
            imgFoto = itemView.findViewById(R.id.imgAllFotoDetailWisata);
        }
    }
}
