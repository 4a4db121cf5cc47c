/*
 * Shows the stops of a taxi route as a vertical timeline, one row per stop, with its name and its
 * distance in metres or kilometres. A spinner marks the row whose distance equals the value given
 * to the constructor. Tapping a stop name toggles that row between collapsed and expanded and
 * tells the hosting ActivityMapsListTaxi which coordinates were picked or released. An expanded
 * row shows a headway text that starts navigation and, when a phone number is known, a button that
 * places a call. The expanded state lives only in the visibilities of the holder's views, so every
 * bind resets it.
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
import com.jalteria.plesiran.etransport.object.CPerhentianTaxiDetail;

import java.util.ArrayList;

public class AdapterMapsListTaxi extends RecyclerView.Adapter<AdapterMapsListTaxi.ViewHolder> {

    /**
     * The constructor keeps the caller's list itself, so the item count and each bind read
     * whatever that list holds at that moment.
     */
    private ArrayList<CPerhentianTaxiDetail> items;
    private Context context;

    /**
     * Compared with == against each stop's distance, so it only matches a stop whose float is
     * exactly this value.
     */
    float nearDistance;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView namaPerhentian, btnDetail, tv_headway, tvNear;
        public TextView idP, idTransportasi;
        public LinearLayout linearLayout;
        public ImageView imgIcon;
        public SpinKitView spinNear;
        public TimelineView mTimelineView;

        /**
         * viewType comes from getItemViewType, so initLine draws the line for this row's place in
         * the list.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            namaPerhentian = itemView.findViewById(R.id.tv_nama_perhentian);
            btnDetail = itemView.findViewById(R.id.btn_perhentian_detail);
            tv_headway = itemView.findViewById(R.id.tv_headway_taxi);
            tvNear = itemView.findViewById(R.id.tv_near_jarak_taxi);
            mTimelineView = itemView.findViewById(R.id.time_rute_taxi);
            spinNear = itemView.findViewById(R.id.spin_kit_taxi);
            mTimelineView.initLine(viewType);
        }
    }

    public AdapterMapsListTaxi(Context context, ArrayList<CPerhentianTaxiDetail> arrayList, float nearDistance) {
        this.context = context;
        this.items = arrayList;
        this.nearDistance = nearDistance;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.et_item_rute_taxi_detail, parent, false);

        return new ViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on both the position and the count, so end rows get their own type and
        // a holder is reused only for rows in the same place.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final CPerhentianTaxiDetail cPerhentianTaxiDetail = items.get(position);
        float distance = cPerhentianTaxiDetail.getDistance();

        final String phone = cPerhentianTaxiDetail.getPhone();

        holder.namaPerhentian.setText(cPerhentianTaxiDetail.getNama_perhentian());

        String jarak = "";
        // Distances are taken as metres, for example 850 gives "850 M" and 1234.5 gives "1.23 Km";
        // String.format uses the default locale, so the decimal mark may be a comma.
        if (distance < 1000) {
            jarak = String.format("%.0f", distance / 1f) + " M";
        } else {
            jarak = String.format("%.02f", distance / 1000) + " Km";
        }


        // The spinner marks the nearest stop by exact float equality with the distance passed to
        // the constructor, and is hidden on a recycled holder that marked another stop.
        if (nearDistance == distance) {
            holder.spinNear.setVisibility(View.VISIBLE);
        } else {
            holder.spinNear.setVisibility(View.GONE);
        }
        holder.tvNear.setVisibility(View.VISIBLE);
        holder.tvNear.setText(jarak);

        // Every row is bound collapsed, also a recycled holder that showed another stop expanded.
        holder.mTimelineView.setMarker(ContextCompat.getDrawable(context, R.drawable.et_timeline_list_bulet));
        holder.namaPerhentian.setTypeface(null, Typeface.NORMAL);
        holder.tv_headway.setVisibility(View.GONE);
        holder.btnDetail.setVisibility(View.GONE);

        // Each bind replaces this listener, so a tap always acts on the holder and stop of the
        // latest bind.
        holder.namaPerhentian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host callbacks run only when the adapter was built with an
                // ActivityMapsListTaxi; with any other context a tap does nothing.
                if (context instanceof ActivityMapsListTaxi) {

                    // toggle the expanded state of this stop
                    if (holder.tv_headway.getVisibility() == View.GONE) {

                        // The headway visibility is the only expanded flag; the toggle tests it,
                        // and onBindViewHolder resets it to GONE.
                        holder.mTimelineView.setMarker(ContextCompat.getDrawable(context, R.drawable.et_timeline_full));
                        holder.namaPerhentian.setTypeface(null, Typeface.BOLD);
                        holder.tv_headway.setVisibility(View.VISIBLE);

                        ((ActivityMapsListTaxi) context).eventClickBullets(cPerhentianTaxiDetail.getLat(), cPerhentianTaxiDetail.getLng());

                        // "-" stands for no number: the call button is cleared and hidden, and any
                        // other value becomes the button text.
                        if (phone.equals("-")) {
                            holder.btnDetail.setText("");
                            holder.btnDetail.setVisibility(View.GONE);
                        } else {
                            holder.btnDetail.setVisibility(View.VISIBLE);
                            holder.btnDetail.setText(phone);
                        }


                    } else {

                        // Collapsing restores exactly the state onBindViewHolder sets, so a
                        // collapsed row and a freshly bound row look the same.
                        holder.mTimelineView.setMarker(ContextCompat.getDrawable(context, R.drawable.et_timeline_list_bulet));
                        holder.namaPerhentian.setTypeface(null, Typeface.NORMAL);
                        holder.tv_headway.setVisibility(View.GONE);
                        holder.btnDetail.setVisibility(View.GONE);

                        ((ActivityMapsListTaxi) context).eventUnClickBullets(cPerhentianTaxiDetail.getLat(), cPerhentianTaxiDetail.getLng());
                    }
                }
            }
        });

        // Lat and lng are kept as strings and parsed into doubles only when the headway is tapped.
        holder.tv_headway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof ActivityMapsListTaxi) {
                    ((ActivityMapsListTaxi) context).startNavigateActivity(Double.parseDouble(cPerhentianTaxiDetail.getLat()), Double.parseDouble(cPerhentianTaxiDetail.getLng()));
                }
            }
        });

        // The number was captured at bind time, so the call uses the phone of the stop this row
        // last showed.
        holder.btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof ActivityMapsListTaxi) {
                    ((ActivityMapsListTaxi) context).callPhone(phone);
                }
            }
        });

        // The tag lets code that holds only the row view get the bound stop back.
        holder.itemView.setTag(cPerhentianTaxiDetail);
    }
}
