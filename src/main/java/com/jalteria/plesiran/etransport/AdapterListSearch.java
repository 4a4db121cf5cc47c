/*
 * Feeds a list view with one row per route from the supplied list, showing the route name and,
 * chosen by the route's transport id, an icon, a coloured background and a tap target. Tapping a
 * row's button opens the map list activity for that transport type and passes the route id and
 * name as the "id_rute" and "nama" extras. The adapter keeps the caller's list and reads it on
 * every call, so rows follow the list's current contents whenever the view asks again.
 */
package com.jalteria.plesiran.etransport;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.object.CRuteAll;

import java.util.ArrayList;

public class AdapterListSearch extends BaseAdapter{
    /**
     * The caller's list itself, not a copy; count, items and rows all read it at call time, so
     * edits to it show once the list view asks again.
     */
    ArrayList<CRuteAll> routes;
    Context context;

    public AdapterListSearch(Context c, final ArrayList<CRuteAll> r) {
        this.context = c;
        this.routes = r;
    }

    @Override
    public int getCount() {
        return routes.size();
    }

    @Override
    public Object getItem(int position) {
        return routes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id belongs to a slot rather than to a route when
        // the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows keep the listener and images from their earlier route, so each branch
        // below sets all three.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when no recycled view is offered; the child lookups below run
            // on every call either way.
            view = inflater.inflate(R.layout.et_list_search, null);
        }
        TextView tvNama = (TextView) view.findViewById(R.id.tv_nama_rute_all);
        ImageView imgIcon = (ImageView) view.findViewById(R.id.img_icon_rute_all);
        LinearLayout linearRute = (LinearLayout) view.findViewById(R.id.linear_rute_all);
        LinearLayout btnListRute = (LinearLayout) view.findViewById(R.id.btn_list_rute_all);
        // Copied into finals so the listeners made below capture this call's route, not whatever
        // the recycled row showed before.
        final String routeId = routes.get(position).getId();
        final String nama = routes.get(position).getNama();
        String id_transportasi = routes.get(position).getId_transportasi();
        tvNama.setText(nama);
        // Only transport ids "1", "2" and "4" open a route; any other id clears the icon,
        // background and click listener a recycled row had. A null id throws here.
        if(id_transportasi.equals("1") ){
            imgIcon.setImageResource(R.drawable.et_ic_brt);
            linearRute.setBackgroundResource(R.drawable.et_list_rute_green);
            // Each bind sets a fresh listener, replacing the one a recycled row held; the other
            // two branches do the same for their own activities.
            btnListRute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intentBus = new Intent(context,ActivityMapsListBrt.class);
                    intentBus.putExtra("id_rute", routeId);
                    intentBus.putExtra("nama", nama);
                    context.startActivity(intentBus);
                }
            });
        }else if(id_transportasi.equals("2")){
            imgIcon.setImageResource(R.drawable.et_ic_train);
            linearRute.setBackgroundResource(R.drawable.et_list_orange);
            btnListRute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intentTrain = new Intent(context,ActivityMapsListKrl.class);
                    intentTrain.putExtra("id_rute",routeId);
                    intentTrain.putExtra("nama", nama);
                    context.startActivity(intentTrain);
                }
            });
        }else if(id_transportasi.equals("4")){
            imgIcon.setImageResource(R.drawable.et_ic_angkot);
            linearRute.setBackgroundResource(R.drawable.et_list_rute_teal);
            btnListRute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intentAngkot = new Intent(context,ActivityMapsListAngkot.class);
                    intentAngkot.putExtra("id_rute",routeId);
                    intentAngkot.putExtra("nama", nama);
                    context.startActivity(intentAngkot);
                }
            });
        }else{
            imgIcon.setImageDrawable(null);
            linearRute.setBackground(null);
            btnListRute.setOnClickListener(null);
        }
        return view;
    }
}
