/*
 * Backs a ListView of buses from a CBus list: each row shows the fleet name, route and time, and
 * its button opens ActivityDetailBus with that bus's fields passed as string extras.
 */
package com.jalteria.plesiran.etransport;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.object.CBus;

import java.util.ArrayList;

public class AdapterListBus extends BaseAdapter {

    Context context;
    /**
     * Kept by reference, so getCount and getView always read the list's current contents.
     */
    ArrayList<CBus> busList;

    public AdapterListBus(Context context, ArrayList<CBus> busList) {
        this.context    = context;
        this.busList    = busList;
    }

    @Override
    public int getCount() {
        return busList.size();
    }

    @Override
    public Object getItem(int i) {
        return busList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row view is reused and only inflated when none is offered; inflating with a
        // null parent means the root's layout params from XML are not applied.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.et_item_bus, null);
        }

        TextView txtNamaPerusahaan = (TextView)view.findViewById(R.id.tv_nama_bus);
        TextView txtTrayek = (TextView)view.findViewById(R.id.tv_jurusan_bis);
        TextView txtJam = (TextView)view.findViewById(R.id.tv_jam_bus);
        LinearLayout btnListRuteBus = (LinearLayout) view.findViewById(R.id.btn_list_rute_bus);

        String id           = busList.get(i).getId();
        // These are final so the click listener below can capture this row's values.
        final String nama_armada   = busList.get(i).getNama_armada();
        final String jml_armada   = busList.get(i).getJml_armada();
        final String trayek     = busList.get(i).getTrayek();
        final String tarif       = busList.get(i).getTarif();
        final String jam          = busList.get(i).getJam();
        final String telepon      = busList.get(i).getTelepon();

        txtNamaPerusahaan.setText(nama_armada);
        txtTrayek.setText(trayek);
        txtJam.setText(jam);

        // The listener is set again on every bind, so a recycled row always opens the bus it
        // currently shows.
        btnListRuteBus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityDetailBus.class);

                intent.putExtra("nama_armada", nama_armada);
                intent.putExtra("jml_armada", jml_armada);
                intent.putExtra("trayek", trayek);
                intent.putExtra("tarif", tarif);
                intent.putExtra("jam", jam);
                intent.putExtra("telepon", telepon);
                // NEW_TASK lets startActivity work even when the given context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });
        return view;
    }
}
