/*
 * Shows a grid of events requested from API.get_event_kota with status "Belum Dimulai" and today's
 * date, appends further pages as the user scrolls to the end, and reloads everything on a swipe.
 * onCreateView builds the adapter and fires the first request through dataEvent. The scroll
 * listener passes the last id in arrEventId to taskLoadMoreData, and the refresh listener clears
 * the grid and asks for the first page again. These paths share length (size of the latest page,
 * where zero halts paging), isLoading (blocks overlapping page requests) and skrg (the date sent
 * with every request). A tap copies the chosen event's fields into an Intent for
 * DetailEventActivity.
 */
package com.jalteria.plesiran.event.dashboard_event_fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.event.DataJsonEvent;
import com.jalteria.plesiran.event.DetailEventActivity;
import com.jalteria.plesiran.utils.API;
import com.jalteria.plesiran.utils.CircleTransform;
import com.jalteria.plesiran.utils.MySingleton;
import com.jalteria.plesiran.utils.Utils;

import dmax.dialog.SpotsDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabYangAkanDatangFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "";
    /**
     * Lazily created shared instance returned by getInstance; onItemClick stores the tapped event
     * on it, so the selection can be read statically.
     */
    private static TabYangAkanDatangFragment instance;
    /**
     * Last event the user tapped, written in onItemClick before its fields are copied into the
     * Intent.
     */
    public DataJsonEvent pilihanPengguna;
    private GridView gridEvent;
    private EventAdapter adapter;
    /**
     * Holds the id_event of every received item in arrival order and is only ever appended to; its
     * last element is the cursor sent as id_terakhir for the next page.
     */
    private ArrayList<String> arrEventId;
    private String lastId;
    private ArrayList<DataJsonEvent>s_get_json;
    private Context context;
    /**
     * Item count of the most recent page. onScroll only requests more while it is non-zero; it is
     * reset to 0 when a refresh starts and when a load-more reply is not successful.
     */
    private int length = 0;
    /**
     * True while a load-more request is in flight, so repeated onScroll calls at the list end
     * start only one request.
     */
    private boolean isLoading = false;
    /**
     * Today's date as four-digit year, two-digit month and two-digit day, set in onCreateView and
     * posted as "tanggal" by all three requests.
     */
    private String skrg = "";
    private AlertDialog progressDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View warning;

    public static TabYangAkanDatangFragment getInstance() {
        if (instance == null) {
            instance = new TabYangAkanDatangFragment();
        }
        return instance;
    }

    /**
     * Binds a fresh, empty EventAdapter to gridEvent; it must run after gridEvent is looked up and
     * before any request, because every response callback writes into adapter.
     */
    private void setListViewAdapter() {
        s_get_json = new ArrayList<DataJsonEvent>();
        // The text view id only satisfies the ArrayAdapter constructor; getView is overridden and
        // binds every view itself.
        adapter = new EventAdapter(getActivity(), R.id.txt_judul_event);
        gridEvent.setAdapter(adapter);
    }

    /**
     * Requests the first page: it posts aktif and tanggal but no id_terakhir, and on success it
     * replaces the grid contents. The warning view is shown when success is not "true" or when the
     * network call fails.
     */
    public void dataEvent() {
        StringRequest request = new StringRequest(Request.Method.POST, API.get_event_kota, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Clearing before parsing means old items disappear even if the body is not valid
                // JSON.
                adapter.clear();
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("success").equals("true")) {
                        JSONArray dataArray = obj.getJSONArray("data");
                        // The page size drives paging: a reply with 10 items sets length to 10 and
                        // enables scroll loading, while an empty data array sets 0 and disables
                        // it.
                        length = dataArray.length();
                        // Each element is read twice, once wrapped in DataJsonEvent for display
                        // and once for its id. A missing id_event throws JSONException and ends
                        // the loop, leaving the items added before it in the adapter.
                        for (int i = 0; i < dataArray.length(); i++) {
                            DataJsonEvent playerModel = new DataJsonEvent(dataArray.getJSONObject(i));
                            JSONObject getUrlAjak = dataArray.getJSONObject(i);
                            adapter.add(playerModel);
                            arrEventId.add(getUrlAjak.getString("id_event"));
                        }
                        adapter.notifyDataSetChanged();
                        warning.setVisibility(View.GONE);
                    }else {
                        warning.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                warning.setVisibility(View.VISIBLE);
                adapter.clear();
                // Uses the context captured in onCreateView, since this callback may run after the
                // view was built.
                Utils.errorResponse(context, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters ke post url
                Map<String, String> params = new HashMap<String, String>();
                params.put("aktif", "Belum Dimulai");
                params.put("tanggal", skrg);
                return params;
            }
        };
        MySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.s_fragment_dashboard_event, container, false);

        // SimpleDateFormat without an explicit locale formats with the device's default locale and
        // time zone.
        skrg = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        arrEventId = new ArrayList<String>();
        warning = view.findViewById(R.id.warning);
        context = getContext();
        swipeRefreshLayout = view.findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.md_green_500), getResources().getColor(R.color.md_orange_500), getResources().getColor(R.color.md_red_500), getResources().getColor(R.color.md_blue_500));
        gridEvent = (GridView) view.findViewById(R.id.listViewUser);
        // Order matters: warning, arrEventId and adapter must all exist before dataEvent's
        // callbacks can run.
        setListViewAdapter();
        dataEvent();
        gridEvent.setOnItemClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(swipeRefreshListener);

        gridEvent.setOnScrollListener(listEventOnScrollListener);

        // Starts with no load-more in flight; onScroll will not page until dataEvent has set a
        // non-zero length.
        isLoading = false;
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter, which holds items in the same order as they were received.
        // The status extra is fixed, because this tab only requests events with that status.
        getInstance().pilihanPengguna = adapter.getItem(position);
        Intent myIntent = new Intent(getActivity(), DetailEventActivity.class);
        myIntent.putExtra("nama_event", getInstance().pilihanPengguna.nama_event);
        myIntent.putExtra("latitude", getInstance().pilihanPengguna.latitude);
        myIntent.putExtra("longitude", getInstance().pilihanPengguna.longitude);
        myIntent.putExtra("image", getInstance().pilihanPengguna.image);
        myIntent.putExtra("deskripsi", getInstance().pilihanPengguna.deskripsi);
        myIntent.putExtra("lokasi", getInstance().pilihanPengguna.lokasi);
        myIntent.putExtra("waktu_mulai", getInstance().pilihanPengguna.waktu_mulai);
        myIntent.putExtra("waktu_selesai", getInstance().pilihanPengguna.waktu_selesai);
        myIntent.putExtra("aktif", "Belum Dimulai");
        myIntent.putExtra("url", getInstance().pilihanPengguna.url);
        myIntent.putExtra("id_event", getInstance().pilihanPengguna.id_event);
        startActivity(myIntent);
    }

    /**
     * Inflates s_activity_list_event for each cell, reusing convertView when the grid passes a
     * recycled row.
     */
    class EventAdapter extends ArrayAdapter<DataJsonEvent> {

        public EventAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row already holds the child views, so only the content is rebound below.
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.s_activity_list_event, parent, false);
            }

            TextView textView1 = (TextView) row.findViewById(R.id.txt_judul_event);
            TextView textView2 = (TextView) row.findViewById(R.id.txt_tanggal_event);
            TextView txtlokasi = (TextView) row.findViewById(R.id.txt_lokasi_event);
            TextView aktif = (TextView) row.findViewById(R.id.aktif);
            ImageView gambar = (ImageView) row.findViewById(R.id.img_event);
            ImageView logo = (ImageView) row.findViewById(R.id.logo);
            ImageView pita = (ImageView) row.findViewById(R.id.imageview);

            DataJsonEvent proModel = getItem(position);

            // The label and ribbon are constant because every item in this tab is requested as
            // "Belum Dimulai".
            aktif.setText("Belum Dimulai");
            pita.setImageResource(R.drawable.v6_pita01);
            textView1.setText(proModel.nama_event);
            // Equal start and end give a single readable date. Otherwise both ends are formatted
            // and joined, so a range renders as "start - end". If parsing fails, the single case
            // shows an empty text and the range case shows just " - ".
            if (proModel.waktu_mulai.equals(proModel.waktu_selesai)) {
                String tanggal = "";
                try {
                    tanggal = Utils.defaultDateToReadableDefaultDate(proModel.waktu_mulai);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView2.setText(tanggal);
            } else {
                String dari = "";
                String sampai = "";
                try {
                    dari = Utils.defaultDateToReadableDefaultDateaja(proModel.waktu_mulai);
                    sampai = Utils.defaultDateToReadableDefaultDateaja(proModel.waktu_selesai);
                } catch (ParseException e) {
                    e.printStackTrace();
                    dari = "";
                    sampai = "";
                }

                textView2.setText(dari + " - " + sampai);
            }
            txtlokasi.setText(proModel.lokasi);
            try {
                // Picasso shows loading_gambar while fetching and v6_logotnglive if the download
                // fails. The catch only covers exceptions thrown while the request is being built,
                // and falls back to loading "#".
                Picasso.with(gambar.getContext())
                        .load(proModel.image)
                        .placeholder(R.drawable.loading_gambar)
                        .error(R.drawable.v6_logotnglive)
                        .into(gambar);
            } catch (Exception e) {
                Picasso.with(gambar.getContext())
                        .load("#")
                        .into(gambar);
            }
            try {
                // Every cell shows the same bundled logo, cropped to a circle by CircleTransform.
                Picasso.with(gambar.getContext())
                        .load(R.drawable.v6_logokotatangerang)
                        .transform(new CircleTransform())
                        .placeholder(R.drawable.loading_gambar)
                        .error(R.drawable.v6_logokotatangerang)
                        .into(logo);
            } catch (Exception e) {
                Picasso.with(gambar.getContext())
                        .load("#")
                        .into(logo);
            }

            return row;
        }
    }

    /**
     * Fetches the page after lastEventId and appends it without clearing the grid. A
     * non-cancelable SpotsDialog covers the screen until the reply or error arrives.
     */
    public void taskLoadMoreData(final String lastEventId) {
        // The dialog cannot be cancelled, so it blocks input until a response or an error
        // dismisses it.
        progressDialog = new SpotsDialog(getActivity(), R.style.dialog_stylish);
        progressDialog.setCancelable(false);
        progressDialog.show();
        isLoading = true;

        StringRequest request = new StringRequest(Request.Method.POST, API.get_event_kota, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("success").equals("true")) {
                        JSONArray dataArray = obj.getJSONArray("data");
                        // A reply with an empty data array sets length to 0, which stops onScroll
                        // from asking again.
                        length = dataArray.length();
                        for (int i = 0; i < dataArray.length(); i++) {
                            DataJsonEvent playerModel = new DataJsonEvent(dataArray.getJSONObject(i));
                            JSONObject getUrlAjak = dataArray.getJSONObject(i);
                            adapter.add(playerModel);
                            arrEventId.add(getUrlAjak.getString("id_event"));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A reply whose success is not "true" ends paging by zeroing length.
                        length = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // isLoading is reset on every reply, parsed or not, and on a network error, so a
                // failed page does not end paging for good.
                isLoading = false;
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // Paging is unblocked on error too, but length keeps its last value, so scrolling
                // to the end again retries the same cursor.
                isLoading = false;
                progressDialog.dismiss();
                Utils.errorResponse(getActivity(), error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters ke post url
                Map<String, String> params = new HashMap<String, String>();
                // The server receives the last id seen plus the same status and date as the first
                // page.
                params.put("id_terakhir", lastEventId);
                params.put("aktif", "Belum Dimulai");
                params.put("tanggal", skrg);
                return params;
            }
        };
        MySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * Reloads the first page on a swipe. The spinner and a blocking dialog are shown first, and
     * length is zeroed so onScroll starts no page request while the reload is pending. The post
     * parameters match dataEvent, and the adapter is cleared when the reply arrives.
     */
    private final SwipeRefreshLayout.OnRefreshListener swipeRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            progressDialog = new SpotsDialog(getActivity(), R.style.dialog_stylish);
            progressDialog.setCancelable(false);
            progressDialog.show();
            swipeRefreshLayout.setRefreshing(true);
            length = 0;
            StringRequest request = new StringRequest(Request.Method.POST, API.get_event_kota, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Clearing happens only once the reply arrives, so the old items stay visible
                    // during the reload.
                    adapter.clear();
                    try {

                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("success").equals("true")) {
                            JSONArray dataArray = obj.getJSONArray("data");
                            // A successful reload sets length to the new page size, which enables
                            // scroll paging again.
                            length = dataArray.length();
                            for (int i = 0; i < dataArray.length(); i++) {

                                DataJsonEvent playerModel = new DataJsonEvent(dataArray.getJSONObject(i));
                                JSONObject getUrlAjak = dataArray.getJSONObject(i);
                                arrEventId.add(getUrlAjak.getString("id_event"));
                                adapter.add(playerModel);
                            }
                            adapter.notifyDataSetChanged();
                            warning.setVisibility(View.GONE);
                        } else {
                            warning.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Both indicators are stopped after every reply, whether or not it parsed, so
                    // the spinner and dialog never stay up after a response.
                    swipeRefreshLayout.setRefreshing(false);
                    progressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    swipeRefreshLayout.setRefreshing(false);
                    warning.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                    // A failed reload empties the grid and shows the warning, as dataEvent does.
                    adapter.clear();
                    Utils.errorResponse(getActivity(), error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters ke post url
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("aktif", "Belum Dimulai");
                    params.put("tanggal", skrg);
                    return params;
                }
            };
            MySingleton.getInstance(getActivity()).addToRequestQueue(request);
        }
    };

    /**
     * Starts load-more when the last cell of the grid becomes visible; onScrollStateChanged is
     * left empty because only the scroll position matters.
     */
    private final AbsListView.OnScrollListener listEventOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // length is 0 before the first page, after an empty or unsuccessful page, and during a
            // refresh; in each case no further page is requested.
            if (length != 0) {
                // akhir daftar tercapai: muat data berikutnya
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // With 10 items and cells 6 through 9 on screen, 6 + 4 equals 10, so the end
                    // is reached. onScroll fires repeatedly at that point, and this flag lets only
                    // the first call start a request.
                    if (!isLoading) {
                        isLoading = true;
                        Log.w("arrEventId.size()-1", String.valueOf(arrEventId.size()-1));
                        Log.w("LOG", String.valueOf(arrEventId.get(arrEventId.size()-1)));
                        // The cursor is the id of the newest item received, which is also the last
                        // entry appended to arrEventId.
                        lastId = arrEventId.get(arrEventId.size()-1);
                        taskLoadMoreData(lastId);
                    }
                }
            }
        }
    };
}
