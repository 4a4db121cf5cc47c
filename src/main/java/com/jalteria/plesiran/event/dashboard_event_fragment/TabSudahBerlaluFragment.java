/*
 * Shows past city events in a grid and opens one event's details when it is tapped. onCreateView
 * records today's date in skrg and wires the views, then dataEvent posts to API.get_event_kota
 * with aktif "Sudah Berlalu" and that date, and fills EventAdapter from the reply.
 * Swipe-to-refresh repeats that first-page request. Scrolling to the bottom calls taskLoadMoreData
 * with the last id held in arrEventId, which appends the next page. The fields length and
 * isLoading, shared by all three request paths, decide whether another page may be requested, and
 * every Volley callback writes into the same adapter, arrEventId and warning view.
 */
package com.jalteria.plesiran.event.dashboard_event_fragment;

import android.annotation.SuppressLint;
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

public class TabSudahBerlaluFragment extends Fragment implements AdapterView.OnItemClickListener {

    private GridView gridEvent;
    private EventAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AlertDialog progressDialog;
    private ArrayList<DataJsonEvent> s_get_json;

    private static final String TAG = "";
    /**
     * Static holder filled lazily by getInstance; onItemClick stores the tapped event on this
     * shared object, not necessarily on the fragment that received the tap.
     */
    private static TabSudahBerlaluFragment instance;
    /**
     * Event last tapped in the grid, written by onItemClick just before its fields are copied into
     * the intent.
     */
    public DataJsonEvent pilihanPengguna;
    private Context context;
    /**
     * Ids of the events appended to the adapter, in the same order; the last entry is the cursor
     * sent as id_terakhir for the next page.
     */
    private ArrayList<String> arrEventId;
    /**
     * Size of the most recently received page; onScroll requests more only while it is above zero,
     * so an empty or unsuccessful page stops paging until a refresh or dataEvent sets it again.
     */
    private int length = 0;
    /**
     * Guards against starting a second page request while one is in flight; set in onScroll and
     * taskLoadMoreData, cleared in both of taskLoadMoreData's callbacks.
     */
    private boolean isLoading = false;
    private String lastId;
    private View warning;
    /**
     * Today's date as text, set in onCreateView before any request and posted as "tanggal" by
     * every request in this class.
     */
    private String skrg = "";


    /**
     * Returns the shared instance, creating it on the first call; no other code shown here assigns
     * instance.
     */
    public static TabSudahBerlaluFragment getInstance() {
        if ( instance == null )
            instance = new TabSudahBerlaluFragment( );
        return instance;
    }

    /**
     * Needs gridEvent to be found first. ArrayAdapter receives a view id, but getView is
     * overridden and inflates its own row layout, so that id is not used to build rows here.
     */
    private void setListViewAdapter() {
        s_get_json = new ArrayList<DataJsonEvent>( );
        adapter = new EventAdapter( getActivity( ) , R.id.txt_judul_event );
        gridEvent.setAdapter( adapter );
    }

