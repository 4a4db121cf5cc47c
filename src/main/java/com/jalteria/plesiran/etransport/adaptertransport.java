/*
 * Backs a list of CPeta entries with a search filter on their titles. Each row shows the entry's
 * id, title and image text, and tapping it opens ActivityDetailPeta with the image and title.
 * filter rebuilds the shown list from a copy taken in the constructor and then refreshes the view.
 */
package com.jalteria.plesiran.etransport;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.object.CPeta;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class adaptertransport extends BaseAdapter {

    private final List<CPeta> items;
    private final Context mContext;

    /**
     * items is the caller's list and filter clears and refills it in place; allItems is a separate
     * copy that keeps the full list to filter from.
     */
    public adaptertransport(Context context, List<CPeta> items) {
        this.mContext = context;
        this.items = items;
        allItems = new ArrayList<CPeta>();
        allItems.addAll(items);
    }

    public Dialog dialog;

    final ArrayList<CPeta> allItems;

    /**
     * Case-insensitive substring match on the title, using the default locale: "ja" keeps "Jalur"
     * and "Raja". An empty query restores every entry.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(allItems);
        } else {
            for (CPeta nm : allItems) {
                if (charText.length() != 0 && nm.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    items.add(nm);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    @Override
    @SuppressLint({"ResourceAsColor","Range"})
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CPeta peta = items.get(position);

            // A new row is inflated on every call and convertView is never reused.
            convertView = inflater.inflate(R.layout.et_item_peta,parent,false);

        LinearLayout btn_list_peta = convertView.findViewById(R.id.btn_list_peta);
        TextView tv_id_peta = convertView.findViewById(R.id.tv_id_peta);
        TextView tv_nama_peta =convertView.findViewById(R.id.tv_nama_peta);
        TextView tv_images_peta = convertView.findViewById(R.id.tv_images_peta);

        tv_id_peta.setText(peta.getId());
        tv_nama_peta.setText(peta.getTitle());
        tv_images_peta.setText(peta.getImage());

        btn_list_peta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are read back from the row's TextViews, so they carry the text as
                // displayed.
                Intent i = new Intent(v.getContext(), ActivityDetailPeta.class);
                i.putExtra("foto", tv_images_peta.getText().toString());
                i.putExtra("title", tv_nama_peta.getText().toString());
                v.getContext().startActivity(i);
            }
        });


        return convertView;
    }

}
