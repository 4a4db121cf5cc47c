/*
 * Shows CJadwalBrt items as RecyclerView rows. onCreateViewHolder inflates et_item_jadwal_brt, and
 * ViewHolder looks up its views once. onBindViewHolder then fills those cached views with the
 * item's code, its getJam_berangkat value and "Dari " plus its name. It also colours the row
 * according to whether getKet is "Y". The list passed to the constructor is read directly on every
 * count and bind.
 */
package com.jalteria.plesiran.etransport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.object.CJadwalBrt;

import java.util.ArrayList;

public class AdapterListJadwalBrt extends RecyclerView.Adapter<AdapterListJadwalBrt.ViewHolder>
{
    /**
     * Used here only to resolve colour resources through ContextCompat during binding.
     */
    private Context context;
    /**
     * The caller's list itself, not a copy, so changes made to it show once the adapter is
     * notified; an empty list yields zero rows.
     */
    private ArrayList<CJadwalBrt> items;

    public AdapterListJadwalBrt(Context mContext, ArrayList<CJadwalBrt> items){
        this.context = mContext;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CJadwalBrt cJadwalBrt = items.get(position);

        // Only the exact string "Y" selects the first colour set; any other value, including
        // lowercase "y", falls to the else branch.
        final String ket = cJadwalBrt.getKet();

        holder.namaStart.setText(cJadwalBrt.getKode());
        holder.jamKeberangkatan.setText(cJadwalBrt.getJam_berangkat());
        holder.namaPerhentian.setText("Dari "+cJadwalBrt.getNama());

        // Both branches set all three text colours because holders are recycled: a holder last
        // bound to a "Y" row would otherwise keep white and dark text when reused for a non-"Y"
        // row.
        if (ket.equals("Y")){

            holder.namaStart.setTextColor(ContextCompat.getColor(context,R.color.White));
            holder.jamKeberangkatan.setTextColor(ContextCompat.getColor(context,R.color.md_grey_900));
            holder.namaPerhentian.setTextColor(ContextCompat.getColor(context,R.color.md_grey_900));
        }else {
            holder.namaStart.setTextColor(ContextCompat.getColor(context,R.color.md_green_200));
            holder.jamKeberangkatan.setTextColor(ContextCompat.getColor(context,R.color.md_grey_400));
            holder.namaPerhentian.setTextColor(ContextCompat.getColor(context,R.color.md_grey_400));
        }

        // Stores the bound item on the row view so code holding only the view can get it back with
        // getTag.
        holder.itemView.setTag(cJadwalBrt);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving it
        // to RecyclerView to attach the view.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_item_jadwal_brt, parent, false);
        return new AdapterListJadwalBrt.ViewHolder(row);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout linJadwal;
        public TextView namaStart;
        public TextView jamKeberangkatan;
        public TextView namaPerhentian;
        public ImageView imgBulet;

        public ViewHolder(View itemView)
        {
            // Views are found once per holder here, so each later bind only sets text and colours
            // without searching the layout.
            super(itemView);
            linJadwal = (LinearLayout) itemView.findViewById(R.id.btn_list_rute_brt);
            namaStart = (TextView) itemView.findViewById(R.id.tv_nama_start_brt);
            jamKeberangkatan = (TextView) itemView.findViewById(R.id.tv_jam_brt);
            namaPerhentian = (TextView) itemView.findViewById(R.id.tv_nama_perhentian_brt);
        }
    }
}
