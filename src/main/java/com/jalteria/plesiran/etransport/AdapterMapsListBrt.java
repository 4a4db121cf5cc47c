/*
 * Binds the stops of a BRT route into a RecyclerView timeline, one row per stop, with its name,
 * headway in minutes and, for a stop whose distance equals the distance given to the constructor,
 * a formatted distance beside a spinner. Tapping a name toggles that row between selected and
 * unselected, showing or hiding its detail button and headway, and reports the stop's coordinates
 * to the hosting ActivityMapsListBrt. The detail button opens ActivityListJadwalBrt with the
 * stop's route id, name, address, formatted distance and coordinates. The item list is kept by
 * reference.
 */
package com.jalteria.plesiran.etransport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.vipulasri.timelineview.TimelineView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.object.CPerhentianBrtDetail;

import java.util.ArrayList;

public class AdapterMapsListBrt extends RecyclerView.Adapter<AdapterMapsListBrt.ViewHolder> {

    private ArrayList<CPerhentianBrtDetail> items;
    private Context context;
    /**
     * Compared exactly with each stop's float distance while binding, so only a stop with the
     * identical value gets the distance label.
     */
    float nearestDistance;

    public AdapterMapsListBrt(final Context context, final ArrayList<CPerhentianBrtDetail> items,
                              float nearestDistance, int tipe) {
        this.context = context;
        this.items = items;
        this.nearestDistance = nearestDistance;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on position and item count; holders are reused only among positions of
        // the same type, which keeps the line set by initLine valid.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.et_item_rute_brt_detail, parent, false);

        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CPerhentianBrtDetail timeLineModel = items.get(position);
        float distance = timeLineModel.getDistance();

        holder.namaPerhentian.setText(timeLineModel.getNama_perhentian());
        // The headway is inserted as given, e.g. 10 gives "Setiap 10 Menit".
        holder.tv_headway.setText("Setiap "+timeLineModel.getHeadway()+" Menit");
        // Stop number 1 starts selected, with detail and headway shown; other rows start
        // unselected, also on a recycled holder.
        if(timeLineModel.getNo_urut() == 1){
            holder.mTimelineView.setMarker(ContextCompat.getDrawable(context, R.drawable.et_timeline_full));
            holder.btnDetail.setVisibility(View.VISIBLE);
            holder.tv_headway.setVisibility(View.VISIBLE);
            holder.namaPerhentian.setTypeface(holder.namaPerhentian.getTypeface(), Typeface.BOLD);
        }else{
            holder.mTimelineView.setMarker(ContextCompat.getDrawable(context, R.drawable.et_timeline_list_bulet));
            holder.btnDetail.setVisibility(View.GONE);
            holder.tv_headway.setVisibility(View.GONE);
            holder.namaPerhentian.setTypeface(null, Typeface.NORMAL);
        }

        String hasilDistance;
        // Whole metres below 1000, e.g. 250.4 gives "250 M"; from 1000 up kilometres with two
        // decimals, e.g. 2750 gives "2.75 Km", written in the default locale's number format.
        if(distance < 1000){
            hasilDistance = String.format("%.0f", distance / 1f) + " M";
        }else{
            hasilDistance = String.format("%.02f", distance / 1000f) + " Km";
        }
        if(nearestDistance == distance){
            holder.tvNear.setVisibility(View.VISIBLE);
            holder.tvNear.setText(hasilDistance);
            holder.spinNear.setVisibility(View.VISIBLE);
        }else{
            holder.tvNear.setVisibility(View.GONE);
            holder.spinNear.setVisibility(View.GONE);
        }

        holder.namaPerhentian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an ActivityMapsListBrt host receives the bullet events; in any other
                // context the tap changes nothing.
                if(context instanceof ActivityMapsListBrt){
                    // Selection lives only in btnDetail's visibility, not in the model, so a
                    // rebind resets it to the stop-number rule above without calling the activity.
                    if(holder.btnDetail.getVisibility() == View.GONE){
                        holder.mTimelineView.setMarker(ContextCompat.getDrawable(context,
                                R.drawable.et_timeline_full));
                        holder.namaPerhentian.setTypeface(null, Typeface.BOLD);
                        holder.btnDetail.setVisibility(View.VISIBLE);
                        holder.tv_headway.setVisibility(View.VISIBLE);
                        ((ActivityMapsListBrt)context).eventClickBullets(
                                timeLineModel.getLat(), timeLineModel.getLng());
                    }else{
                        holder.mTimelineView.setMarker(ContextCompat.getDrawable(context,
                                R.drawable.et_timeline_list_bulet));
                        holder.namaPerhentian.setTypeface(null, Typeface.NORMAL);
                        holder.btnDetail.setVisibility(View.GONE);
                        holder.tv_headway.setVisibility(View.GONE);
                        ((ActivityMapsListBrt)context).eventUnClickBullets(
                                timeLineModel.getLat(), timeLineModel.getLng());
                    }
                }
            }
        });

        // Opens the schedule in any context; hasilDistance is captured as the already formatted
        // text, so the next screen gets e.g. "250 M" rather than a number.
        holder.btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityListJadwalBrt.class);
                intent.putExtra("id_rute", timeLineModel.getId_rute());
                intent.putExtra("nama_perhentian", timeLineModel.getNama_perhentian());
                intent.putExtra("lokasi", timeLineModel.getAlamat());
                intent.putExtra("distance", hasilDistance);
                intent.putExtra("lat_det", timeLineModel.getLat());
                intent.putExtra("lng_det", timeLineModel.getLng());
                context.startActivity(intent);
            }
        });

        // Stores the bound model on the row view so code holding only the view can get its stop.
        holder.itemView.setTag(timeLineModel);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView namaPerhentian, btnDetail, tv_headway, idP, idTransportasi, tvNear;
        public ImageView imgIcon;
        public LinearLayout linearLayout;
        public TimelineView mTimelineView;
        public SpinKitView spinNear;

        /**
         * p is the view type from onCreateViewHolder and fixes the timeline's line shape for the
         * life of the holder.
         */
        public ViewHolder(View v, int p) {
            super(v);
            namaPerhentian = v.findViewById(R.id.tv_nama_perhentian);
            btnDetail = v.findViewById(R.id.btn_perhentian_detail);
            tv_headway = v.findViewById(R.id.tv_headway_brt);

            tvNear = v.findViewById(R.id.tv_near_jarak_brt);
            mTimelineView = v.findViewById(R.id.time_rute_brt);
            spinNear = v.findViewById(R.id.spin_kit_brt);

            mTimelineView.initLine(p);
        }
    }

}
