/*
 * Builds the e-tourism menu: each row shows a menu name and a remote icon, and tapping the row
 * opens a screen chosen by the menu's id. onBindViewHolder loads the icon with Picasso and then
 * picks a click listener through a switch on the id string. That listener packs the item's id,
 * name, category and a list URL into Intent extras for the target activity. Ids "0" to "3" each
 * have their own target, and any other id goes to the place list. The context given to the
 * constructor starts every activity.
 */
package com.jalteria.plesiran.etourism;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.object.CMenuEtourism;
import com.jalteria.plesiran.utils.API;

import java.util.ArrayList;

public class AdapterListMenu extends RecyclerView.Adapter<AdapterListMenu.ViewHolder> {

    private Context context;
    private ArrayList<CMenuEtourism> items;
    public AdapterListMenu(Context context, ArrayList<CMenuEtourism> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CMenuEtourism menu = items.get(position);
        // The icon URL is ASSET_ICON_MENU followed by the item's icon file name.
        final String image_menu = API.ASSET_ICON_MENU + menu.getIcons();

        holder.txtMenuName.setText(menu.getMenuname());
        // Cancels any request still pending for this recycled icon view before starting the new
        // one, so an older icon cannot land on this row.
        Picasso.with(holder.imgIcon.getContext()).cancelRequest(holder.imgIcon);
        try {
            Picasso.with(holder.imgIcon.getContext())
                    .load(image_menu)
                    .into(holder.imgIcon);
        } catch (Exception e){
            // Runs when the request for the real icon throws, and loads the literal "#" path into
            // the same view.
            Picasso.with(holder.imgIcon.getContext())
                    .load("#")
                    .into(holder.imgIcon);
        }
        // The id is compared as a string, so a null id would throw NullPointerException here. A
        // listener is set on every bind, which replaces the one left from the holder's previous
        // item.
        switch (menu.getId()){
            case "0":
                holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Id "0" starts its activity with no extras.
                        Intent intent = new Intent(context, BusJawaraV3Activity.class);
                        context.startActivity(intent);
                    }
                });
                break;
            case "1":
                holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ActivityMainWisata.class);
                        intent.putExtra("id",menu.getId());
                        intent.putExtra("titles",menu.getMenuname());
                        intent.putExtra("category",menu.getCategory());
                        // "urlnya" carries the endpoint for the target screen. This case sends the
                        // full-list URL, while cases "2" and "3" append their own id to
                        // URL_WISATA_BY_CATEGORY, so id "2" sends that base followed by "2".
                        intent.putExtra("urlnya",API.URL_LIST_ALL_WISATA);
                        context.startActivity(intent);
                    }
                });
                break;
            case "2":
                holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ActivityMainKuliner.class);
                        intent.putExtra("id",menu.getId());
                        intent.putExtra("titles",menu.getMenuname());
                        intent.putExtra("category",menu.getCategory());
                        intent.putExtra("urlnya",API.URL_WISATA_BY_CATEGORY + "2");
                        context.startActivity(intent);
                    }
                });
                break;
            case "3":
                holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ActivityMainHiburan.class);
                        intent.putExtra("id",menu.getId());
                        intent.putExtra("titles",menu.getMenuname());
                        intent.putExtra("category",menu.getCategory());
                        intent.putExtra("urlnya",API.URL_WISATA_BY_CATEGORY + "3");
                        context.startActivity(intent);
                    }
                });
                break;
            default:
                holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the numbered cases, this one puts the category under "tipe"
                        // rather than "category". It also appends " Sekitar Anda" to the title, so
                        // a menu named "ATM" becomes "ATM Sekitar Anda".
                        Intent intent = new Intent(context, ActivityListPlace.class);
                        intent.putExtra("id",menu.getId());
                        intent.putExtra("tipe",menu.getCategory());
                        intent.putExtra("titles", menu.getMenuname()+" Sekitar Anda");
                        intent.putExtra("urlnya",API.URL_WISATA_BY_CATEGORY + "3");
                        context.startActivity(intent);
                    }
                });
                break;
        }
        // Keeps the bound item on the row view, so code holding the view can read it back with
        // getTag().
        holder.itemView.setTag(menu);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_menu_etourism, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtMenuName;
        public ImageView imgIcon;
        public RelativeLayout relativeLayout;
        public RatingBar rating;
        public ViewHolder(View itemView) {
            super(itemView);
            // Only the clickable layout, the title and the icon are looked up here.
            relativeLayout = itemView.findViewById(R.id.btnMenuEtourism);
            txtMenuName = itemView.findViewById(R.id.txt_title_menu_etourim);
            imgIcon = itemView.findViewById(R.id.icon_menu_etourism);
        }
    }
}
