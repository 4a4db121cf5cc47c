/*
 * Shows CJadwalKrl items as RecyclerView rows with the item's getKode_transportasi and getWaktu
 * values. The time is coloured by whether getKet is "Y". onCreateViewHolder inflates
 * et_item_jadwal_krl and ViewHolder caches the two text views. onBindViewHolder reuses those views
 * for whichever position RecyclerView asks for.
 */
package com.jalteria.plesiran.etransport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.object.CJadwalKrl;

import java.util.ArrayList;

public class AdapterListJadwalKrl extends RecyclerView.Adapter<AdapterListJadwalKrl.ViewHolder>
{
    /**
     * Used only to resolve colour resources during binding.
     */
    private Context context;
    /**
     * Held by reference, so getItemCount and onBindViewHolder always see the caller's current
     * list; an empty list shows nothing.
     */
    private ArrayList<CJadwalKrl> items;

    public AdapterListJadwalKrl(Context mContext, ArrayList<CJadwalKrl> items){
        this.context = mContext;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CJadwalKrl cJadwalKrl = items.get(position);

        final String ket = cJadwalKrl.getKet();

        holder.namaStart.setText(cJadwalKrl.getKode_transportasi());
        holder.jamKeberangkatan.setText(cJadwalKrl.getWaktu());

        // Only the exact string "Y" takes the first branch. Each branch sets both colours so a
        // recycled holder never keeps the previous row's colours.
        if (ket.equals("Y")){

            holder.namaStart.setTextColor(ContextCompat.getColor(context,R.color.White));
            holder.jamKeberangkatan.setTextColor(ContextCompat.getColor(context,R.color.md_grey_900));
        }else {
            holder.namaStart.setTextColor(ContextCompat.getColor(context,R.color.md_blue_200));
            holder.jamKeberangkatan.setTextColor(ContextCompat.getColor(context,R.color.md_grey_400));
        }

        // Stores the bound item on the row view for later retrieval with getTag.
        holder.itemView.setTag(cJadwalKrl);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned row to parent itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_item_jadwal_krl, parent, false);
        return new AdapterListJadwalKrl.ViewHolder(row);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout linearLayout;
        public TextView namaStart;
        public TextView jamKeberangkatan;

        /**
         * linearLayout is never assigned here and stays null.
         */
        public ViewHolder(View itemView)
        {
            super(itemView);
            // Lookups run once per holder; binding then reuses these references.
            namaStart = (TextView) itemView.findViewById(R.id.tv_nama_start_krl);
            jamKeberangkatan = (TextView) itemView.findViewById(R.id.tv_jam_krl);
        }
    }
}
