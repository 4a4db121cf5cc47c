/*
 * Shows CRuteAngkot routes as RecyclerView rows with id, name and getId_transportasi. Tapping a
 * row opens ActivityMapsListAngkot with the route's id, name, fare, route, operating hours,
 * distance and fleet count as extras. onCreateViewHolder inflates et_item_rute_angkot, ViewHolder
 * caches the views, and onBindViewHolder fills them and sets a new listener per bind.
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
import com.jalteria.plesiran.etransport.object.CRuteAngkot;

import java.util.ArrayList;

public class AdapterListRuteAngkot extends RecyclerView.Adapter<AdapterListRuteAngkot.ViewHolder>
{
    /**
     * Used only to start ActivityMapsListAngkot from a tap.
     */
    private Context context;
    /**
     * The caller's list itself; its size is the row count and an empty list shows nothing.
     */
    private ArrayList<CRuteAngkot> items;

    public AdapterListRuteAngkot(Context mContext, ArrayList<CRuteAngkot> items){
        this.context = mContext;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CRuteAngkot cRuteAngkot = items.get(position);

        holder.idRute.setText(cRuteAngkot.getId());
        holder.namaRute.setText(cRuteAngkot.getNama());
        holder.idTransportasi.setText(cRuteAngkot.getId_transportasi());

        // Replaced on every bind, so the listener always belongs to the item this holder currently
        // shows.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityMapsListAngkot.class);
                // id_rute and nama are read back from the TextViews set above, while the other
                // extras come straight from the captured cRuteAngkot. Both give this bind's item's
                // values.
                intent.putExtra("id_rute", holder.idRute.getText().toString());
                intent.putExtra("nama", holder.namaRute.getText().toString());
                intent.putExtra("tarif", cRuteAngkot.getTarif());
                intent.putExtra("rute", cRuteAngkot.getRute());
                intent.putExtra("jam", cRuteAngkot.getJamoperasional());
                intent.putExtra("jarak", cRuteAngkot.getJarak());
                intent.putExtra("jml", cRuteAngkot.getJmlarmada());
                context.startActivity(intent);
            }
        });

        // Stores the bound item on the row view for retrieval with getTag.
        holder.itemView.setTag(cRuteAngkot);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to parent itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_item_rute_angkot, parent, false);
        return new AdapterListRuteAngkot.ViewHolder(row);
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
            // Lookups run once per holder; each bind reuses these references.
            linearLayout = (LinearLayout) itemView.findViewById(R.id.btn_list_rute_angkot);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_icon_rute_angkot);
            idRute = (TextView) itemView.findViewById(R.id.tv_id_rute_angkot);
            namaRute = (TextView) itemView.findViewById(R.id.tv_nama_rute_angkot);
            idTransportasi = (TextView) itemView.findViewById(R.id.tv_id_transportasi);
        }
    }
}
