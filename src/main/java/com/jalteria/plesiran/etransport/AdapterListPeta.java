/*
 * Shows CPeta items as RecyclerView rows with id, title and image text. Tapping a row opens
 * ActivityDetailPeta with the row's image and title strings. onCreateViewHolder inflates
 * et_item_peta, ViewHolder caches the views, and onBindViewHolder fills them and installs a fresh
 * click listener on every bind.
 */
package com.jalteria.plesiran.etransport;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.object.CPeta;

import java.util.ArrayList;

public class AdapterListPeta extends RecyclerView.Adapter<AdapterListPeta.ViewHolder>
{
    /**
     * Used only to start ActivityDetailPeta when a row is tapped.
     */
    private Context context;
    /**
     * Held by reference; getItemCount and binding read it directly, so an empty list shows no
     * rows.
     */
    private ArrayList<CPeta> items;

    public AdapterListPeta(Context mContext, ArrayList<CPeta> items){
        this.context = mContext;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CPeta cPeta = items.get(position);

        holder.idPeta.setText(cPeta.getId());
        holder.title.setText(cPeta.getTitle());
        // The image value is shown as text in a TextView, and that same text is what the tap sends
        // as "foto".
        holder.image.setText(cPeta.getImage());

        // A new listener replaces the previous one on each bind, so a recycled holder never keeps
        // a listener from an earlier row.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityDetailPeta.class);
                // Extras are read from the holder's TextViews at tap time. These hold the getImage
                // and getTitle values set above, because any rebind also replaces this listener.
                intent.putExtra("foto", holder.image.getText().toString());
                intent.putExtra("title", holder.title.getText().toString());
                context.startActivity(intent);
            }
        });

        // Stores the bound item on the row view for retrieval with getTag.
        holder.itemView.setTag(cPeta);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView adds the row to parent itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_item_peta, parent, false);
        return new AdapterListPeta.ViewHolder(row);
    }

    /**
     * imgPeta is never assigned and stays null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout linearLayout;
        public ImageView imgPeta;
        public TextView idPeta;
        public TextView title;
        public TextView image;

        public ViewHolder(View itemView)
        {
            super(itemView);
            // Lookups run once per holder and the references are reused on every bind.
            linearLayout = (LinearLayout) itemView.findViewById(R.id.btn_list_peta);
            idPeta = (TextView) itemView.findViewById(R.id.tv_id_peta);
            title = (TextView) itemView.findViewById(R.id.tv_nama_peta);
            image = (TextView) itemView.findViewById(R.id.tv_images_peta);
        }
    }
}
