/*
 * Binds the stations of a KRL route into a RecyclerView timeline, turning each station's minute
 * difference into a departure label: now, minutes to go, or the next clock time. A row whose
 * distance equals the distance given to the constructor, or whose difference string is exactly
 * "00", also shows that label beside a spinner. Tapping a row toggles its selected look, detail
 * button and headway, and reports the coordinates to the hosting ActivityMapsListKrl. The detail
 * button opens ActivityListJadwalKrl with the station's route, station id, name, address,
 * formatted distance and coordinates.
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
import com.jalteria.plesiran.etransport.object.CPerhentianKrlDetail;

import java.util.ArrayList;

public class AdapterMapsListKrl extends RecyclerView.Adapter<AdapterMapsListKrl.ViewHolder> {

    private ArrayList<CPerhentianKrlDetail> items;
    private Context context;
    /**
     * Compared exactly with each station's float distance, so only an identical value marks a row
     * as nearest.
     */
    float nearestDistance;

    public AdapterMapsListKrl(final Context context, final ArrayList<CPerhentianKrlDetail> items,
                              float nearestDistance) {
        this.context = context;
        this.items = items;
        this.nearestDistance = nearestDistance;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on position and item count; holders are reused only among positions of
        // the same type, so the line from initLine stays valid.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.et_item_rute_krl_detail, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CPerhentianKrlDetail timeLineModel = items.get(position);
        float distance = timeLineModel.getDistance();
        int selisihMenit;
        // 99 stands for a missing time difference
        if(timeLineModel.getSelisih().equals("null")){
            selisihMenit = 99;
        }else{
            // Any other non-numeric string throws NumberFormatException here, and a null one
            // throws NullPointerException at the check above; "00" parses to 0.
            selisihMenit = Integer.parseInt(timeLineModel.getSelisih());
        }
        String hasilDistance;
        // Whole metres below 1000, e.g. 420.7 gives "421 M"; from 1000 up kilometres with two
        // decimals, e.g. 3200 gives "3.20 Km", in the default locale's format.
        if(distance < 1000){
            hasilDistance = String.format("%.0f", distance / 1f) + " M";
        }else{
            hasilDistance = String.format("%.02f", distance / 1000f) + " Km";
        }
        // Holds the text for the nearby label; it stays "Sekarang" for a difference of 0 and is
        // shorter than the row's own text past 60 minutes.
        String headway = "Sekarang";
        // 0 shows "Sekarang"; 1 to 60, e.g. 15, shows "15 Menit Lagi"; above 60, including the 99
        // set for "null", the row shows "Berikutnya Pukul " plus getHeadway() and the nearby label
        // "Pukul " plus it.
        if(selisihMenit == 0){
            holder.tv_headway.setText("Sekarang");
        }else if(selisihMenit <= 60){
            headway = selisihMenit + " Menit Lagi";
            holder.tv_headway.setText(selisihMenit + " Menit Lagi");
        }else{
            headway = "Pukul "+timeLineModel.getHeadway();
            holder.tv_headway.setText("Berikutnya Pukul "+timeLineModel.getHeadway());
        }
        // Exact float match against the nearest distance marks this as the closest station and
        // shows its departure label; a recycled holder first loses the marks of another station.
        holder.tv_nearby_headway.setVisibility(View.GONE);
        holder.spinKitKrl.setVisibility(View.GONE);
        holder.getSpinKitKrlSekarang.setVisibility(View.GONE);
        if(nearestDistance == distance){
            holder.tv_nearby_headway.setVisibility(View.VISIBLE);
            holder.tv_nearby_headway.setText(headway);
            holder.spinKitKrl.setVisibility(View.VISIBLE);

        }
        // A string test, so "00" marks the station as departing now while "0", though it also
        // parses to 0, does not; this and the nearest match can both apply and show both spinners.
        if(timeLineModel.getSelisih().equals("00")){
            holder.tv_nearby_headway.setVisibility(View.VISIBLE);
            holder.tv_nearby_headway.setText(headway);
            holder.getSpinKitKrlSekarang.setVisibility(View.VISIBLE);

        }
        holder.namaPerhentian.setText(timeLineModel.getNama_perhentian());

        // Stop number 1 starts selected with detail and headway shown, the others unselected; this
        // also resets a recycled holder's look.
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

        // The whole row container takes the tap here, unlike the name-only target in the other
        // stop adapters; selection is read from btnDetail's visibility, so a rebind resets it.
        holder.lin_krl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an ActivityMapsListKrl host receives the bullet events; in any other
                // context the tap changes nothing.
                if(context instanceof ActivityMapsListKrl){
                    if(holder.btnDetail.getVisibility() == View.GONE){
                        holder.mTimelineView.setMarker(ContextCompat.getDrawable(context,
                                R.drawable.et_timeline_full));
                        holder.namaPerhentian.setTypeface(null, Typeface.BOLD);
                        holder.btnDetail.setVisibility(View.VISIBLE);
                        holder.tv_headway.setVisibility(View.VISIBLE);
                        ((ActivityMapsListKrl)context).eventClickBullets(
                                timeLineModel.getLat(), timeLineModel.getLng());
                    }else{
                        holder.mTimelineView.setMarker(ContextCompat.getDrawable(context,
                                R.drawable.et_timeline_list_bulet));
                        holder.namaPerhentian.setTypeface(null, Typeface.NORMAL);
                        holder.btnDetail.setVisibility(View.GONE);
                        holder.tv_headway.setVisibility(View.GONE);
                        ((ActivityMapsListKrl)context).eventUnClickBullets(
                                timeLineModel.getLat(), timeLineModel.getLng());
                    }
                }
            }
        });

        holder.btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Besides the fields the BRT schedule gets, this also passes the station id as
                // "id_perhentian".
                Intent intent = new Intent(context, ActivityListJadwalKrl.class);
                intent.putExtra("id_rute", timeLineModel.getId_rute());
                intent.putExtra("id_perhentian", timeLineModel.getId_perhentian());
                intent.putExtra("nama_perhentian", timeLineModel.getNama_perhentian());
                intent.putExtra("lokasi", timeLineModel.getAlamat());
                intent.putExtra("distance", hasilDistance);
                intent.putExtra("lat_det", timeLineModel.getLat());
                intent.putExtra("lng_det", timeLineModel.getLng());
                context.startActivity(intent);
            }
        });

        // Stores the bound model on the row view so code holding only the view can get its
        // station.
        holder.itemView.setTag(timeLineModel);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView namaPerhentian, idRute, btnDetail, tv_headway, idP, idTransportasi, tv_nearby_headway;
        public ImageView imgIcon;
        public TimelineView mTimelineView;
        public SpinKitView spinKitKrl, getSpinKitKrlSekarang;
        public LinearLayout lin_krl_detail;

        /**
         * p is the view type from onCreateViewHolder and fixes the timeline's line shape for the
         * life of the holder.
         */
        public ViewHolder(View v, int p) {
            super(v);
            namaPerhentian = v.findViewById(R.id.tv_nama_perhentian_krl);
            idRute = v.findViewById(R.id.tv_id_rute_krl);
            btnDetail = v.findViewById(R.id.btn_perhentian_krl_detail);
            tv_headway = v.findViewById(R.id.tv_headway_krl);

            tv_nearby_headway = v.findViewById(R.id.tv_near_headway_krl);
            mTimelineView = v.findViewById(R.id.time_rute_krl);
            lin_krl_detail = v.findViewById(R.id.lin_krl_detail);
            spinKitKrl = v.findViewById(R.id.spin_kit_krl);
            getSpinKitKrlSekarang = v.findViewById(R.id.spin_kit_krl_sekarang);

            mTimelineView.initLine(p);
        }
    }

}
