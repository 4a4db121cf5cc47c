/*
 * Binds a list of Cinfo items to RecyclerView rows showing a title, a date-and-time line and the
 * info text, and stores each item on its row view as the tag.
 */
package com.jalteria.plesiran.etransport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.object.Cinfo;

import java.util.ArrayList;

public class AdapterListInfoTransport extends RecyclerView.Adapter<AdapterListInfoTransport.ViewHolder>  {

    private Context context;
    private ArrayList<Cinfo> items;

    public AdapterListInfoTransport(Context context, ArrayList<Cinfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row use its XML layout params
        // while RecyclerView still does the attaching itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.et_list_item_info, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Cinfo item = items.get(position);
        holder.namaUser.setText(item.getJudul());
        // Date and time are joined with a single space into one line.
        holder.tglinfo.setText(item.getTanggal() + " " + item.getWaktu());
        holder.info.setText(item.getInfo());

        // The tag lets click code on the row view get back the Cinfo it shows without knowing the
        // position.
        holder.itemView.setTag(item);
    }
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Only idInfo, namaUser, tglinfo and info are looked up; imgIcon, hastag and relativeLayout
     * stay null, so binding code must not use them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView idInfo;
        public ImageView imgIcon;
        public TextView namaUser;
        public TextView tglinfo,info,hastag;
        public RelativeLayout relativeLayout;

        /**
         * Views are looked up once per holder, so rebinding a recycled row needs no findViewById
         * calls.
         */
        public ViewHolder(View view) {
            super(view);
            idInfo = (TextView) view.findViewById(R.id.tv_id_info);
            namaUser = (TextView) view.findViewById(R.id.tv_nama_user);
            tglinfo = (TextView) view.findViewById(R.id.tv_time_info);
            info = (TextView) view.findViewById(R.id.tv_isi_info);
        }
    }
}