       /**
        * Loads the first page with no id_terakhir. Any reply, including one that does not parse or
        * reports failure, empties the adapter first, so the reply replaces the grid's contents.
        */
       public void dataEvent(){
        StringRequest strReq = new StringRequest( Request.Method.POST , API.get_event_kota ,
                new Response.Listener<String>( ) {
                    @Override
                    public void onResponse(String response) {
                        adapter.clear( );
                        try {
                            JSONObject jsonObject = new JSONObject( response );
                            // The "success" field is compared as text, so only the exact string
                            // "true" counts as success.
                            if (jsonObject.getString( "success" ).equals( "true" )) {
                                JSONArray jsonArray = jsonObject.getJSONArray( "data" );
                                // Recording the page size arms scroll paging: a page of 10 events
                                // sets length to 10, while an empty "data" array sets 0 and no
                                // further pages are requested.
                                length = jsonArray.length( );
                                Log.e("getjson", jsonArray.toString());
                                for ( int i = 0 ; i < jsonArray.length( ) ; i++ ) {
                                    DataJsonEvent p = new DataJsonEvent( jsonArray.getJSONObject( i ) );
                                    JSONObject obj = jsonArray.getJSONObject( i );
                                    adapter.add( p );

                                    // Kept in step with adapter.add so that the last id always
                                    // belongs to the last row shown.
                                    arrEventId.add(obj.getString("id_event"));
                                }
                                adapter.notifyDataSetChanged( );
                                warning.setVisibility( View.GONE );
                            }
                            else {
                                // On a reply without success the warning appears over a list that
                                // was just emptied.
                                warning.setVisibility( View.VISIBLE );
                            }
                        } catch (JSONException e) {
                            // If a later element fails to parse, the rows added before it stay,
                            // and the warning keeps its previous state.
                            e.printStackTrace( );

                        }
                    }
                } , new Response.ErrorListener( ) {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d( TAG , "Error: " + error.getMessage( ) );
                warning.setVisibility( View.VISIBLE );
                // A network or server error leaves the grid empty with the warning shown.
                adapter.clear( );
                Utils.errorResponse( context,error );
            }
        } ) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to volley POST url
                Map<String , String> params = new HashMap<>( );
                // Both parameters are sent in the POST body; together they select past events
                // relative to today's date.
                params.put( "aktif" , "Sudah Berlalu" );
                params.put( "tanggal" , skrg );
                return params;
            }
        };
        // Queued on the app-wide Volley queue, which delivers both callbacks on the main thread,
        // so they may touch the views directly.
        MySingleton.getInstance( getActivity( ) ).addToRequestQueue( strReq );

    }

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.s_fragment_dashboard_event , container , false );
        // Produces a four-digit year, two-digit month and two-digit day joined by dashes, the form
        // sent as "tanggal".
        @SuppressLint("SimpleDateFormat") SimpleDateFormat datec = new SimpleDateFormat( "yyyy-MM-dd" );
        Date datobj = new Date( );
        skrg = datec.format( datobj );

        // Must exist before dataEvent runs, because its reply appends to this list.
        arrEventId =new ArrayList<>();
        warning=view.findViewById( R.id.warning );

        context = getContext( );
        //inisialisasi reference SwipeContainer pada layout.xml
        swipeRefreshLayout = view.findViewById( R.id.SwipeRefreshLayout );
        // Set warna animasi loading
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.md_green_500), getResources().getColor(R.color.md_orange_500), getResources().getColor(R.color.md_red_500), getResources().getColor(R.color.md_blue_500));

        // inisialisasi gridEvent diisi dengan listView yang ada di layout
        gridEvent = view.findViewById( R.id.listViewUser );

        // memanggil method yang telah kita buat diatas untuk tampilin adapter yang sudah didesain
        setListViewAdapter( );
        // Has to come after the adapter, warning view, arrEventId and skrg are set, since the
        // request's callbacks and parameters use all of them.
        dataEvent();

        // activity ketika dipilih/klik
        gridEvent.setOnItemClickListener( this );
        // Each refresh replaces the adapter's rows with a new first page.
        swipeRefreshLayout.setOnRefreshListener( swipeRefreshListener );
        // The scroll listener drives paging through taskLoadMoreData.
        gridEvent.setOnScrollListener( listEventOnScrollListener );
        isLoading = false;


        return view;


    }


    @Override
    public void onItemClick(AdapterView<?> parent , View view , int position , long id) {
        // The tapped row's event is stored on the shared instance and then read back from it for
        // every extra below.
        TabSudahBerlaluFragment.getInstance( ).pilihanPengguna = adapter.getItem( position );
        Intent intent = new Intent( getActivity( ) , DetailEventActivity.class );
        intent.putExtra( "nama_event" , getInstance( ).pilihanPengguna.nama_event );
        intent.putExtra( "latitude" , getInstance( ).pilihanPengguna.latitude );
        intent.putExtra( "longitude" , getInstance( ).pilihanPengguna.longitude );
        intent.putExtra( "image" , getInstance( ).pilihanPengguna.image );
        intent.putExtra( "deskripsi" , getInstance( ).pilihanPengguna.deskripsi );
        intent.putExtra( "lokasi" , getInstance( ).pilihanPengguna.lokasi );
        intent.putExtra( "waktu_mulai" , getInstance( ).pilihanPengguna.waktu_mulai);
        intent.putExtra( "waktu_selesai" , getInstance( ).pilihanPengguna.waktu_selesai);
        // The status extra is a fixed label for this tab rather than a value taken from the event.
        intent.putExtra( "aktif" ,"Sudah Selesai");
        intent.putExtra( "url" , getInstance( ).pilihanPengguna.url );
        intent.putExtra( "id_event" , getInstance( ).pilihanPengguna.id_event );
        startActivity( intent );
    }

    /**
     * Builds one grid cell per event, reusing recycled views; the labels, ribbon image and logo
     * are the same on every row of this tab.
     */
    class EventAdapter extends ArrayAdapter<DataJsonEvent> {

        public EventAdapter(Context context , int txtViewResourceId) {
            super( context , txtViewResourceId );
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position , View convertView , ViewGroup parent) {
            // A recycled view is reused as is, and only a missing one is inflated, so all fields
            // below are reset on every call to avoid stale content.
            View v = convertView;
            if ( v == null ) {
                LayoutInflater inflater = (LayoutInflater) getActivity( ).getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                v = inflater.inflate( R.layout.s_activity_list_event , parent , false );
            }

            TextView txtJudul = v.findViewById( R.id.txt_judul_event );
            TextView txtTanggal = v.findViewById( R.id.txt_tanggal_event );
            TextView txtLokasi = v.findViewById( R.id.txt_lokasi_event );
            TextView aktif = v.findViewById( R.id.aktif );
            ImageView img_event = v.findViewById( R.id.img_event );
            ImageView img_logo = v.findViewById ( R.id.logo );
            ImageView img_pita = v.findViewById( R.id.imageview );

            DataJsonEvent p = getItem( position );
            aktif.setText( "Sudah Selesai" );
            img_pita.setImageResource(R.drawable.v6_pita02);
            txtJudul.setText( p.nama_event );
            // An event that starts and ends on the same value shows one readable date. Otherwise
            // both ends are formatted and joined with " - ".
            if (p.waktu_mulai.equals( p.waktu_selesai )){
                String wkt_m = "";
                try {
                    wkt_m = Utils.defaultDateToReadableDefaultDate( p.waktu_mulai );
                } catch (ParseException e) {
                    e.printStackTrace( );
                }
                txtTanggal.setText( wkt_m );
            }else{
                String wkt_m = "";
                String wkt_s = "";
                try {
                    wkt_m = Utils.defaultDateToReadableDefaultDateaja( p.waktu_mulai );
                    wkt_s =  Utils.defaultDateToReadableDefaultDateaja( p.waktu_selesai );
                } catch (ParseException e) {
                    e.printStackTrace( );
                    wkt_m = "";
                }
                txtTanggal.setText( wkt_m +" - "+wkt_s);
            }
            txtLokasi.setText( p.lokasi );

            //membaca gambar validasi data
            try {
                // Picasso shows the loading image while fetching and the fallback logo if the
                // download fails; the catch covers exceptions thrown while building the request.
                Picasso.with( img_event.getContext( ) ).load( p.image )
                        .placeholder( R.drawable.loading_gambar )
                        .error( R.drawable.v6_logotnglive)
                        .into( img_event );
            } catch (Exception e) {
                Picasso.with( img_event.getContext( ) ).load( "#" ).into( img_event );
            }
            //membaca logo kecil
            try {
                // The small logo is a bundled drawable cropped to a circle by CircleTransform,
                // with the same drawable as its error image.
                Picasso.with( img_event.getContext( ) ).load(R.drawable.v6_logokotatangerang)
                        .transform(new CircleTransform())
                        .placeholder( R.drawable.loading_gambar )
                        .error( R.drawable.v6_logokotatangerang)
                        .into( img_logo );
            } catch (Exception e) {
                Picasso.with( img_event.getContext( ) ).load( "#" ).into( img_logo );
            }
            return v;
        }
    }

    /**
     * Appends the next page of past events after the id in arrData. It shows a non-cancelable
     * dialog that only the listener callbacks close. A JSON error closes it too.
     */
    public void taskLoadMoreData(final String arrData) {
        progressDialog = new SpotsDialog( getActivity( ) , R.style.dialog_stylish );
        progressDialog.setCancelable( false );
        progressDialog.show( );
        // Also set here so that a direct call, and not only a call from onScroll, blocks a second
        // page request.
        isLoading = true;
        StringRequest strReq = new StringRequest( Request.Method.POST , API.get_event_kota ,
                new Response.Listener<String>( ) {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject( response );
                            if (jsonObject.getString( "success" ).equals( "true" )) {
                                JSONArray jsonArray = jsonObject.getJSONArray( "data" );
                                // A non-empty page keeps paging armed; an empty one sets length to
                                // 0 and stops it.
                                length = jsonArray.length( );
                                Log.e("getjson", jsonArray.toString());
                                for ( int i = 0 ; i < jsonArray.length( ) ; i++ ) {
                                    DataJsonEvent p = new DataJsonEvent( jsonArray.getJSONObject( i ) );
                                    JSONObject obj = jsonArray.getJSONObject( i );

                                    // Rows are appended without clearing, so the new page follows
                                    // the rows already shown.
                                    adapter.add( p );

                                    arrEventId.add(obj.getString("id_event"));
                                }
                                adapter.notifyDataSetChanged( );
                            } else {
                                // A reply without success is taken as the end of the list, so
                                // onScroll requests no further pages.
                                length = 0;
                                Log.w( "ket" , "udah paling akhir" );
                            }
                        } catch (JSONException e) {
                            e.printStackTrace( );

                        }
                        // isLoading is reset on every reply, parsed or not, and on a network
                        // error, so a failed page does not end paging for good.
                        isLoading = false;
                        progressDialog.dismiss( );
                    }
                } , new Response.ErrorListener( ) {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d( TAG , "Error: " + error.getMessage( ) );
                isLoading = false;
                progressDialog.dismiss( );
                Utils.errorResponse( getActivity( ),error );
            }
        } ) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to volley POST url
                Map<String , String> params = new HashMap<>( );
                // The last known id tells the server where the next page starts.
                params.put( "id_terakhir" , arrData );
                params.put( "aktif" , "Sudah Berlalu" );
                params.put( "tanggal" , skrg );
                return params;
            }
        };

        MySingleton.getInstance( getActivity( ) ).addToRequestQueue( strReq );
    }

    /*
    * Kami akan mendengarkan Jika swipe refresh diaktifkan pada layout xml
    * */
    private final SwipeRefreshLayout.OnRefreshListener swipeRefreshListener = new SwipeRefreshLayout.OnRefreshListener( ) {
        @Override
        public void onRefresh() {
            // memunculkan progress dialog
            progressDialog = new SpotsDialog( getActivity( ) , R.style.dialog_stylish );
            // Not cancelable, so only the callbacks below close it.
            progressDialog.setCancelable( false );
            progressDialog.show( );
            swipeRefreshLayout.setRefreshing( true );
            // Zeroing length blocks scroll paging while the refresh is in flight; the reply sets
            // it again.
            length = 0;
            StringRequest strReq = new StringRequest( Request.Method.POST , API.get_event_kota ,
                    new Response.Listener<String>( ) {
                        @Override
                        public void onResponse(String response) {
                            // The adapter is emptied, but arrEventId is only appended to, so its
                            // last entry still becomes the last id of this reply.
                            adapter.clear( );
                            try {
                                JSONObject jsonObject = new JSONObject( response );
                                if (jsonObject.getString( "success" ).equals( "true" )) {
                                    JSONArray jsonArray = jsonObject.getJSONArray( "data" );
                                    length = jsonArray.length( );
                                    Log.e("getjsonrefresh", jsonArray.toString());
                                    for ( int i = 0 ; i < jsonArray.length( ) ; i++ ) {
                                        DataJsonEvent p = new DataJsonEvent( jsonArray.getJSONObject( i ) );
                                        JSONObject obj = jsonArray.getJSONObject( i );

                                        arrEventId.add(obj.getString("id_event"));

                                        adapter.add( p );
                                    }
                                    adapter.notifyDataSetChanged( );
                                    warning.setVisibility( View.GONE );
                                }
                                else {
                                    warning.setVisibility( View.VISIBLE );
                                }
                            } catch (JSONException e) {
                                e.printStackTrace( );
                            }
                            // The spinner stops and the dialog closes whether the JSON parses or not.
                            swipeRefreshLayout.setRefreshing( false );
                            progressDialog.dismiss( );
                        }
                    } , new Response.ErrorListener( ) {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d( TAG , "Error: " + error.getMessage( ) );
                    swipeRefreshLayout.setRefreshing( false );
                    // A failed refresh leaves an empty grid with the warning shown and the spinner
                    // and dialog closed.
                    warning.setVisibility( View.VISIBLE );
                    progressDialog.dismiss( );
                    adapter.clear( );
                    Utils.errorResponse( getActivity( ),error );
                }
            } ) {
                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters to volley POST url
                    Map<String , String> params = new HashMap<>( );
                    // Same parameters as dataEvent, so a refresh fetches the same first page.
                    params.put( "aktif" , "Sudah Berlalu" );
                    params.put( "tanggal" , skrg );
                    return params;
                }
            };
            MySingleton.getInstance( getActivity( ) ).addToRequestQueue( strReq );
        }
    };

    /*
    * Kami akan mendengarkan Jika listener aktif kita inisialisasi adalah list adapter
    * */
    private final AbsListView.OnScrollListener listEventOnScrollListener = new AbsListView.OnScrollListener( ) {

        @Override
        public void onScroll(AbsListView view , int firstVisibleItem , int visibleItemCount , int totalItemCount) {
            Log.w( "firstVisibleItem" , String.valueOf( firstVisibleItem ) );
            Log.w( "visibleItemCount" , String.valueOf( visibleItemCount ) );
            Log.w( "totalItemCount" , String.valueOf( totalItemCount ) );
            Log.w( "isLoading" , String.valueOf( isLoading ) );
            Log.w( "LENGTH" , String.valueOf( length ) );
            // The bottom is reached when the visible rows end at the last item: first 6, visible 4
            // and total 10 gives 6 + 4 = 10. If every row fits on screen the sum equals the total
            // without any scrolling, so the next page can be requested right after a load.
            if ( length > 0 && (firstVisibleItem + visibleItemCount == totalItemCount) ) {
                if ( !isLoading ) {
                    // Set before the request starts, because onScroll keeps firing while the grid
                    // stays at the bottom and would otherwise send duplicate page requests.
                    isLoading = true;

                    Log.w( "arrEventId.size()-1" , String.valueOf( arrEventId.size( ) - 1 ) );
                    Log.w( "LOG" , String.valueOf( arrEventId.get( arrEventId.size( ) - 1 ) ) );

                    // Reading the last entry relies on arrEventId being non-empty, which holds
                    // once length is positive because every page that set it also appended ids.
                    lastId = arrEventId.get( arrEventId.size( ) - 1 );
                    taskLoadMoreData( lastId );
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view , int scrollState) {

        }
    };
}
