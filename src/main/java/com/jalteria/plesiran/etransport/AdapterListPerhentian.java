/*
 * Lists CListPerhentian stops with their distance, name and address. The icon, icon background and
 * tap action are picked from the item's getJenisperhentian code. Binding formats the float
 * distance once into a metre or kilometre string, and that string is used both for the row text
 * and for the extra sent on tap. Codes "1" and "3" open ActivityListJadwalBrt and
 * ActivityListJadwalKrl with the stop's route, name, address, distance and coordinates. Codes "2",
 * "6" and "7" style the row without starting anything, and any other code clears the icon,
 * background and listener.
 */
package com.jalteria.plesiran.etransport;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.object.CListPerhentian;
import com.jalteria.plesiran.etransport.utils.Service;

import java.util.ArrayList;

public class AdapterListPerhentian extends RecyclerView.Adapter<AdapterListPerhentian.ViewHolder>
{
    /**
     * Used to build the intents and start the activities opened by a tap.
     */
    private Context context;
    /**
     * The caller's list, read on each count and bind; zero items means zero rows.
     */
    private ArrayList<CListPerhentian> items;

    public AdapterListPerhentian(Context mContext, ArrayList<CListPerhentian> items){
        this.context = mContext;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CListPerhentian cListPerhentian = items.get(position);
        String placeIconLisPerhentian = Service.ASSET_ICON_PERHENTIAN + cListPerhentian.getIconperhentian();

        float distance = cListPerhentian.getDistance();
        String jenisperhentian = cListPerhentian.getJenisperhentian();

        // Declared final so the click listeners below can capture it. The branch tests the raw
        // value before rounding, so 850.4 gives "850 M", 999.6 gives "1000 M", and 1500 gives 1.5
        // then "1.50 Km". String.format uses the default locale, so the decimal separator may be a
        // comma.
        final String distanceText;
        if (distance < 1000) {
            distanceText = String.format("%.0f", (distance / 1f)) + " M";
        } else {
            distanceText = String.format("%.02f", (distance / 1000f)) + " Km";
        }

        // Codes are compared as strings, so "01" or " 1" match no branch and end in the final
        // else.
        if (jenisperhentian.equals("1")){
            holder.iconPerhentian.setImageResource(R.drawable.et_ic_brt);
            holder.linImg.setBackgroundResource(R.drawable.et_list_rute_green);

            // Captures this bind's cListPerhentian and distanceText. Each bind installs a fresh
            // listener, so a recycled holder opens the stop it currently shows.
            holder.linBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActivityListJadwalBrt.class);
                    // The extra keys here are what the opened activity must read. Code "1" sends
                    // no id_perhentian, unlike code "3".
                    intent.putExtra("id_rute", cListPerhentian.getIdrute());
                    intent.putExtra("nama_perhentian", cListPerhentian.getNamaperhentian());
                    intent.putExtra("lokasi", cListPerhentian.getAlamat());
                    intent.putExtra("distance", distanceText);
                    intent.putExtra("lat_det", cListPerhentian.getLat());
                    intent.putExtra("lng_det", cListPerhentian.getLng());
                    context.startActivity(intent);
                }
            });

        }else if (jenisperhentian.equals("2")){
            holder.iconPerhentian.setImageResource(R.drawable.et_ic_brt);
            holder.linImg.setBackgroundResource(R.drawable.et_list_rute_red);

            // Installing this listener still matters: it replaces any listener a recycled holder
            // kept from a code "1" or "3" row, so the tap starts nothing.
            holder.linBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }else if (jenisperhentian.equals("3")) {
            // Code "3" passes the same extras as code "1" plus id_perhentian, and opens
            // ActivityListJadwalKrl.
            holder.iconPerhentian.setImageResource(R.drawable.et_ic_train);
            holder.linImg.setBackgroundResource(R.drawable.et_list_rute_blue);

            holder.linBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActivityListJadwalKrl.class);
                    intent.putExtra("id_rute", cListPerhentian.getIdrute());
                    intent.putExtra("id_perhentian", cListPerhentian.getIdperhentian());
                    intent.putExtra("nama_perhentian", cListPerhentian.getNamaperhentian());
                    intent.putExtra("lokasi", cListPerhentian.getAlamat());
                    intent.putExtra("distance", distanceText);
                    intent.putExtra("lat_det", cListPerhentian.getLat());
                    intent.putExtra("lng_det", cListPerhentian.getLng());
                    context.startActivity(intent);
                }
            });

        }else if (jenisperhentian.equals("6")){
            holder.iconPerhentian.setImageResource(R.drawable.et_ic_angkot);
            holder.linImg.setBackgroundResource(R.drawable.et_list_rute_teal);

            holder.linBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }else if (jenisperhentian.equals("7")){
            // Code "7" shares the red background with code "2" but uses the taxi icon.
            holder.iconPerhentian.setImageResource(R.drawable.et_ic_taxi);
            holder.linImg.setBackgroundResource(R.drawable.et_list_rute_red);

            holder.linBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else{
            // Any other type clears what the last row bound to this holder showed.
            holder.iconPerhentian.setImageDrawable(null);
            holder.linImg.setBackground(null);
            holder.linBtn.setOnClickListener(null);
        }

        // Set after the type branch, so every code, including unknown ones, gets its distance,
        // name and address shown.
        holder.txtJarak.setText(distanceText);
        holder.txtNamaPerhentian.setText(cListPerhentian.getNamaperhentian());
        holder.txtAlamat.setText(cListPerhentian.getAlamat());

        holder.itemView.setTag(cListPerhentian);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to parent itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_list_item_perhentian, parent, false);
        return new AdapterListPerhentian.ViewHolder(row);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout relativeLayout;
        public ImageView iconPerhentian;
        public TextView txtNamaPerhentian;
        public TextView txtAlamat;
        public TextView txtJarak;
        public LinearLayout linImg, linBtn;

        public ViewHolder(View itemView)
        {
            super(itemView);
            // All lookups happen once per holder, so binding only updates these cached views.
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rel_layout_perhentian);
            iconPerhentian = (ImageView) itemView.findViewById(R.id.image_icon_list_perhentian);
            txtNamaPerhentian = (TextView) itemView.findViewById(R.id.tv_nama_perhentian);
            txtAlamat = (TextView) itemView.findViewById(R.id.tv_alamat_perhentian);
            txtJarak = (TextView) itemView.findViewById(R.id.tv_jarak_perhentian);
            linImg = (LinearLayout) itemView.findViewById(R.id.img_icon_place);
            linBtn = (LinearLayout) itemView.findViewById(R.id.btn_click_perhentian);
        }
    }
}
