/*
 * Shows CRuteKrl routes as RecyclerView rows with id, name and getId_transportasi. Tapping a row
 * opens ActivityMapsListKrl with the route's id and name. onCreateViewHolder inflates
 * et_item_rute_krl and ViewHolder caches the views. onBindViewHolder fills them and replaces the
 * row's click listener each time a holder is reused.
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
import com.jalteria.plesiran.etransport.object.CRuteKrl;

import java.util.ArrayList;

public class AdapterListRuteKrl extends RecyclerView.Adapter<AdapterListRuteKrl.ViewHolder>
{
    /**
     * Used only to start ActivityMapsListKrl from a tap.
     */
    private Context context;
    /**
     * Held by reference, not copied; its size is the row count, so an empty list shows no rows.
     */
    private ArrayList<CRuteKrl> items;

    public AdapterListRuteKrl(Context mContext, ArrayList<CRuteKrl> items){
        this.context = mContext;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CRuteKrl cRuteKrl = items.get(position);

        holder.idRute.setText(cRuteKrl.getId());
        holder.namaRute.setText(cRuteKrl.getNama());
        holder.idTransportasi.setText(cRuteKrl.getId_transportasi());

        // A new listener per bind keeps a recycled holder from opening the route it showed before.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityMapsListKrl.class);
                // Both extras are read from the TextViews filled above, so they carry this item's
                // getId and getNama values.
                intent.putExtra("id_rute", holder.idRute.getText().toString());
                intent.putExtra("nama", holder.namaRute.getText().toString());
                context.startActivity(intent);
            }
        });

        // Stores the bound item on the row view for retrieval with getTag.
        holder.itemView.setTag(cRuteKrl);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to parent itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_item_rute_krl, parent, false);
        return new AdapterListRuteKrl.ViewHolder(row);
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
            // Lookups run once per holder, and every later bind reuses these references.
            linearLayout = (LinearLayout) itemView.findViewById(R.id.btn_list_rute_krl);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_icon_rute_krl);
            idRute = (TextView) itemView.findViewById(R.id.tv_id_rute_krl);
            namaRute = (TextView) itemView.findViewById(R.id.tv_nama_rute_krl);
            idTransportasi = (TextView) itemView.findViewById(R.id.tv_id_transportasi);
        }
    }
}
