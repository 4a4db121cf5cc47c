/*
 * Shows a grid of events marked "Sedang Berlangsung" for today's date, fetched by POST from
 * API.get_event_kota through the shared Volley queue. onCreateView fixes the date in skrg, binds
 * an empty EventAdapter and fires the first load. Pull-to-refresh reloads the first page, and
 * scrolling to the last row asks for the next page keyed by the last recorded id_event. Tapping a
 * cell opens DetailEventActivity with that event's fields. The callbacks share length, isLoading,
 * arrEventId and progressDialog, and each one updates them as replies arrive.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class TabSedangBerlangsungFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Holds the item count of the most recent reply. onScroll pages only while it is non-zero, so
     * an empty page or a non-success load-more reply stops paging until a later load sets it
     * again.
     */
    private int length = 0;
    private static final String TAG = "";
    private EventAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Keeps onScroll from starting a second page request while one is pending; it is set before
     * taskLoadMoreData runs and cleared in both of that request's callbacks.
     */
    private boolean isLoading = false;
    private View warning;
    /**
     * Today's date as year-month-day with zero padding, set in onCreateView and sent as the
     * "tanggal" parameter on every request.
     */
    private String skrg = "";
    private AlertDialog progressDialog;
    private ArrayList<DataJsonEvent> s_get_json;
    private GridView gridEvent;
    /**
     * Collects the id_event of each item in the order it is added, so its last element is the
     * cursor sent as id_terakhir when paging.
     */
    private ArrayList<String> arrEventId;
    /**
     * Set on item click to the tapped event; onItemClick writes it on the instance returned by
     * getInstance().
     */
    public DataJsonEvent pilihanPengguna;
    private String lastId;
    private static TabSedangBerlangsungFragment instance;


    /**
     * Returns one lazily created instance held in a static field, so every caller of this method
     * shares the same fragment object.
     */
    public static TabSedangBerlangsungFragment getInstance(){
        if (instance == null){
            instance = new TabSedangBerlangsungFragment();
        }
        return instance;
    }
    /**
     * Binds a new empty adapter to the grid. The resource id passed to ArrayAdapter is not used
     * for inflation, because EventAdapter overrides getView and inflates its own layout.
     */
    private void setListViewAdapter() {
        s_get_json = new ArrayList<DataJsonEvent>();
        adapter = new EventAdapter(getActivity(), R.id.txt_judul_event);
        gridEvent.setAdapter(adapter);
    }
    /**
     * Loads the first page. Any reply clears the grid before parsing, and a "success" of "true"
     * fills it and hides the warning; any other value shows the warning. On a network error the
     * warning is shown, the grid is cleared and the error goes to Utils.errorResponse.
     */
    public void dataEvent() {
        StringRequest sr = new StringRequest(Request.Method.POST,
                API.get_event_kota, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Clearing first makes a reply replace the grid rather than append to it, so a
                // reply that fails to parse leaves the grid empty.
                adapter.clear();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The flag is compared as text. A missing "success" or "data" key throws
                    // JSONException, which is caught below, so neither the grid nor the warning is
                    // updated.
                    if (jsonObject.getString("success").equals("true")) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");

                        // An empty data array sets this to 0, which keeps onScroll from paging.
                        length = dataArray.length();
                        Log.e("getjson",dataArray.toString());
                        for (int i = 0; i < dataArray.length(); i++){
                            DataJsonEvent item = new DataJsonEvent(dataArray.getJSONObject(i));
                            JSONObject data = dataArray.getJSONObject(i);
                            adapter.add(item);
                            // Each id is recorded alongside its adapter item, so the last id
                            // always matches the last cell added.
                            arrEventId.add(data.getString("id_event"));
                        }
                        adapter.notifyDataSetChanged();

                        warning.setVisibility(View.GONE);
                    } else {
                        warning.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                warning.setVisibility(View.VISIBLE);
                adapter.clear();

                Utils.errorResponse(getActivity(), error);

            }
        }){
            // Volley sends these pairs as the form body of the POST.
            @Override
            protected Map<String, String> getParams(){
                Map<String, String>  params = new HashMap<String, String>();
                params.put("aktif", "Sedang Berlangsung");
                params.put("tanggal",skrg);
                return params;
            }
        };

        // Requests run asynchronously, and Volley delivers both callbacks later on the main
        // thread.
        MySingleton.getInstance(getActivity()).addToRequestQueue(sr);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewRoot = inflater.inflate(R.layout.s_fragment_dashboard_event, container, false);

        // Uses the device's default locale and time zone, so "today" follows the phone's clock.
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        skrg = dt.format(new Date());

        // Created before dataEvent so the first reply has a list to append ids to.
        arrEventId = new ArrayList<String>();
        warning = viewRoot.findViewById(R.id.warning);

        swipeRefreshLayout = (SwipeRefreshLayout) viewRoot.findViewById(R.id.SwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.md_green_500),
                getResources().getColor(R.color.md_orange_500), getResources().getColor(R.color.md_red_500), getResources().getColor(R.color.md_blue_500));

        gridEvent = (GridView) viewRoot.findViewById(R.id.listViewUser);
        // The adapter must exist before dataEvent is queued, because both of its callbacks call
        // adapter.clear().
        setListViewAdapter();

        dataEvent();

        gridEvent.setOnItemClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(swipeRefreshListener);

        gridEvent.setOnScrollListener(listEventOnScrollListener);

        isLoading = false;

        return viewRoot;
    }
    /**
     * Repeats the first-page request but shows a non-cancelable SpotsDialog and the refresh
     * spinner. Both are stopped in the success path and the error path.
     */
    private final SwipeRefreshLayout.OnRefreshListener swipeRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        public void onRefresh() {
            progressDialog = new SpotsDialog(getActivity(), R.style.dialog_stylish);
            progressDialog.setCancelable(false);
            progressDialog.show();

            swipeRefreshLayout.setRefreshing(true);

            // Zeroing length up front stops onScroll from paging while the refresh is in flight.
            length = 0;

            StringRequest sr = new StringRequest(Request.Method.POST,
                    API.get_event_kota, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    adapter.clear();

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("success").equals("true")) {
                            JSONArray dataArray = jsonObject.getJSONArray("data");

                            length = dataArray.length();
                            Log.e("getjsonrefresh",dataArray.toString());

                            for (int i = 0; i < dataArray.length(); i++) {
                                DataJsonEvent item = new DataJsonEvent(dataArray.getJSONObject(i));
                                JSONObject data = dataArray.getJSONObject(i);

                                arrEventId.add(data.getString("id_event"));

                                adapter.add(item);

                            }
                            adapter.notifyDataSetChanged();

                            warning.setVisibility(View.GONE);
                        } else {
                            warning.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The refresh spinner and the progress dialog are stopped whether the JSON
                    // parses or not.
                    swipeRefreshLayout.setRefreshing(false);

                    progressDialog.dismiss();

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors stop the spinner and the dialog first, then clear the grid and report
                    // the failure.
                    VolleyLog.d(TAG, "Error: " + error.getMessage());

                    swipeRefreshLayout.setRefreshing(false);

                    warning.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();

                    adapter.clear();

                    Utils.errorResponse(getActivity(), error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("aktif", "Sedang Berlangsung");
                    params.put("tanggal",skrg);
                    return params;
                }
            };

            MySingleton.getInstance(getActivity()).addToRequestQueue(sr);
        }

    };
    /**
     * Detects when the last row of the grid is visible and asks for the next page.
     */
    private final AbsListView.OnScrollListener listEventOnScrollListener = new AbsListView.OnScrollListener() {

        // Empty, because only onScroll is needed; the interface requires both methods.
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            Log.w("firstVisibleItem", String.valueOf(firstVisibleItem));
            Log.w("visibleItemCount", String.valueOf(visibleItemCount));
            Log.w("totalItemCount", String.valueOf(totalItemCount));
            Log.w("isLoading", String.valueOf(isLoading));
            Log.w("LENGTH", String.valueOf(length));

            if (length != 0) {
                // True when the visible window reaches the end of the grid. For example,
                // firstVisibleItem 6 plus visibleItemCount 4 equals totalItemCount 10, so a page
                // load starts if none is pending.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount && !isLoading) {
                    isLoading = true;
                    Log.w("arrEventId.size()-1", String.valueOf(arrEventId.size()-1));
                    Log.w("LOG", String.valueOf(arrEventId.get(arrEventId.size()-1)));

                    // The newest recorded id is the cursor; the server is asked for events after
                    // it.
                    lastId = arrEventId.get(arrEventId.size()-1);
                    taskLoadMoreData(lastId);
                }

            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the event at the tapped position straight from the adapter, which holds the same
        // order as the grid.
        getInstance().pilihanPengguna = adapter.getItem(position);
        Intent intent = new Intent(getActivity(), DetailEventActivity.class);
        intent.putExtra("nama_event", getInstance().pilihanPengguna.nama_event);
        intent.putExtra("latitude", getInstance().pilihanPengguna.latitude);
        intent.putExtra("longitude", getInstance().pilihanPengguna.longitude);
        intent.putExtra("image", getInstance().pilihanPengguna.image);
        intent.putExtra("deskripsi", getInstance().pilihanPengguna.deskripsi);
        intent.putExtra("lokasi", getInstance().pilihanPengguna.lokasi);
        intent.putExtra("waktu_mulai", getInstance().pilihanPengguna.waktu_mulai);
        intent.putExtra("waktu_selesai", getInstance().pilihanPengguna.waktu_selesai);
        // Fixed to this tab's status rather than read from the item.
        intent.putExtra("aktif", "Sedang Berlangsung");
        intent.putExtra("url", getInstance().pilihanPengguna.url);
        intent.putExtra("id_event", getInstance().pilihanPengguna.id_event);

        startActivity(intent);

    }

    /**
     * Fetches the page after idTerakhir and appends it without clearing the grid. A non-success
     * reply sets length to 0, marking the end of the list. A network error leaves length
     * unchanged, so scrolling to the bottom again retries the same cursor.
     */
    public void taskLoadMoreData(final String idTerakhir) {

        progressDialog = new SpotsDialog(getActivity(), R.style.dialog_stylish);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Set again here so that callers other than onScroll also block overlapping page loads.
        isLoading = true;

        StringRequest str = new StringRequest(Request.Method.POST,
                API.get_event_kota, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("success").equals("true")) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");

                        // Reflects only this page, so a successful reply with zero items also ends
                        // paging.
                        length = dataArray.length();
                        Log.e("getjson",dataArray.toString());

                        for (int i = 0; i < dataArray.length(); i++) {
                            DataJsonEvent item = new DataJsonEvent(dataArray.getJSONObject(i));
                            JSONObject data = dataArray.getJSONObject(i);
                            adapter.add(item);
                            arrEventId.add(data.getString("id_event"));

                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        length = 0;
                        Log.w("ket", "udah paling akhir");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // isLoading is cleared and the dialog dismissed on every reply, parsed or not, so
                // a failed page does not end paging for good.
                isLoading = false;
                progressDialog.dismiss();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // Clearing the flag on error lets the next scroll retry the page.
                isLoading = false;
                progressDialog.dismiss();

                Utils.errorResponse(getActivity(), error);

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The cursor that tells the server where the previous page ended.
                params.put("id_terakhir", idTerakhir);
                params.put("aktif", "Sedang Berlangsung");
                params.put("tanggal",skrg);
                return params;
            }
        };

        MySingleton.getInstance(getActivity()).addToRequestQueue(str);

    }

    /**
     * Renders each event cell and reuses the recycled row view when the grid supplies one.
     */
    class EventAdapter extends ArrayAdapter<DataJsonEvent> {
        public EventAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Inflates only when there is no recycled view; otherwise the old view's children are
            // overwritten below.
            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.s_activity_list_event, parent, false);
            }

            TextView txt_judul_event = (TextView) v.findViewById(R.id.txt_judul_event);
            TextView txt_tanggal_event = (TextView) v.findViewById(R.id.txt_tanggal_event);
            TextView txt_lokasi_event = (TextView) v.findViewById(R.id.txt_lokasi_event);
            TextView aktif = (TextView) v.findViewById(R.id.aktif);
            ImageView img_event = (ImageView) v.findViewById(R.id.img_event);
            ImageView logo = (ImageView) v.findViewById(R.id.logo);
            ImageView imageView = (ImageView) v.findViewById(R.id.imageview);

            DataJsonEvent item = this.getItem(position);

            // Every cell gets the same ribbon and the "Hari Ini" label, since this tab lists only
            // ongoing events.
            imageView.setImageResource(R.drawable.v6_pita03);
            aktif.setText("Hari Ini");
            txt_judul_event.setText(item.nama_event);

            // Matching start and end strings show one readable date. Otherwise both ends are
            // formatted and joined with " - ", so a range whose dates fail to parse shows just " -
            // ".
            if (item.waktu_mulai.equals(item.waktu_selesai)){
                String tanggal = "";
                try {
                    tanggal = Utils.defaultDateToReadableDefaultDate(item.waktu_mulai);
                } catch (ParseException e) {
                    // On a parse failure the date text is left empty.
                    e.printStackTrace();
                }
                txt_tanggal_event.setText(tanggal);

            }else {
                String tanggalMulai = "";
                String tanggalSelesai = "";
                try {
                    // both dates are shown only when both parse
                    String mulai = Utils.defaultDateToReadableDefaultDateaja(item.waktu_mulai);
                    tanggalSelesai = Utils.defaultDateToReadableDefaultDateaja(item.waktu_selesai);
                    tanggalMulai = mulai;
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                txt_tanggal_event.setText(tanggalMulai + " - " + tanggalSelesai);

            }
            txt_lokasi_event.setText(item.lokasi);
            try {
                // Shows the placeholder while loading and the error drawable if the download
                // fails. The catch covers exceptions thrown while the request is being built, such
                // as an invalid path.
                Picasso.with(img_event.getContext()).load(item.image).placeholder(R.drawable.loading_gambar).error(R.drawable.v6_logotnglive).into(img_event);
            } catch (Exception ex) {
                Picasso.with(img_event.getContext()).load("#").into(img_event);
            }

            try {
                // The logo is a fixed drawable cropped to a circle by CircleTransform, drawn into
                // the same cell as the event image.
                Picasso.with(img_event.getContext()).load(R.drawable.v6_logokotatangerang).transform(new CircleTransform()).placeholder(R.drawable.loading_gambar).error(R.drawable.v6_logokotatangerang).into(logo);
            } catch (Exception ex) {
                Picasso.with(img_event.getContext()).load("#").into(logo);
            }
            // Returns the filled view, which the grid may recycle for another position.
            return v;
        }
    }

}
