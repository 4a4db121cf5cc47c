/*
 * Binds the stops of an angkot route into a RecyclerView timeline, one row per stop in list order,
 * with the stop numbered 1 drawn as selected. Each row shows the stop name and, only for a stop
 * whose distance equals the distance given to the constructor, a formatted distance beside a
 * spinner. Taps are forwarded to the hosting ActivityMapsListAngkot: the stop name sends its
 * coordinates to eventClickBullets or eventUnClickBullets, and the headway label starts navigation
 * to those coordinates. The item list is kept by reference and read on each bind.
 */
package com.jalteria.plesiran.etransport;

import android.content.Context;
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
import com.jalteria.plesiran.etransport.object.CPerhentianAngkotDetail;

import java.util.ArrayList;

public class AdapterMapsListAngkot extends RecyclerView.Adapter<AdapterMapsListAngkot.ViewHolder> {

    private ArrayList<CPerhentianAngkotDetail> items;
    private Context context;
    /**
     * Distance given to the constructor; a stop whose own float distance equals it exactly gets
     * the distance label and spinner.
     */
    float nearestDistance;

    public AdapterMapsListAngkot(final Context context, final ArrayList<CPerhentianAngkotDetail> items,
                                 float nearestDistance, int tipe) {
        this.context = context;
        this.items = items;
        this.nearestDistance = nearestDistance;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the position and the item count, and RecyclerView only reuses a
        // holder for a position of the same type, so the line set once by initLine stays right for
        // the row.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.et_item_rute_angkot_detail, parent, false);

        // The view type doubles as the line type that the holder passes to initLine.
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CPerhentianAngkotDetail timeLineModel = items.get(position);
        float distance = timeLineModel.getDistance();

        holder.namaPerhentian.setText(timeLineModel.getNama_perhentian());
        holder.btnDetail.setText("Navigasi");
        // The button gets its text but is set GONE for every row of this adapter, and the name
        // listener below picks its branch from that visibility.
        holder.btnDetail.setVisibility(View.GONE);
        if(timeLineModel.getNo_urut() == 1){
            holder.mTimelineView.setMarker(ContextCompat.getDrawable(context, R.drawable.et_timeline_full));
            holder.btnDetail.setVisibility(View.GONE);
            // Bold keeps the current typeface family; the else branch passes null to return to the
            // default family, which also drops the bold a recycled row may carry.
            holder.namaPerhentian.setTypeface(holder.namaPerhentian.getTypeface(), Typeface.BOLD);
        }else{
            holder.mTimelineView.setMarker(ContextCompat.getDrawable(context, R.drawable.et_timeline_list_bulet));
            holder.namaPerhentian.setTypeface(null, Typeface.NORMAL);
        }

        String hasilDistance;
        // Below 1000 the value shows in whole metres, e.g. 742.6 gives "743 Meter"; from 1000 up
        // it shows kilometres with two decimals, e.g. 1534 gives "1.53 Km". String.format uses the
        // default locale, so the decimal mark may be a comma.
        if(distance < 1000){
            hasilDistance = String.format("%.0f", distance / 1f) + " Meter";
        }else{
            hasilDistance = String.format("%.02f", distance / 1000f) + " Km";
        }
        // Exact float equality marks the stop whose distance equals the nearest one passed in;
        // ties mark several rows. A recycled row that marked another stop is hidden again.
        if(nearestDistance == distance){
            holder.tvNear.setVisibility(View.VISIBLE);
            holder.tvNear.setText(hasilDistance);
            holder.spinNear.setVisibility(View.VISIBLE);
        }else{
            holder.tvNear.setVisibility(View.GONE);
            holder.spinNear.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and captures this row's model; it acts only when the
        // context is an ActivityMapsListAngkot.
        holder.namaPerhentian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(context instanceof ActivityMapsListAngkot){
                    if(holder.btnDetail.getVisibility() == View.GONE){
                        holder.mTimelineView.setMarker(ContextCompat.getDrawable(context,
                                R.drawable.et_timeline_full));
                        holder.namaPerhentian.setTypeface(null, Typeface.BOLD);
                        ((ActivityMapsListAngkot)context).eventClickBullets(
                                timeLineModel.getLat(), timeLineModel.getLng());
                    }else{
                        holder.mTimelineView.setMarker(ContextCompat.getDrawable(context,
                                R.drawable.et_timeline_list_bulet));
                        holder.namaPerhentian.setTypeface(null, Typeface.NORMAL);
                        ((ActivityMapsListAngkot)context).eventUnClickBullets(
                                timeLineModel.getLat(), timeLineModel.getLng());
                    }
                }
            }
        });
        holder.tv_headway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stop's lat and lng strings are parsed on tap; a value that is not a number
                // throws NumberFormatException at that moment.
                if(context instanceof ActivityMapsListAngkot){
                    ((ActivityMapsListAngkot)context).startNavigateActivity(
                            Double.parseDouble(timeLineModel.getLat()),Double.parseDouble(timeLineModel.getLng())
                    );
                }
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
         * p is the view type from onCreateViewHolder and sets the timeline's line shape once for
         * the life of the holder.
         */
        public ViewHolder(View v, int p) {
            super(v);
            namaPerhentian = v.findViewById(R.id.tv_nama_perhentian);
            btnDetail = v.findViewById(R.id.btn_perhentian_detail);
            tv_headway = v.findViewById(R.id.tv_headway_angkot);

            tvNear = v.findViewById(R.id.tv_near_jarak_angkot);
            mTimelineView = v.findViewById(R.id.time_rute_angkot);
            spinNear = v.findViewById(R.id.spin_kit_angkot);

            mTimelineView.initLine(p);
        }
    }

}
