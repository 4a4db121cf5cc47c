/*
 * Shows Komentar records as a plain list of commenter name and comment text, with no filtering or
 * click handling. The adapter keeps the caller's list as is, so edits to that list appear only
 * after the caller notifies the adapter.
 */
package com.jalteria.plesiran.tentangTangerang.KampungTematik.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalteria.plesiran.R;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Model.Komentar;

import java.util.List;

public class KomentarAdapter extends RecyclerView.Adapter<KomentarAdapter.MyViewHolder> {
    private Context context;
    private List<Komentar> komentarList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView pKomentar;
        public TextView pName;

        public MyViewHolder(View view) {
            super(view);
            this.pName = (TextView) view.findViewById(R.id.tvNama);
            this.pKomentar = (TextView) view.findViewById(R.id.tvKomentar);
        }
    }

    public KomentarAdapter(Context context, List<Komentar> list) {
        this.context = context;
        this.komentarList = list;
    }

    @Override
    public int getItemCount() {
        return this.komentarList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        // The position indexes komentarList directly. Both text fields are set on every bind, so a
        // recycled holder never keeps the previous row's name or comment.
        Komentar komentar = this.komentarList.get(position);
        myViewHolder.pName.setText(komentar.getNama_user());
        myViewHolder.pKomentar.setText(komentar.getKomentar());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the root layout params of komentar_list are not taken
        // from the RecyclerView.
        return new MyViewHolder(LayoutInflater.from(this.context).inflate(R.layout.komentar_list, null));
    }
}
