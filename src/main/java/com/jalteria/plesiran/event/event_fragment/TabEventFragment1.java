/*
 * Fills the first event-detail tab from the hosting DetailEventActivity, reading title, time,
 * description, status and link through that activity's getters. The fragment must be attached to
 * that activity or the cast fails. The texts go straight into the layout's text views, and the
 * description is rendered as HTML. A usable link is shown shortened and opens through an
 * ACTION_VIEW intent when tapped.
 */
package com.jalteria.plesiran.event.event_fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalteria.plesiran.R;
import com.jalteria.plesiran.event.DetailEventActivity;

public class TabEventFragment1 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getActivity() is cast without a check, so any other host activity throws
        // ClassCastException here.
        DetailEventActivity activity = (DetailEventActivity) getActivity();
        String strtitle= activity.getJudul();
        String strtanggal= activity.getWaktu();
        String strdesripsi= activity.getDeskripsi();
        String strstatus= activity.getStatus();
        String strurl= activity.getUrl();

        View view = inflater.inflate(R.layout.s_fragment_event_1, container, false);

        LinearLayout llurl= (LinearLayout)view.findViewById(R.id.l_url);
        View garisurl = view.findViewById(R.id.garis_url);

        TextView txttitle = (TextView)view.findViewById(R.id.txttitle);

        TextView txttanggal = (TextView)view.findViewById(R.id.textViewTgl);
        TextView txtstatus = (TextView)view.findViewById(R.id.textViewStatus);
        TextView txtdesripsi = (TextView)view.findViewById(R.id.textViewDesripsi);
        TextView txturl = (TextView)view.findViewById(R.id.textViewUrl);

        // A missing link may arrive as the literal text "null" or as an empty string; either hides
        // the link row and its divider line. A real null throws here.
        if(strurl.equals("null") || strurl.equals("")){
            llurl.setVisibility(LinearLayout.GONE);
            garisurl.setVisibility(View.GONE);
        }else{
            llurl.setVisibility(LinearLayout.VISIBLE);
            garisurl.setVisibility(View.VISIBLE);

            // Shortened URL preview (at most 20 characters)
            String str = strurl.substring(0, Math.min(20, strurl.length()));
            // The ellipsis is added even when nothing was cut: a 30-character link shows its first
            // 20 characters plus "...", while a 10-character link shows all 10 plus "...".
            String address = str.concat("...");

            txturl.setText(address);

        }

        txttitle.setText(strtitle);

        txttanggal.setText(strtanggal);
        txtstatus.setText(strstatus);
        // The description is parsed as HTML markup, so tags in it format the text instead of
        // showing as literal characters.
        txtdesripsi.setText(Html.fromHtml(strdesripsi));

        txturl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full link is opened here, not the shortened text shown in the view.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strurl));
                startActivity(intent);
            }
        });

        return view;
    }
}
