/*
 * Shows the e-transport home screen: a three-column grid of six transport menu entries, fixed
 * shortcut buttons that each open another screen, a route search field, and a grid of map entries
 * loaded from the server. onCreate builds the menu, wires the buttons, and styles the toolbar and
 * status bar. It then either asks the user to turn on GPS or requests location permission, and
 * sends two GET requests through one shared Volley queue. Once permission is granted, a
 * FusedLocation writes each last-known and updated position into SessionFusedLocation as latitude
 * and longitude strings. onDestroy cancels both request tags and stops the queue.
 */
package com.jalteria.plesiran.etransport;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.jalteria.plesiran.ExpandableHeightGridView;
import com.jalteria.plesiran.R;
import com.jalteria.plesiran.etransport.location.FusedLocation;
import com.jalteria.plesiran.etransport.location.SessionFusedLocation;
import com.jalteria.plesiran.etransport.object.CAtcs;
import com.jalteria.plesiran.etransport.object.CPeta;
import com.jalteria.plesiran.etransport.utils.Service;
import com.jalteria.plesiran.utils.Utils;
import com.jalteria.plesiran.v5_image;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMainETransport extends AppCompatActivity {
    private static final String TAG = "";
    /**
     * Looked up in onCreate; each button's click listener starts one activity with no extras.
     */
    private LinearLayout btnAngkot,btnTaxi,btnBrt,btnKrl,btnInfo,btnBantuan,btnPeta,btnPerhentian,btnBus;
    /**
     * Filled by reqAtcs from the "rows" array and replaced by a new list on each response it
     * parses.
     */
    private ArrayList<CAtcs> arrCAtcs;
    /**
     * Filled by getRequest from "data" only when the success flag reads "true", then handed to a
     * new grid adapter.
     */
    private ArrayList<CPeta> arrCPeta;
    /**
     * Created by whichever of reqAtcs or getRequest runs first, and reused by the other; it is
     * null before either has run, which onDestroy checks.
     */
    private RequestQueue requestQueue;
    private TextView textsearch;
    /**
     * Assigned only inside onPermissionGranted, so it stays null when GPS was off or permission
     * was denied.
     */
    FusedLocation fusedLocation;
    CollapsingToolbarLayout collapsingToolbar;

    ExpandableHeightGridView expandableGrid;
    /**
     * Grows by one entry per loop pass in onCreate; the adapter stores this same list object, so
     * the final adapter sees all six entries.
     */
    ArrayList<v5_image> menuItems=new ArrayList<>();

    /**
     * Parallel to txtjudul: index i of each array makes menu entry i, and AdapterMenuETransport
     * opens the screen for an entry by its position. Reordering either array without changing the
     * click chain pairs the wrong title or icon with the wrong screen.
     */
    Integer idimage [] = {R.drawable.et_ic_perhentian,R.drawable.et_ic_brts, R.drawable.et_ic_new_kereta,  R.drawable.et_ic_new_bus,R.drawable.et_ic_menu_taxi, R.drawable.et_ic_angkots};
    String txtjudul[] = {"Pemberhentian Terdekat","BRT", "KRL", "Terminal Poris Plawad", "Taxi", "Angkot"};

    @Override
    public void onBackPressed() {
        // Closes the screen directly with finish() instead of the default back handling.
        finish();
    }
    /**
     * Required level is API 21 because the window setup below calls setStatusBarColor, which that
     * level introduced.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_main_etransport);

        final Animation animMove = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        final Animation ke_kanan = AnimationUtils.loadAnimation(this, R.anim.ke_kanan);
        final Animation ke_kiri = AnimationUtils.loadAnimation(this, R.anim.ke_kiri);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.idgrid);
        // The adapter and layout manager are built again on every pass, so only the adapter from
        // the last pass, holding all six entries, stays on the RecyclerView. All passes share
        // menuItems.
        for (int i = 0;i<idimage.length;i++){
            v5_image menuItem = new v5_image();
            // drawable resource id is stored as a string
            menuItem.setIdimage(String.valueOf(idimage[i]));
            // The title is stored as both filename and description, so each cell's title and
            // detail text show the same words when onBindViewHolder reads them back.
            menuItem.setFilename(txtjudul[i]);
            menuItem.setDescription(txtjudul[i]);
            menuItems.add(menuItem);
            AdapterMenuETransport adapterMenu = new AdapterMenuETransport(menuItems);
            // Three columns hold the six entries in two rows of three.
            recyclerView.setLayoutManager(new GridLayoutManager(this,3));
            recyclerView.setAdapter(adapterMenu);
        }

        btnBrt = (LinearLayout) findViewById(R.id.btn_menu_brt);
        expandableGrid = (ExpandableHeightGridView) findViewById(R.id.extand);
        btnKrl = (LinearLayout) findViewById(R.id.btn_menu_krl);
        textsearch = (TextView) findViewById(R.id.text_go_to);
        btnInfo = (LinearLayout) findViewById(R.id.btn_info_transport);
        btnAngkot = (LinearLayout) findViewById(R.id.btn_menu_angkot);
        btnTaxi = (LinearLayout) findViewById(R.id.btn_menu_taxi);
        btnBantuan = (LinearLayout) findViewById(R.id.btn_bantuan);
        btnPeta = (LinearLayout) findViewById(R.id.btn_peta);
        btnPerhentian = (LinearLayout) findViewById(R.id.btn_menu_perhentian);
        btnBus = (LinearLayout) findViewById(R.id.btn_menu_bus);
        // These fixed buttons open the same screens as the six grid entries (perhentian, BRT, KRL,
        // terminal, taxi, angkot), plus info, help, ATCS map and peta list screens.
        btnPerhentian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent move;
                move = new Intent(ActivityMainETransport.this, ActivityMainPerhentian.class);
                startActivity(move);
            }
        });
        btnBrt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent move;
                move = new Intent(ActivityMainETransport.this, ActivityListRuteBrt.class);
                startActivity(move);
            }
        });
        btnKrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent move;
                move = new Intent(ActivityMainETransport.this, ActivityListRuteKrl.class);
                startActivity(move);
            }
        });
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent move;
                move = new Intent(ActivityMainETransport.this, ActivityListInfoTransport.class);
                startActivity(move);
            }
        });
        btnAngkot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent move;
                move = new Intent(ActivityMainETransport.this, ActivityListRuteAngkot.class);
                startActivity(move);
            }
        });
        btnTaxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent move;
                move = new Intent(ActivityMainETransport.this, ActivityMapsListTaxi.class);
                startActivity(move);
            }
        });
        btnBus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent move;
                move = new Intent(ActivityMainETransport.this, ActivityTerminal.class);
                startActivity(move);
            }
        });
        btnBantuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent move;
                move = new Intent(ActivityMainETransport.this, ActivityBantuan.class);
                startActivity(move);
            }
        });
        // No field holds this button, so it is looked up inline; it opens the ATCS map screen.
        findViewById(R.id.btn_atcs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityMainETransport.this, ActivityMapsAtcs.class));
            }
        });
        btnPeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent move;
                move = new Intent(ActivityMainETransport.this, ActivityListPeta.class);
                startActivity(move);
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        textsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent move;
                move = new Intent(ActivityMainETransport.this,ActivitySearchRoute.class);
                // Route search is launched with request code 10, which any result from this launch
                // will carry.
                startActivityForResult(move, 10);
            }
        });
        // toolbar fancy stuff
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        // A transparent expanded title keeps the title hidden while the bar is expanded, so it
        // shows only once the toolbar collapses over the content scrim.
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.color_menumerahdark));
        collapsingToolbar.setStatusBarScrimColor(getResources().getColor(R.color.color_menumerah));

        // Both branches set a light status bar and draw the bar background; API 23 and up get
        // color_menumerah, lower levels get black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.color_menumerah));
        }else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.black));
        }

        LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-based location being on does not count as
        // enabled.
        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // Check if enabled and if not ask the user to open the GPS settings
        if (!enabled) {
            // With GPS off, no permission request is made, and both dialog buttons end this
            // activity; location tracking therefore starts only on a later creation with GPS on.
            showSettingsAlert();
        } else {
            // Asks for fine and coarse location and reports the outcome to permissionListener; the
            // denied message tells the user to allow it under the settings permission menu.
            TedPermission.create()
                    .setPermissionListener(permissionListener)
                    .setDeniedMessage("Jika tidak diizinkan maka fitur aplikasi tidak bisa dibuka.\n\nMohon untuk diizinkan pada menu [Setting] > [Permission]")
                    .setPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .check();
        }
        ke_kanan.setDuration(500);
        ke_kiri.setDuration(500);
        animMove.setDuration(1000);

        // Both requests go out on every creation of the activity; Volley delivers their responses
        // later on the main thread, in whichever order they finish.
        reqAtcs();
        getRequest();

    }

    /**
     * Receives the result of the permission check started in onCreate.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            // A new session and FusedLocation are created on each grant, and both callbacks write
            // the same two strings, so the session holds the latest reported position; for
            // example, a latitude of -6.2 is stored as "-6.2".
            final SessionFusedLocation sessionLocation = new SessionFusedLocation(ActivityMainETransport.this);
            fusedLocation = new FusedLocation(ActivityMainETransport.this);
            fusedLocation.onStartLocationUtils();
            fusedLocation.setLocationCallback(new FusedLocation.LastLocation() {
                @Override
                public void onLastLocationCallback(Location location) {
                    sessionLocation.setCurrentLatitude(String.valueOf(location.getLatitude()));
                    sessionLocation.setCurrentLongitude(String.valueOf(location.getLongitude()));
                }
            }, new FusedLocation.LocationUpdate() {
                @Override
                public void onLocationUpdate(Location location) {
                    sessionLocation.setCurrentLatitude(String.valueOf(location.getLatitude()));
                    sessionLocation.setCurrentLongitude(String.valueOf(location.getLongitude()));
                }
            });

        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            // Lists the refused permission names in a short toast and closes the screen.
            Toast.makeText(ActivityMainETransport.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            finish();
        }
    };


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so any selection counts as handled; only the home/up item
        // acts, by closing the screen.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated, so the options menu contributes no items of its own.
        return true;
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling both tags keeps pending responses from reaching their listeners after the
        // activity is gone; stop() then halts the queue's dispatchers.
        if (requestQueue != null) {
            requestQueue.cancelAll(Service.TAG_ATCS);
            requestQueue.cancelAll(Service.TAG_RUTE_BRT);
            requestQueue.stop();
        }
        super.onDestroy();
    }


    /**
     * Static, so it holds no reference to the activity; it starts screens from each cell's own
     * context.
     */
    static class AdapterMenuETransport extends RecyclerView.Adapter<AdapterMenuETransport.ViewHolder> {

        /**
         * Same list object as menuItems, so entries added later show up in getItemCount.
         */
        private final ArrayList<v5_image> items; // kita buat simple array list

        public static class ViewHolder extends RecyclerView.ViewHolder {

            TextView titleText;
            TextView detailText;
            ImageView iconImage;
            public LinearLayout relLayout_item;


            public ViewHolder(View v) { // view holder pada adapter
                super(v);
                // Views come from v6_adapter_etransport; relLayout_item is the area that takes
                // clicks.
                titleText = (TextView) v.findViewById(R.id.textjudul);
                iconImage = (ImageView) v.findViewById(R.id.gambaricon);
                detailText = (TextView) v.findViewById(R.id.txtdetail);
                relLayout_item = (LinearLayout) v.findViewById(R.id.idrelmenu);
            }
        }

        public AdapterMenuETransport(ArrayList<v5_image> items){//constructor adapter
            this.items = items;
        }


        @Override
        public int getItemCount() { // kita hanya mereturn jumlah item/size dari item yang diset
            return items.size();
        }


        // each menu position opens its own activity
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Positions index the list in insertion order, which follows the order of idimage and
            // txtjudul.
            v5_image menuItem = items.get(position);
            holder.titleText.setText(menuItem.getFilename());
            holder.detailText.setText(menuItem.getDescription());
            // Parses back the resource id that onCreate stored with String.valueOf; a non-numeric
            // value would throw NumberFormatException here.
            holder.iconImage.setImageResource(Integer.parseInt(menuItem.getIdimage()));

            // Each bind sets a new listener, replacing the one a recycled holder carried before.
            holder.relLayout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("", "posisi disini aja " + holder.getAdapterPosition());
                    // The position is read when the cell is clicked, not when it was bound;
                    // tapping the fourth cell (index 3, Terminal Poris Plawad), for example, opens
                    // ActivityTerminal. Positions outside 0 to 5, including NO_POSITION (-1)
                    // during a layout change, start nothing.
                    if (holder.getAdapterPosition() == 0) {
                        Intent move;
                        move = new Intent(v.getContext(), ActivityMainPerhentian.class);
                        holder.relLayout_item.getContext().startActivity(move);
                    } else if (holder.getAdapterPosition() == 1) {
                        Intent move;
                        move = new Intent(v.getContext(), ActivityListRuteBrt.class);
                        holder.relLayout_item.getContext().startActivity(move);
                    } else if (holder.getAdapterPosition() == 2) {
                        Intent move;
                        move = new Intent(v.getContext(), ActivityListRuteKrl.class);
                        holder.relLayout_item.getContext().startActivity(move);
                    } else if (holder.getAdapterPosition() == 3) {
                        Intent move;
                        move = new Intent(v.getContext(), ActivityTerminal.class);
                        holder.relLayout_item.getContext().startActivity(move);
                    } else if(holder.getAdapterPosition() == 4){
                        Intent move;
                        move = new Intent(v.getContext(), ActivityMapsListTaxi.class);
                        holder.relLayout_item.getContext().startActivity(move);
                    }else if (holder.getAdapterPosition() == 5) {
                        Intent move;
                        move = new Intent(v.getContext(), ActivityListRuteAngkot.class);
                        holder.relLayout_item.getContext().startActivity(move);
                    }
                }
            });
            holder.itemView.setTag(menuItem);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.v6_adapter_etransport, parent, false);
            return new ViewHolder(v);
        }
    }

    /**
     * Fetches the ATCS CCTV location list and turns each row into a CAtcs.
     */
    public void reqAtcs() {
        StringRequest request = new StringRequest(StringRequest.Method.GET, Service.URL_ATCS_CCTV, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // process the response
                Utils.longInfo(response);
                // Every key read below is required: a missing one throws JSONException, the
                // remaining rows are skipped and a generic error toast shows. Because arrCAtcs is
                // created before the loop, it keeps the rows parsed so far; if the third row lacks
                // "url_streamer", for example, it holds two entries.
                try {

                    JSONObject objects = new JSONObject(response);
                    JSONArray jsonArray = objects.getJSONArray("rows");

                    arrCAtcs = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id_lokasi = jsonObject.getString("id_lokasi");
                        String id_kota = jsonObject.getString("id_kota");
                        String nama_lokasi = jsonObject.getString("nama_lokasi");
                        String lat_lokasi = jsonObject.getString("lat_lokasi");
                        String lon_lokasi = jsonObject.getString("lon_lokasi");
                        String url_camera_ptz = jsonObject.getString("url_camera_ptz");
                        String url_streamer = jsonObject.getString("url_streamer");
                        String is_detector = jsonObject.getString("is_detector");

                        CAtcs cAtcs = new CAtcs(
                                id_lokasi,
                                id_kota,
                                nama_lokasi,
                                lon_lokasi,
                                lat_lokasi,
                                url_camera_ptz,
                                url_streamer,
                                is_detector
                        );
                        arrCAtcs.add(cAtcs);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ActivityMainETransport.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // This and getRequest share one queue, which onDestroy stops.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // The tag is what onDestroy cancels by; the retry policy comes from Utils.
        request.setTag(Service.TAG_ATCS);
        request.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(request);
    }

    /**
     * Builds a dialog that cannot be dismissed by tapping outside; "Ya" opens the system location
     * settings and "Tidak" dismisses it, and both buttons then call finish().
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setMessage("Untuk melanjutkan , izinkan perangkat mengaktifkan lokasi, yang menggunakan layanan Google?");
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton("Ya",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        finish();
                    }
                });

        alertDialog.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Loads the map list and shows it in the expandable grid.
     */
    public void getRequest(){
        Log.e("url",Service.URL_PETA_ALL);
        StringRequest request = new StringRequest(
                StringRequest.Method.GET,
                Service.URL_PETA_ALL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Utils.longInfo(response);
                        try {
                            JSONObject objects = new JSONObject(response);
                            String status = objects.getString("success");

                            // The flag is read as a string; any value other than "true" leaves the
                            // grid unchanged and shows no message.
                            if (status.equals("true")) {
                                JSONArray jsonArray = objects.getJSONArray("data");
                                arrCPeta = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject c = jsonArray.getJSONObject(i);
                                    String id = c.getString("id");
                                    String title = c.getString("title");
                                    String image = c.getString("image");
                                    CPeta cPeta = new CPeta(
                                            id,
                                            title,
                                            image
                                    );
                                    arrCPeta.add(cPeta);
                                }
                                // A fresh adapter holding the newly parsed list replaces the
                                // grid's adapter on each successful response.
                                adaptertransport adaptertransport =new adaptertransport(ActivityMainETransport.this,arrCPeta);
                                expandableGrid.setAdapter(adaptertransport);
                                expandableGrid.setExpanded(true);


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ActivityMainETransport.this, getResources().getString(R.string.toast_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure shows a long toast using the base context.
                        Toast.makeText(
                                getBaseContext(),
                                "Terjadi kesalahan sambungan server",
                                Toast.LENGTH_LONG
                        ).show();
                    }
                }
        );
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // Tagged TAG_RUTE_BRT, one of the two tags onDestroy cancels.
        request.setTag(Service.TAG_RUTE_BRT);
        request.setRetryPolicy(Utils.getRetryPolicy());
        requestQueue.add(request);
    }

}
