/*
 * Shows only the names of Pengurus records, one text field per row, with no filtering or clicks.
 * The caller's list is read on every getItemCount and bind, so an empty list shows no rows, and
 * changes appear once the caller notifies the adapter.
 */
package com.jalteria.plesiran.tentangTangerang.KampungTematik.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalteria.plesiran.R;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Model.Pengurus;

import java.util.List;

public class PengurusAdapter extends RecyclerView.Adapter<PengurusAdapter.MyViewHolder> {
    private Context context;
    private List<Pengurus> pengurusList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView pName;

        public MyViewHolder(View view) {
            super(view);
            this.pName = (TextView) view.findViewById(R.id.tvNama);
        }
    }

    public PengurusAdapter(Context context, List<Pengurus> list) {
        this.context = context;
        this.pengurusList = list;
    }

    @Override
    public int getItemCount() {
        return this.pengurusList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        // Only getNama_pengurus is displayed, and it is set on every bind so recycled rows show
        // the current record.
        myViewHolder.pName.setText(this.pengurusList.get(position).getNama_pengurus());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null parent means the root layout params of pengurus_list are not applied from the
        // RecyclerView.
        return new MyViewHolder(LayoutInflater.from(this.context).inflate(R.layout.pengurus_list, null));
    }
}
