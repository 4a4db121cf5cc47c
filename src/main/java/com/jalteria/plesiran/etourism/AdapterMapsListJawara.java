/*
 * Shows an ordered list of route stops as a vertical timeline in a RecyclerView, with one row per
 * CPerhentianJawaraDetail in the list passed to the constructor. The timeline library picks each
 * row's type from its position, so every row's line is drawn to fit its place in the list. A stop
 * whose no_urut is 1 is bound expanded. When the context is BusJawaraV3Activity, tapping a stop
 * name toggles that row's detail text and marker and reports the stop's coordinates and zero-based
 * index to that activity.
 */
package com.jalteria.plesiran.etourism;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.vipulasri.timelineview.TimelineView;
import com.jalteria.plesiran.R;

import java.util.ArrayList;

public class AdapterMapsListJawara extends RecyclerView.Adapter<AdapterMapsListJawara.ViewHolder> {
    private final ArrayList<CPerhentianJawaraDetail> items;
    private final Context context;

    /**
     * Keeps a reference to the caller's list rather than copying it, so later changes to that list
     * show only after the adapter is notified.
     */
    public AdapterMapsListJawara(Context context, ArrayList<CPerhentianJawaraDetail> items,float val,int pos) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the position and the list size. onCreateViewHolder passes it on to
        // initLine, so rows drawn with different line ends are never recycled into each other.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CPerhentianJawaraDetail perhentian = items.get(position);

        holder.namaPerhentian.setText(perhentian.getNama_perhentian());
        Log.e("cekjos", perhentian.getNama_perhentian());

        // A stop whose no_urut is 1 starts expanded and bold. Views are recycled, so the else
        // branch collapses a reused row that showed another stop expanded.
        if (perhentian.getNo_urut()==1){
            holder.mTimelineView.setMarker(ContextCompat.getDrawable(context, R.drawable.et_timeline_full));
            holder.detail.setVisibility(View.VISIBLE);
            holder.namaPerhentian.setTypeface(holder.namaPerhentian.getTypeface(), Typeface.BOLD);
        }else {
            holder.mTimelineView.setMarker(ContextCompat.getDrawable(context, R.drawable.et_timeline_list_bulet));
            holder.detail.setVisibility(View.GONE);
            holder.namaPerhentian.setTypeface(null, Typeface.NORMAL);
        }//end if else

        holder.namaPerhentian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With any other context the listener does nothing, so the row keeps the state it
                // was bound with.
                if (context instanceof BusJawaraV3Activity){
                    // Resets the row to its collapsed look first, so only the branch below decides
                    // the final marker and typeface.
                    holder.mTimelineView.setMarker(ContextCompat.getDrawable(context, R.drawable.et_timeline_list_bulet));
                    holder.namaPerhentian.setTypeface(null, Typeface.NORMAL);

                    // The detail visibility is the only record of whether this row is open. GONE
                    // means open it and call eventClickBullets; anything else means close it and
                    // call eventUnClickBullets. The index passed is no_urut minus one, so stop 1
                    // is reported as 0. Other rows are not touched, so several rows can be open at
                    // once, and a rebind restores the no_urut rule.
                    if(holder.detail.getVisibility() == View.GONE){
                        holder.mTimelineView.setMarker(ContextCompat.getDrawable(context, R.drawable.et_timeline_full));
                        holder.namaPerhentian.setTypeface(null, Typeface.BOLD);
                        holder.detail.setVisibility(View.VISIBLE);
                        ((BusJawaraV3Activity)context).eventClickBullets(perhentian.getLat(),perhentian.getLng(),perhentian.getNo_urut() - 1);

                    }else{
                        holder.mTimelineView.setMarker(ContextCompat.getDrawable(context, R.drawable.et_timeline_list_bulet));
                        holder.namaPerhentian.setTypeface(null, Typeface.NORMAL);

                        holder.detail.setVisibility(View.GONE);
                        ((BusJawaraV3Activity)context).eventUnClickBullets(perhentian.getLat(),perhentian.getLng(),perhentian.getNo_urut() - 1);
                    }


                }


            }
        });
        // Stores the bound stop on the row view, so code that only has the view can reach its
        // data.
        holder.itemView.setTag(perhentian);
    }


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jawara_item_rute, parent, false);
        return new ViewHolder(view, viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView namaPerhentian;
        public TextView detail;

        public TimelineView mTimelineView;
        public LinearLayout relativeLayout;
        public ImageView txtFile;

        public ViewHolder(View v, int viewType) {
           super(v);

            namaPerhentian = (TextView) v.findViewById(R.id.tv_nama_perhentian);
            detail = (TextView) v.findViewById(R.id.detail);


            //timeline
            mTimelineView = v.findViewById(R.id.time_rute_brt);
            // Must be called with the view type from getItemViewType, so the line ends match this
            // row's place in the list.
            mTimelineView.initLine(viewType);
        }
    }

}
