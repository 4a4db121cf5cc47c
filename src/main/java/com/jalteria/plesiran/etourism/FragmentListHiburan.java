/*
 * Loads a list of places from the server, works out each place's distance from a stored device
 * location, and shows them nearest first in a RecyclerView that can be searched by title,
 * refreshed by swiping, and opened into a detail screen. onCreateView binds the views, stores the
 * location from SessionFused in the static currentLocation and calls getRequest. The Volley
 * response parses the JSON into CListWisata items, sorts them and builds a new AdapterListHiburan.
 * The adapter and its Filter share the fragment field arrCListWisataFiltered as the list on
 * screen. onDestroyView cancels tagged requests and drops the queue.
 */
package com.jalteria.plesiran.etourism;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etourism.location.SessionFused;
import com.jalteria.plesiran.object.CListWisata;
import com.jalteria.plesiran.utils.API;
import com.jalteria.plesiran.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentListHiburan extends Fragment {
    private ProgressBar progressBar;
    private TextView txtCobaLagi;
    private RequestQueue requestQueue;
    /**
     * Hosting activity, captured in onCreateView; used for the layout manager and the parse-error
     * toast.
     */
    Context context;

    /**
     * Full list from the latest successful response, sorted by distance; the adapter keeps it as
     * the source its filter searches.
     */
    private ArrayList<CListWisata> arrCListWisata;
    /**
     * List the adapter actually binds and counts. The adapter constructor points it at the full
     * list, and each filter result replaces it.
     */
    private ArrayList<CListWisata> arrCListWisataFiltered;
    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Null until the first successful response, so search input is ignored until then.
     */
    private AdapterListHiburan mAdapter;
    private SearchView SV_Cari;
    private SwipeRefreshLayout swipeListHiburan;

    /**
     * distanceTo gives an approximate distance in metres, and the result is rounded to whole
     * metres, so 1234.6 m comes back as 1235.0.
     */
    public float getDistance(LatLng me, double lat, double lng) {
        //cara manual
        Location l1 = new Location("One");
        l1.setLatitude(me.latitude);
        l1.setLongitude(me.longitude);
        Location l2 = new Location("Two");
        l2.setLatitude(lat);
        l2.setLongitude(lng);
        float distance = l2.distanceTo(l1);
        return Math.abs(Math.round(distance));
    }

    /**
     * Fetches the list and rebuilds the adapter on every call. The view keeps one RequestQueue,
     * and a swipe refresh while a load is still running leaves two requests in flight. Either one
     * can replace the list.
     */
    public void getRequest() {

        // The URL is the base with "3" appended. Volley delivers both listeners on the main
        // thread, so they can change views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_LIST_ALL_WISATA + "3", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Utils.longInfo(response);
                // Hidden before parsing, so it goes away whether the body turns out to be data, no
                // data or malformed.
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.getString("success");
                    // Only the exact text "true" counts as success; anything else shows the
                    // no-data message instead of a list.
                    if (success.equals("true")) {
                        //set Layout Manager
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setVisibility(View.VISIBLE);

                            /*Cara 1*/
                        if (success.equals("true")) {

                            JSONArray data = jsonObject.getJSONArray("data");
                            // Fresh lists on every response, so a refresh replaces the items
                            // rather than appending to them.
                            arrCListWisata = new ArrayList<>();
                            arrCListWisataFiltered = new ArrayList<>();

                            // A missing key in any entry makes getString throw and aborts the
                            // whole list: no partial list is shown, and an adapter from an earlier
                            // load stays in place.
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonData = data.getJSONObject(i);

                                String id = jsonData.getString("id");
                                String title = jsonData.getString("title");
                                String lat = jsonData.getString("lat");
                                String lng = jsonData.getString("lng");
                                String address = jsonData.getString("address");
                                String image = jsonData.getString("image");
                                String subcategory_id = jsonData.getString("subcategory_id");
                                // Kept as text; the adapter turns "null" into zero stars.
                                String rating = jsonData.getString("r_rating");
                                // This relies on currentLocation having been set in onCreateView
                                // before the request was sent. A lat or lng that is not numeric
                                // throws NumberFormatException, which the catch below handles
                                // like a malformed body.
                                float distance = getDistance(currentLocation, Double.parseDouble(lat), Double.parseDouble(lng));

                                CListWisata itemWisata = new CListWisata(
                                        id,
                                        title,
                                        lat, lng,
                                        address,
                                        image,
                                        subcategory_id, rating,
                                        distance);

                                arrCListWisata.add(itemWisata);

                            }


                            // Ascending distance, nearest first: entries at 1200 m and 300 m end
                            // up as 300 m, then 1200 m.
                            Collections.sort(arrCListWisata, new Comparator<CListWisata>() {
                                @Override
                                public int compare(CListWisata o1, CListWisata o2) {
                                    return Float.compare(o1.getDistance(), o2.getDistance());
                                }
                            });
                        }



                        //instansiasi dan set adapter
                        mAdapter = new AdapterListHiburan(getActivity(), arrCListWisata);
                        // The constructor resets arrCListWisataFiltered to the full list. Text
                        // still in SV_Cari therefore stops filtering until the query changes
                        // again.
                        recyclerView.setAdapter(mAdapter);

                    } else { //jika tidak ada data dari server
                        progressBar.setVisibility(View.GONE);
                        txtCobaLagi.setVisibility(View.VISIBLE);
                        txtCobaLagi.setText("Belum ada data yang tersedia");
                    }

                    /* If parsing JSON to server is fail */
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    txtCobaLagi.setVisibility(View.VISIBLE);

                    // Uses the fragment's context field, set in onCreateView, and getResources,
                    // which needs the fragment to still be attached.
                    Toast.makeText(context, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() { //jika response dari server error
            @Override
            public void onErrorResponse(VolleyError error) {

                // Both the progress bar and the retry text are hidden here, so the toast is the
                // only sign of the failure.
                progressBar.setVisibility(View.GONE);
                txtCobaLagi.setVisibility(View.GONE);

                Toast.makeText(getActivity(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
            }
        });

        /*RequestQueue*/
        if (requestQueue == null) {
            // Created on first use and reused by later refreshes. onDestroyView nulls it, so a
            // recreated view builds a new one.
            requestQueue = Volley.newRequestQueue(getActivity());
        }

        /*Masukkan tag*/
        stringRequest.setTag(API.TAG_WISATA);

        /*Retry Policy*/
        stringRequest.setRetryPolicy(Utils.getRetryPolicy());

        /*Tambahkan ke RequestQueue*/
        requestQueue.add(stringRequest);

        /*Visibility Progress Bar*/
        progressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Binds and counts the fragment's arrCListWisataFiltered rather than its own items. items
     * stays as the unfiltered source for getFilter, so filtering never loses entries.
     */
    class AdapterListHiburan extends RecyclerView.Adapter<AdapterListHiburan.ViewHolder> implements Filterable {
        private Context context;
        private ArrayList<CListWisata> items;
        /**
         * Scratch value set on every bind; it holds nothing between rows.
         */
        private Float rate;

        public AdapterListHiburan(Context context, ArrayList<CListWisata> items) {
            this.context = context;
            this.items = items;
            // Makes the fragment and adapter share the list on screen, starting with the full
            // list.
            arrCListWisataFiltered = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_wisata, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            /*Array berdasarkan position*/
            CListWisata itemWisata = arrCListWisataFiltered.get(position);
            // Image URL is the asset base, then the id, a slash and the file name. For example, id
            // 7 and "a.jpg" give base + "7/a.jpg". The same URL is passed on as the "foto" extra.
            final String image = API.ASSETS_IMAGE_WISATA + itemWisata.getId() + "/" + itemWisata.getImage();
            String ratingText = itemWisata.getRating();
            // Float division from metres to kilometres: 1530 m becomes 1.53 and shows as "1.53
            // Km", and 500 m shows as "0.5 Km".
            float distance = itemWisata.getDistance() / 1000; // meter ke kilometer
            // The exact text "null" means no rating and gives zero stars; any other text must
            // parse as a float.
            if (ratingText.equals("null")) {
                rate = 0f;
            } else {
                rate = Float.parseFloat(ratingText);
            }
            // The id, lat, lng and subcategory are written into the row's text views because the
            // click handler reads them back from there.
            holder.txtId.setText(itemWisata.getId());
            holder.txtTitle.setText(itemWisata.getTitle());
            holder.txtAddress.setText(itemWisata.getAddress());
            holder.txtLat.setText(itemWisata.getLat());
            holder.txtLng.setText(itemWisata.getLng());
            holder.idsub.setText(itemWisata.getSubcategory_id());

            LayerDrawable stars = (LayerDrawable) holder.rating.getProgressDrawable();
            // Requires the RatingBar's progress drawable to be a LayerDrawable with at least three
            // layers; the third is tinted yellow.
            stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
            holder.rating.setRating(rate);

            holder.distance.setText(distance + " Km");

            // A recycled holder may still have a Picasso load pending for its previous item.
            // Clearing the image and cancelling that load keeps the old picture off this row.
            holder.imgFoto.setImageBitmap(null);

            //Picasso apabla abmil gambar sebelumnya acc
            Picasso.with(holder.imgFoto.getContext()).cancelRequest(holder.imgFoto);

            try {
                //Picasso
                Picasso.with(holder.imgFoto.getContext()).load(image).into(holder.imgFoto);
            } catch (Exception ex) {
                Picasso.with(holder.imgFoto.getContext()).load("#").into(holder.imgFoto);
            }

            // Reads the values from the holder's text views at click time, so it sends whichever
            // item is bound then. The image URL is the one captured at this bind.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActivityWisataDetail.class);
                    intent.putExtra("id", holder.txtId.getText().toString());
                    intent.putExtra("title", holder.txtTitle.getText().toString());
                    intent.putExtra("address", holder.txtAddress.getText().toString());
                    intent.putExtra("lat", holder.txtLat.getText().toString());
                    intent.putExtra("lng", holder.txtLng.getText().toString());
                    intent.putExtra("idsub", holder.idsub.getText().toString());
                    intent.putExtra("foto", image);
                    context.startActivity(intent);
                }
            });

            //seting object
            holder.itemView.setTag(itemWisata);
        }

        @Override
        public int getItemCount() {
            // Follows the filtered list, so publishResults must swap that list in before calling
            // notifyDataSetChanged.
            return arrCListWisataFiltered.size();
        }

        //parts and their view
        class ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout relativeLayout;
            public TextView txtTitle;
            public TextView txtId;
            public ImageView imgFoto;
            public TextView txtAddress;
            public TextView txtLat;
            public TextView txtLng;
            public RatingBar rating;
            public TextView distance;
            public TextView idsub;

            public ViewHolder(View itemView) {
                super(itemView);
                //relative layout
                relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relLayout_item_wisata);
                //end relative layout
                imgFoto = (ImageView) itemView.findViewById(R.id.imgListWisata);
                txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
                txtId = (TextView) itemView.findViewById(R.id.txtIdWisata);
                txtAddress = (TextView) itemView.findViewById(R.id.txtAddress);
                txtLat = (TextView) itemView.findViewById(R.id.txtLatDetailWisata);
                txtLng = (TextView) itemView.findViewById(R.id.txtLngDetailWisata);
                rating = (RatingBar) itemView.findViewById(R.id.ratingBarWisata);
                distance = (TextView) itemView.findViewById(R.id.tv_distance);
                idsub = (TextView) itemView.findViewById(R.id.txtIdSubCategory);
            }
        }

        //notify the RecyclerView to update the data shown on the screen and again filtering

        @Override
        public Filter getFilter() {
            // Filter runs performFiltering off the UI thread and publishResults on it. Matching is
            // a case-insensitive substring test on the title: "PARK" matches "City Park". An empty
            // query restores every item in sorted order.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    ArrayList<CListWisata> filtered;
                    if (charString.isEmpty()) {
                        // The shared list is left alone on the filter's background thread; only
                        // publishResults, on the UI thread, swaps it in before notifying.
                        filtered = items;
                    } else {
                        ArrayList<CListWisata> filteredList = new ArrayList<>();
                        for (CListWisata model : items) {
                            if (model.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(model);
                            }
                        }
                        filtered = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filtered;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // The cast holds because performFiltering only ever stores an ArrayList of
                    // CListWisata.
                    arrCListWisataFiltered = (ArrayList<CListWisata>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Static, so it is shared by every instance of this fragment and outlives them; each
     * onCreateView overwrites it.
     */
    static LatLng currentLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_list_hiburan, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarHiburan);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list_hiburan);
        txtCobaLagi = (TextView) rootView.findViewById(R.id.txtListHiburan_cobaLagi);
        swipeListHiburan = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeListHiburan);
        SV_Cari = (SearchView) rootView.findViewById(R.id.SV_Cari);
        FloatingActionButton btnEntriHiburan=(FloatingActionButton) rootView.findViewById(R.id.btnEntriHiburan);

        btnEntriHiburan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),ActivityEntriWisata.class);
                startActivity(intent);
            }
        });
        // session current location

        SessionFused sessionFused = new SessionFused(getActivity());
        // The stored coordinates go through String and back to double. currentLocation must be set
        // before getRequest, because the response uses it to compute distances.
        String latitude = String.valueOf(sessionFused.getCurrentLatitude());
        String longitude = String.valueOf(sessionFused.getCurrentLongitude());
        currentLocation = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

        //mengakses method getRequest
        getRequest();

        /*Swipe Refresh Layout*/
        swipeListHiburan.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadList();
            }

            void reloadList() {

                /*Memanggil method getRequest*/
                getRequest();

                // Called right after enqueueing, so the swipe spinner stops at once and the
                // progress bar shows the load instead.
                stopRefreshing();
            }

            void stopRefreshing() {

                /*Rubah Swipe Refresh ke kondisi false*/
                swipeListHiburan.setRefreshing(false);
            }
        });


        // Both a submit and every text change filter the list. Before the first successful load
        // mAdapter is null and the text is dropped. Returning false leaves SearchView's default
        // handling in place.
        SV_Cari.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(s);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(s);
                }
                return false;
            }

        });


        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The answer must not reach a view that is gone; the next view starts a new queue.
        requestQueue.cancelAll(API.TAG_WISATA);
        requestQueue.stop();
        requestQueue = null;
    }
}
