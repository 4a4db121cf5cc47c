/*
 * Fetches the full list of places from the server, sorts it by straight-line distance from the
 * stored position and shows it in a RecyclerView that a SearchView filters by title. onCreateView
 * finds the views, starts LocationUtils so each location update is written into the session,
 * copies the session position into the static currentLatLng and calls getRequest; pull-to-refresh
 * calls it again. Each successful response builds a new sorted list and a new inner
 * AdapterListWisata stored in mAdapter. That adapter reads the outer arrCListWisataFiltered field
 * for its count and rows, and its filter replaces that field. The request queue is made lazily and
 * torn down in onDestroyView.
 */
package com.jalteria.plesiran.etourism;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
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
import com.jalteria.plesiran.etourism.location.LocationUtils;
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

public class FragmentListWisata extends Fragment {


    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView txtCobaLagi;
    private SwipeRefreshLayout swipeListWisata;
    private View rootView;
    private ArrayList<CListWisata> arrCListWisata;
    /**
     * Rows the adapter currently shows; the adapter constructor points it at the full list and
     * each published filter result replaces it, so it is either the same list object as the
     * adapter's items or a smaller copy.
     */
    private ArrayList<CListWisata> arrCListWisataFiltered;

    private RequestQueue requestQueue;
    Context context;
    /**
     * Static and shared by every instance; set once per onCreateView and read by each response to
     * work out distances.
     */
    static LatLng currentLatLng;
    LocationUtils locationUtils;
    private SearchView SV_Cari;
    /**
     * Replaced by a new adapter on each successful response, so the search listener always filters
     * the adapter currently on screen.
     */
    private AdapterListWisata mAdapter;

    public FragmentListWisata() {
    }

    /**
     * Distance in whole metres between the stored position and a row, as a float: distanceTo gives
     * metres and Math.round drops the fraction, so 850.7 m becomes 851.
     */
    public float getDistance(LatLng currentLocation, final double lat, final double lng) {
        Location one = new Location("One");
        one.setLatitude(currentLocation.latitude);
        one.setLongitude(currentLocation.longitude);
        Location two = new Location("Two");
        two.setLatitude(lat);
        two.setLongitude(lng);
        float distanceInMeters = two.distanceTo(one);
        float distance = Math.abs(Math.round(distanceInMeters));
        return distance;
    }

