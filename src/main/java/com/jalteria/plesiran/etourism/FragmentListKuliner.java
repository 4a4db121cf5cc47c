/*
 * Fetches a list of places from the server and shows it nearest first, with a search box that
 * narrows the rows by title. onCreateView reads the user's position from SessionFused into the
 * static currentLocation, then calls getRequest. That sends a Volley GET, and its success listener
 * parses each JSON entry, measures its distance with getDistance, sorts the list ascending and
 * hands it to the inner adapter. The adapter counts and binds from arrCListWisataFiltered, which
 * its Filter swaps as the search text changes. Swipe-to-refresh repeats getRequest on the same
 * queue, and onDestroyView cancels and drops that queue.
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

public class FragmentListKuliner extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private RequestQueue requestQueue;
    private SwipeRefreshLayout swipeListKuliner;

    /**
     * Search box whose listeners pass each query to mAdapter's filter.
     */
    private SearchView SV_Cari;

    /**
     * Full list from the last successful response, sorted by distance; each successful response
     * replaces it with a new list.
     */
    private ArrayList<CListWisata> arrCListWisata;
    /**
     * Rows the adapter shows; the adapter constructor points it at the full list, and
     * publishResults replaces it with either that list or a new subset.
     */
    private ArrayList<CListWisata> arrCListWisataFiltered;
    private TextView txtCobaLagi;
    private ProgressBar progressBar;

    /**
     * Replaced by a new adapter on every successful response.
     */
    private AdapterListKuliner mAdapter;

    Context context;

    /**
     * Static, so every instance of this class shares one value; onCreateView sets it before
     * getRequest runs, and onResponse reads it for each row.
     */
    static LatLng currentLocation;

    /**
     * Builds two Location objects and measures between them with Location.distanceTo, which gives
     * metres.
     */
    public float getDistance(LatLng source, double destLat, double destLng) {
        Location loc1 = new Location("One"); // Its just a tag for location
        loc1.setLatitude(source.latitude);
        loc1.setLongitude(source.longitude);

        Location loc2 = new Location("Two"); // Its just a tag for location
        loc2.setLatitude(destLat);
        loc2.setLongitude(destLng);

        // Math.round on a float gives an int, so the result is whole metres; for example, 1234.6 m
        // becomes 1235.0.
        float distance = Math.abs(Math.round(loc2.distanceTo(loc1)));

        return distance;

    }

    // Method untuk mengambil list restoran dari server
    public void getRequest() {
        // The category id "2" is appended straight onto the URL. The listeners run after the
        // response arrives; onDestroyView cancels the request if the view goes first.
        StringRequest strReq = new StringRequest(Request.Method.GET, API.URL_LIST_ALL_WISATA + "2",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        //Log onResponse
                        Utils.longInfo(response);
                        // The spinner is hidden first, whichever branch follows.
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "success" key throws JSONException and lands in the catch;
                            // a boolean true is coerced to the text "true".
                            String status = jsonObject.getString("success");

                            if (status.equals("true")) {
                                // A fresh layout manager is set on every successful response,
                                // refreshes included.
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                recyclerView.setVisibility(View.VISIBLE);

                                if (status.equals("true")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // Both lists are rebuilt for each response; the adapter
                                    // constructor later repoints the filtered one.
                                    arrCListWisata = new ArrayList<CListWisata>();
                                    arrCListWisataFiltered = new ArrayList<CListWisata>();

                                    // An empty "data" array gives an empty list and an empty
                                    // adapter, not the "no data" text.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);

                                        String id = object.getString("id");
                                        String title = object.getString("title");
                                        String lat = object.getString("lat");
                                        String lng = object.getString("lng");
                                        String address = object.getString("address");
                                        String image = object.getString("image");
                                        String cat_id = object.getString("subcategory_id");
                                        // A JSON null rating comes back as the text "null", which
                                        // onBindViewHolder turns into zero stars.
                                        String rating = object.getString("r_rating");
                                        // The lat and lng strings must parse as doubles. A
                                        // NumberFormatException ends in the handler below, like a
                                        // malformed body.
                                        float distance = getDistance(currentLocation, Double.parseDouble(lat), Double.parseDouble(lng));


                                        // The distance is stored in metres; the adapter converts
                                        // it to kilometres for display.
                                        CListWisata cListWisata = new CListWisata(id, title, lat, lng, address, image, cat_id, rating, distance);
                                        arrCListWisata.add(cListWisata);


                                    }
                                    // Collections.sort is stable, so places at equal distance keep
                                    // the server's order.
                                    Collections.sort(arrCListWisata, new Comparator<CListWisata>() {
                                        public int compare(CListWisata obj1, CListWisata obj2) {
                                            // ## Ascending order
                                            return Float.compare(obj1.getDistance(), obj2.getDistance()); // To compare float values
                                        }
                                    });


                                }
                                // The constructor points the shown list at this new full list, so
                                // all rows show until the search text next changes.
                                mAdapter = new AdapterListKuliner(getActivity(), arrCListWisata);
                                recyclerView.setAdapter(mAdapter);

                            } else {
                                // Any "success" value other than "true" leaves the recycler view
                                // as it was and shows the text instead.
                                progressBar.setVisibility(View.GONE);
                                txtCobaLagi.setVisibility(View.VISIBLE);
                                txtCobaLagi.setText("Belum ada data yang tersedia");

                            }


                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();

                            progressBar.setVisibility(View.GONE);
                            txtCobaLagi.setVisibility(View.VISIBLE);
                            // Uses the context captured in onCreateView.
                            Toast.makeText(context, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the retry text is hidden too, so only the
                        // toast tells the user.
                        progressBar.setVisibility(View.GONE);
                        txtCobaLagi.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
                    }
                }
        );

        // One queue serves every request of the view, refreshes included; onDestroyView stops it.
        if (requestQueue == null) {
            // Volley.newRequestQueue also starts the queue, so added requests run at once.
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        // The tag lets onDestroyView cancel this request by API.TAG_WISATA.
        strReq.setTag(API.TAG_WISATA);
        strReq.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(strReq);
        // The spinner shows after enqueueing; onResponse or onErrorResponse hides it later on the
        // main thread.
        progressBar.setVisibility(View.VISIBLE);


    }

    /**
     * Inner (non-static) class, so it reads and writes the fragment's arrCListWisataFiltered
     * directly.
     */
    class AdapterListKuliner extends RecyclerView.Adapter<AdapterListKuliner.ViewHolder> implements Filterable {


        private Context context;
        /**
         * Full, unfiltered list; the filter always searches this one, so a narrower query never
         * works on an already filtered subset.
         */
        private ArrayList<CListWisata> items;

        /**
         * Scratch value rewritten on every bind.
         */
        private Float rate;

        public AdapterListKuliner(Context context, ArrayList<CListWisata> items) {
            this.context = context;
            this.items = items;
            // Starts the adapter showing every row.
            arrCListWisataFiltered = items;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Filter runs performFiltering on a background thread, so the shared field is
                    // written only in publishResults.
                    String charString = constraint.toString();
                    ArrayList<CListWisata> filtered;
                    // An empty query hands back the full list itself, not a copy.
                    if (charString.isEmpty()) {
                        filtered = items;
                    } else {
                        ArrayList<CListWisata> filteredList = new ArrayList<>();
                        for (CListWisata row : items) {
                            // Case-insensitive substring match on the title; for example, "bak"
                            // matches "Bakso Malang".
                            if (row.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }
                        filtered = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filtered;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence,
                                              FilterResults filterResults)
                {
                    // The cast holds because performFiltering always puts an ArrayList in values.
                    arrCListWisataFiltered = (ArrayList<CListWisata>) filterResults.values;
                    // The whole list is redrawn, since the row count can change.
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount() {
            return arrCListWisataFiltered.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Position indexes the filtered list, the same one getItemCount sizes.
            final CListWisata cListWisata = arrCListWisataFiltered.get(position);
            final String foto = API.ASSETS_IMAGE_WISATA + cListWisata.getId() + "/" + cListWisata.getImage();

            String ratingText = cListWisata.getRating();

            // Float division turns metres into kilometres; 1235 becomes 1.235 and shows as "1.235
            // Km".
            float jarak = cListWisata.getDistance() / 1000;

            // Only the exact text "null" maps to zero; any other text that is not a number throws
            // NumberFormatException here.
            if (ratingText.equals("null")) {
                rate = 0f;
            } else {
                rate = Float.parseFloat(ratingText);
            }

            // These views carry the row's values so the click listener can read them back.
            holder.txtId.setText(cListWisata.getId());
            holder.txtTitle.setText(cListWisata.getTitle());
            holder.txtAddress.setText(cListWisata.getAddress());
            holder.txtLat.setText(cListWisata.getLat());
            holder.txtLng.setText(cListWisata.getLng());
            holder.idsub.setText(cListWisata.getSubcategory_id());

            LayerDrawable stars = (LayerDrawable) holder.rating.getProgressDrawable();
            // Drawable layer 2 is tinted opaque yellow. The cast assumes the rating
            // bar's progress drawable is a LayerDrawable with at least three layers.
            stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);

            holder.rating.setRating(rate);
            holder.distance.setText(jarak + " " + "Km");

            // Clearing the bitmap and cancelling any pending load keeps a recycled view from
            // showing the previous row's image.
            holder.imgFoto.setImageBitmap(null);
            Picasso.with(holder.imgFoto.getContext()).cancelRequest(holder.imgFoto);

            try {
                Picasso.with(holder.imgFoto.getContext()).load(foto).into(holder.imgFoto);

            } catch (Exception e) {
                // If building or starting the load throws, a load of "#" is started instead.
                Picasso.with(holder.imgFoto.getContext()).load("#").into(holder.imgFoto);
            }

            // The listener reads the holder's text views at click time, and foto is captured for
            // this bind.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the adapter's context, the activity passed in by onResponse.
                    Intent intent = new Intent(context, ActivityWisataDetail.class);
                    intent.putExtra("id", holder.txtId.getText().toString());
                    intent.putExtra("title", holder.txtTitle.getText().toString());
                    intent.putExtra("address", holder.txtAddress.getText().toString());
                    intent.putExtra("lat", holder.txtLat.getText().toString());
                    intent.putExtra("lng", holder.txtLng.getText().toString());
                    intent.putExtra("idsub", holder.idsub.getText().toString());
                    intent.putExtra("foto", foto);
                    context.startActivity(intent);
                }
            });
            holder.itemView.setTag(cListWisata);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the view itself; the parent only
            // supplies layout parameters.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_wisata, parent, false);
            return new ViewHolder(view);
        }

        // Class untuk nge-hold View dari list_item_wisata.xml
        class ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout relativeLayout;
            public ImageView imgFoto;
            public TextView txtTitle;
            public TextView txtId;
            public TextView txtAddress;
            public TextView txtLat;
            public TextView txtLng;
            public RatingBar rating;
            public TextView distance;
            public TextView idsub;

            /**
             * Finds each child view once per holder, so binding does no lookups.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relLayout_item_wisata);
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
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for onResponse, which runs after the request returns.
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_list_kuliner, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarKuliner);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list_kuliner);

        txtCobaLagi = (TextView) rootView.findViewById(R.id.txtListKuliner_cobaLagi);
        swipeListKuliner = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeListKuliner);

        // The query listeners below call mAdapter. mAdapter is null until the first successful
        // response, so text typed before then is ignored.
        SV_Cari = (SearchView) rootView.findViewById(R.id.SV_Cari);
        FloatingActionButton btnEntriKuliner = (FloatingActionButton) rootView.findViewById(R.id.btnEntriKuliner);

        btnEntriKuliner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FragmentListKuliner.this.getContext(), ActivityEntriWisata.class);
                startActivity(intent);
            }
        });

        SessionFused sessionFused = new SessionFused(getActivity());
        // Each getter's value is turned into text and parsed as a double; this must come before
        // getRequest, because onResponse reads currentLocation.
        currentLocation = new LatLng(
                Double.parseDouble(sessionFused.getCurrentLatitude() + ""),
                Double.parseDouble(sessionFused.getCurrentLongitude() + ""));

        // First load when the view is created.
        getRequest();

        swipeListKuliner.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadList();
            }

            void reloadList() {
                // The refresh spinner stops at once, without waiting for the answer; the progress
                // bar shows the load instead.
                getRequest();
                stopRefreshing();
            }

            void stopRefreshing() {
                swipeListKuliner.setRefreshing(false);
            }
        });

        SV_Cari.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(newText);
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        /** Return the User Interface */
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The answer must not reach a view that is gone; the next view starts a new queue.
        requestQueue.cancelAll(API.TAG_WISATA);
        requestQueue.stop();
        // Cleared so that getRequest on a later view builds a new queue instead of using this
        // stopped one.
        requestQueue = null;
    }
}
