/*
 * Grid adapter for the dashboard's tab cells: each cell shows an item's filename, and any item
 * whose type is not "0" gets a gradient background to mark it selected. The list given to the
 * constructor is used directly as the displayed data. A copy taken at construction is the full set
 * that filter() searches and restores from.
 */
package com.jalteria.plesiran.event.v6;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalteria.plesiran.R;
import com.jalteria.plesiran.v5_image;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class adaptergambar extends BaseAdapter {
    private Context mContext;
    private List<v5_image> items;
    private int res;
    private String TAG = "adaptergambarmenufavorite";
    public Dialog dialog;
    /**
     * Snapshot of the items at construction time. Items added to the caller's list later are lost
     * on the next filter call, because filter clears that list and refills it from here.
     */
    final ArrayList<v5_image> allImages;

    public adaptergambar(Context c, List<v5_image> items) {
        mContext = c;
        this.items = items;
        allImages = new ArrayList<v5_image>();
        allImages.addAll(items);
    }

    // Filters the items by filename
    public void filter(String charText) {
        // Case-insensitive substring match in the default locale: "akan" keeps "Akan Datang", and
        // an empty query restores all items. A null query or a null filename throws.
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();

        if (charText.length() == 0) {
            items.addAll(allImages);
        } else {
            for (v5_image cp : allImages) {
                if (charText.length() != 0 && cp.getFilename().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    items.add(cp);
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
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final v5_image data = items.get(position);

        // A new cell is inflated on every call, and the recycled view parameter is not used.
        View cell = inflater.inflate(R.layout.v6_adapter_eventvi, parent, false);
        TextView txtjdl = (TextView) cell.findViewById(R.id.txtjdl);
        RelativeLayout laygrid = (RelativeLayout) cell.findViewById(R.id.laygrid);

        txtjdl.setText(data.getFilename());

        // Only types other than "0" get the gradient; a "0" cell keeps the layout's own
        // background. A null type throws here.
        if (!data.getType().equals("0")) {
            Drawable selected = ContextCompat.getDrawable(laygrid.getContext(), R.drawable.v6_shapeeventgradasi);
            // setBackground exists only from Jelly Bean, so older versions use
            // setBackgroundDrawable instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                laygrid.setBackgroundDrawable(selected);
            } else {
                laygrid.setBackground(selected);
            }
        }

        return cell;
    }
}