    public void getRequest() {

        // The number 1 is appended to the base URL as text; both listeners use this fragment's
        // views, so onCreateView must have found them first.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, API.URL_LIST_ALL_WISATA + 1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.longInfo(response);
                progressBar.setVisibility(ProgressBar.GONE);

                try {
                    JSONObject jsonObjectData = new JSONObject(response);

                    /** MENGAMBIL NILAI DARI PROPERTY "success" */
                    String success = jsonObjectData.getString("success");

                    if (success.equals("true")) {

                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setVisibility(View.VISIBLE);

                        if (success.equals("true")) {
                            JSONArray dataArray = jsonObjectData.getJSONArray("data");

                            // Fresh lists per response mean a refresh replaces the rows instead of
                            // appending; an empty "data" array yields an empty list with no
                            // message shown.
                            arrCListWisata = new ArrayList<>();
                            arrCListWisataFiltered = new ArrayList<>();


                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject data = dataArray.getJSONObject(i);
                                String id = data.getString("id");
                                String title = data.getString("title");
                                String lat = data.getString("lat");
                                String lng = data.getString("lng");
                                String address = data.getString("address");
                                String image = data.getString("image");
                                String subcategory_id = data.getString("subcategory_id");
                                String rating = data.getString("r_rating");

                                // currentLatLng is static and shared by every instance, and it is
                                // read when the response arrives. A non-numeric coordinate throws
                                // NumberFormatException, which ends in the catch block.
                                float distance = getDistance(currentLatLng, Double.parseDouble(lat), Double.parseDouble(lng));

                                CListWisata cListWisata = new CListWisata(id, title, lat, lng, address, image, subcategory_id, rating, distance);
                                arrCListWisata.add(cListWisata);
                            }

                            // Nearest first and stable, e.g. 3000, 120 and 950 m become 120, 950,
                            // 3000, and equal distances keep the server's order.
                            Collections.sort(arrCListWisata, new Comparator<CListWisata>() {
                                public int compare(CListWisata obj1, CListWisata obj2) {
                                    // Compare distance
                                    return Float.compare(obj1.getDistance(), obj2.getDistance());
                                }
                            });
                        }

                        // Inside this class the name resolves to the inner adapter below. Its
                        // constructor resets arrCListWisataFiltered to the full new list, so after
                        // a refresh any text still in the SearchView is not applied until the
                        // query changes.
                        mAdapter = new AdapterListWisata(getActivity(), arrCListWisata);

                        recyclerView.setAdapter(mAdapter);

                    } else {
                        // Any "success" text other than "true" lands here; the previous adapter
                        // and its rows stay on screen.
                        progressBar.setVisibility(ProgressBar.GONE);
                        txtCobaLagi.setVisibility(View.VISIBLE);
                        txtCobaLagi.setText("Belum ada data yang tersedia");
                    }


                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(ProgressBar.GONE);
                    txtCobaLagi.setVisibility(View.VISIBLE);

                    //PEMBERITAHUAN UNTUK USER
                    Toast.makeText(context, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Once Volley gives up on the request, txtCobaLagi is hidden rather than shown and
                // only a long toast reports the failure.
                progressBar.setVisibility(ProgressBar.GONE);
                txtCobaLagi.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Terjadi kesalahan sambungan server", Toast.LENGTH_LONG).show();
            }
        });

        /** Persiapan untuk request */
        if (requestQueue == null) {
            // One queue serves every refresh until onDestroyView stops it and sets it to null; the
            // tag set below is what onDestroyView cancels by.
            requestQueue = Volley.newRequestQueue(getActivity());
        }

        /** Memberikan TAG pada request */
        stringRequest.setTag(API.TAG_WISATA);

        stringRequest.setRetryPolicy(Utils.getRetryPolicy());

        /** Menambahkan request ke dalam antrian */
        requestQueue.add(stringRequest);

        // Showing the bar after add is still in time, because Volley delivers results on the main
        // thread and no listener can run before this method returns.
        progressBar.setVisibility(ProgressBar.VISIBLE);


    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_list_wisata, container, false);

        /** Inisialisasi View */
        progressBar = rootView.findViewById(R.id.progressBarWisata);
        recyclerView = rootView.findViewById(R.id.rv_list_wisata);
        txtCobaLagi = rootView.findViewById(R.id.txtListWisata_cobaLagi);
        swipeListWisata = rootView.findViewById(R.id.swipeListWisata);
        SV_Cari = rootView.findViewById(R.id.SV_Cari);

        FloatingActionButton btnEntriWisata = rootView.findViewById(R.id.btnEntriWisata);

        btnEntriWisata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getContext(), ActivityEntriWisata.class);
                startActivity(mIntent);
            }
        });

        // Session manager
        final SessionFused sessionFused = new SessionFused(getActivity());
        // LocationUtils is started before its callbacks are set; the last-location callback is
        // empty, so only the update callback has an effect here.
        locationUtils = new LocationUtils(getActivity());

        locationUtils.onStartLocationUtils();

        /** Location utils */

        locationUtils.setLocationCallback(new LocationUtils.LastLocation() {
            @Override
            public void onLastLocationCallback(Location location) {
            }
        }, new LocationUtils.LocationUpdate() {
            @Override
            public void onLocationUpdate(Location location) {
                // Each update is stored in the session as text; it does not change currentLatLng,
                // which is only assigned further down in onCreateView.
                sessionFused.setCurrentLatitude(String.valueOf(location.getLatitude()));
                sessionFused.setCurrentLongitude(String.valueOf(location.getLongitude()));
            }
        });

        // A snapshot of the session position taken once per view; the values must be numeric text,
        // since "" + null gives "null", which Double.parseDouble rejects. getRequest has to come
        // after this because its response reads currentLatLng.
        currentLatLng = new LatLng(
                Double.parseDouble("" + sessionFused.getCurrentLatitude()),
                Double.parseDouble("" + sessionFused.getCurrentLongitude())
        );

        Log.d("DEVLOG", sessionFused.getCurrentLatitude());

        /** Run */
        getRequest();

        /** Swipe layout */
        swipeListWisata.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            // The swipe indicator is cleared as soon as the request is queued; the progress bar
            // tracks the actual load.
            void refreshData() {
                getRequest();
                hideRefresh();
            }

            void hideRefresh() {
                swipeListWisata.setRefreshing(false);
            }
        });

        // mAdapter exists only after the first successful response; text before then is ignored.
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

    /**
     * Adapter tied to this fragment: it reads and writes the outer arrCListWisataFiltered field
     * for the rows it shows, while items holds the full list it filters from.
     */
    class AdapterListWisata extends RecyclerView.Adapter<AdapterListWisata.ViewHolder> implements Filterable {
        /**
         * Reused by each bind; it holds only the rating of the row being bound.
         */
        private Float rate;
        private Context context;
        private ArrayList<CListWisata> items;

        public AdapterListWisata(Context context, ArrayList<CListWisata> items) {
            this.context = context;
            this.items = items;
            arrCListWisataFiltered = items;
        }

        @Override
        public Filter getFilter() {
            // Every call makes a new Filter. performFiltering runs off the main thread and reads
            // only items; an empty query gives back items itself, so clearing the search shows
            // every row again.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    ArrayList<CListWisata> filtered;
                    if (charString.isEmpty()) {
                        filtered = items;
                    } else {
                        ArrayList<CListWisata> filteredList = new ArrayList<>();
                        for (CListWisata row : items) {

                            // case-insensitive match on the title
                            if (row.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }

                        filtered = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    // Only publishResults, on the main thread, hands the list to the adapter, so
                    // the rows shown never change before notifying.
                    filterResults.values = filtered;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // The cast holds because performFiltering always puts an
                    // ArrayList<CListWisata> in values.
                    arrCListWisataFiltered = (ArrayList<CListWisata>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount() {
            // Counts the filtered rows, so the list shrinks and grows with the query.
            return arrCListWisataFiltered.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final CListWisata wisata = arrCListWisataFiltered.get(position);
            // The image URL is the assets base, the row id, a slash and the file name, e.g. base +
            // "12/photo.jpg".
            final String url_foto_wisata = API.ASSETS_IMAGE_WISATA + wisata.getId() + "/" + wisata.getImage();
            final String rate_str = wisata.getRating();
            // Metres to kilometres as a float, so a stored 1235 is shown as "1.235 Km".
            float distance_float = wisata.getDistance() / 1000;

            // The text "null" means no rating and draws zero stars; any other text must parse as a
            // float.
            if (rate_str.equals("null")){
                rate = 0f;
            }else{
                rate = Float.parseFloat(rate_str) ;
            }

            holder.txtId.setText(wisata.getId());
            holder.txtTitle.setText(wisata.getTitle());
            holder.txtAddress.setText(wisata.getAddress());
            holder.txtLat.setText(wisata.getLat());
            holder.txtLng.setText(wisata.getLng());
            holder.idsub.setText(wisata.getSubcategory_id());

            // The cast expects the bar's progress drawable to be a LayerDrawable with at least
            // three layers; the one at index 2 is tinted yellow.
            LayerDrawable stars = (LayerDrawable) holder.rating.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
            holder.rating.setRating(rate);

            holder.distance.setText(distance_float + " Km");

            /** Set photo */
            holder.imgFoto.setImageBitmap(null);
            // The view is cleared and its pending Picasso request cancelled first, because the
            // holder is recycled and an older load could otherwise land on the new row.
            Picasso.with(holder.imgFoto.getContext()).cancelRequest(holder.imgFoto);
            // If starting the load throws, a second load of "#" is tried instead.
            try {
                Picasso.with(holder.imgFoto.getContext())
                        .load(url_foto_wisata)
                        .into(holder.imgFoto);

            } catch (Exception e) {
                Picasso.with(holder.imgFoto.getContext())
                        .load("#")
                        .into(holder.imgFoto);
            }


            // The extras are read back from the holder's text views, which this bind just filled
            // with the row's id, title, address, coordinates and subcategory id; the photo URL
            // comes from the bind itself.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ActivityWisataDetail.class);
                    intent.putExtra("id", holder.txtId.getText().toString());
                    intent.putExtra("title", holder.txtTitle.getText().toString());
                    intent.putExtra("address", holder.txtAddress.getText().toString());
                    intent.putExtra("lat", holder.txtLat.getText().toString());
                    intent.putExtra("lng", holder.txtLng.getText().toString());
                    intent.putExtra("idsub", holder.idsub.getText().toString());
                    intent.putExtra("foto", url_foto_wisata);
                    context.startActivity(intent);
                }
            });


            /** Menyimpan item/object ke View untuk nanti digunakan kembali */
            holder.itemView.setTag(wisata);

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The row is inflated without attaching, since the RecyclerView adds it to the parent
            // itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_wisata, viewGroup, false);

            return new ViewHolder(view);
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            public TextView txtTitle, txtId, txtAddress, txtLat, txtLng, idsub;
            public ImageView imgFoto;
            public RatingBar rating;
            public TextView distance;
            public RelativeLayout relativeLayout;

            /**
             * Looks the row's views up once, so each bind only sets values.
             */
            public ViewHolder(View v) {
                super(v);

                relativeLayout = v.findViewById(R.id.relLayout_item_wisata);
                imgFoto = v.findViewById(R.id.imgListWisata);
                txtTitle = v.findViewById(R.id.txtTitle);
                txtId = v.findViewById(R.id.txtIdWisata);
                txtAddress = v.findViewById(R.id.txtAddress);
                txtLat = v.findViewById(R.id.txtLatDetailWisata);
                txtLng = v.findViewById(R.id.txtLngDetailWisata);
                rating = v.findViewById(R.id.ratingBarWisata);
                distance = v.findViewById(R.id.tv_distance);
                idsub = v.findViewById(R.id.txtIdSubCategory);

            }
        }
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
