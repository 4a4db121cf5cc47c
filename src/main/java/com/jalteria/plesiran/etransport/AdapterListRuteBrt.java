/*
 * Shows CRuteBrt routes as RecyclerView rows with id, name and getId_transportasi.
 * onCreateViewHolder inflates et_item_rute_brt and ViewHolder caches the views. onBindViewHolder
 * fills them and installs a click listener whose target activity is picked by the row's adapter
 * position, not by the item. Positions 0, 1 and 2 open ActivityMapsListBrt,
 * ActivityMapsListBrtKoridor2 and ActivityMapsListBrtKoridor3, each with id_rute and nama extras;
 * other positions start nothing.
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
import com.jalteria.plesiran.etransport.object.CRuteBrt;

import java.util.ArrayList;

public class AdapterListRuteBrt extends RecyclerView.Adapter<AdapterListRuteBrt.ViewHolder>
{
    /**
     * Used only to start the map activities from a tap.
     */
    private Context context;
    /**
     * The caller's list, read directly; because the target screen depends on position, the order
     * of this list decides which screen each route opens.
     */
    private ArrayList<CRuteBrt> items;

    public AdapterListRuteBrt(Context mContext, ArrayList<CRuteBrt> items){
        this.context = mContext;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CRuteBrt cRuteBrt = items.get(position);

        holder.idRute.setText(cRuteBrt.getId());
        holder.namaRute.setText(cRuteBrt.getNama());
        holder.idTransportasi.setText(cRuteBrt.getId_transportasi());

        // The listener captures the position passed to this bind. A row at position 3 or higher
        // still gets a listener, and tapping it runs no branch.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each corridor position opens its own map screen
                if (position == 0) {
                    Intent intent = new Intent(context, ActivityMapsListBrt.class);
                    // The same two extras are sent in every branch, read from the TextViews this
                    // bind filled.
                    intent.putExtra("id_rute", holder.idRute.getText().toString());
                    intent.putExtra("nama", holder.namaRute.getText().toString());
                    context.startActivity(intent);
                }else if (position == 1) {
                    Intent intent = new Intent(context, ActivityMapsListBrtKoridor2.class);
                    intent.putExtra("id_rute", holder.idRute.getText().toString());
                    intent.putExtra("nama", holder.namaRute.getText().toString());
                    context.startActivity(intent);
                }else if (position == 2) {
                    Intent intent = new Intent(context, ActivityMapsListBrtKoridor3.class);
                    intent.putExtra("id_rute", holder.idRute.getText().toString());
                    intent.putExtra("nama", holder.namaRute.getText().toString());
                    context.startActivity(intent);
                }
            }
        });

        // Stores the bound item on the row view for retrieval with getTag.
        holder.itemView.setTag(cRuteBrt);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView adds the row to parent itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_item_rute_brt, parent, false);
        return new AdapterListRuteBrt.ViewHolder(row);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout linearLayout;
        public ImageView imgIcon;
        public TextView idRute;
        public TextView namaRute;
        public TextView idTransportasi;

        public ViewHolder(View itemView)
        {
            super(itemView);
            // Lookups run once per holder; binding only updates these cached views.
            linearLayout = (LinearLayout) itemView.findViewById(R.id.btn_list_rute_brt);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_icon_rute_brt);
            idRute = (TextView) itemView.findViewById(R.id.tv_id_rute_brt);
            namaRute = (TextView) itemView.findViewById(R.id.tv_nama_rute_brt);
            idTransportasi = (TextView) itemView.findViewById(R.id.tv_id_transportasi);
        }
    }
}
