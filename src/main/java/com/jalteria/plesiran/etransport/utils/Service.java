/*
 * Builds every transport endpoint as a constant from one base path, so changing API.BASE_URL moves
 * them all together; the tag constants are separate fixed strings.
 */
package com.jalteria.plesiran.etransport.utils;

import com.jalteria.plesiran.utils.API;

/** The transport backend's URLs (under the one base URL setting of API) and the request tags. */
public class Service {
    /**
     * Every endpoint below but the icon folder sits under this path, e.g. BASE + "perhentian" for
     * all stops.
     */
    private static final String BASE = API.BASE_URL + "etransport/";

    /**
     * Built from API.BASE_URL directly, not from BASE, so icons sit outside the etransport path.
     */
    public static final String ASSET_ICON_PERHENTIAN = API.BASE_URL + "assets/icon/";
    public static final String URL_PERHENTIAN_ALL = BASE + "perhentian";
    public static final String URL_JADWAL_BRT = BASE + "jadwal_brt/";
    public static final String URL_POST_JADWAL_KRL = BASE + "jadwal_krl";
    public static final String URL_TERMINAL_PORIS = BASE + "terminal_poris";
    public static final String URL_BUS_ALL_PORIS = BASE + "bus_poris";
    public static final String URL_INFORMATION_ALL = BASE + "informasi";
    public static final String URL_PETA_ALL = BASE + "peta";
    public static final String URL_ATCS_CCTV = BASE + "atcs";
    public static final String URL_RUTE_ALL = BASE + "rute";
    /**
     * The three route lists differ only by the number after rute/.
     */
    public static final String URL_RUTE_BRT_ALL = BASE + "rute/1";
    public static final String URL_RUTE_KRL_ALL = BASE + "rute/2";
    public static final String URL_RUTE_ANGKOT_ALL = BASE + "rute/4";
    /**
     * Constants ending in a slash expect an id appended, as ActivityMapsListKrl does:
     * URL_PERHENTIAN_KRL_DETAIL_ALL + "7" gives BASE + "perhentian_krl/7".
     */
    public static final String URL_PERHENTIAN_BRT_DETAIL_ALL = BASE + "perhentian_rute/";
    public static final String URL_PERHENTIAN_KRL_DETAIL_ALL = BASE + "perhentian_krl/";
    /**
     * Same path as the BRT stops constant, so only the appended route id tells which route's stops
     * come back.
     */
    public static final String URL_PERHENTIAN_ANGKOT_DETAIL_ALL = BASE + "perhentian_rute/";
    public static final String URL_PERHENTIAN_TAXI_ALL = BASE + "pangkalan_taksi";
    public static final String URL_RUTE_BRT_DETAIL_ALL = BASE + "garis_rute/";
    /**
     * All three line constants are the same garis_rute/ path; the appended route id picks the
     * line.
     */
    public static final String URL_RUTE_KRL_DETAIL_ALL = BASE + "garis_rute/";
    public static final String URL_RUTE_ANGKOT_DETAIL_ALL = BASE + "garis_rute/";

    public static final String TAG_ATCS = "atcs";
    public static final String TAG_ETRANSPORT_INFO = "etransport_info";
    public static final String TAG_JADWAL_BRT = "jadwal_brt";
    public static final String TAG_JADWAL_KRL = "jadwal_krl";
    public static final String TAG_MARKER_PERHENTIAN = "marker_perhentian";
    public static final String TAG_PERHENTIAN_BRT_DET = "perhentian_brt_det";
    public static final String TAG_RUTE_BRT = "rute_brt";
    public static final String TAG_RUTE_BRT_DET = "rute_brt_det";
    public static final String TAG_RUTE_ALL = "rute_all";
    public static final String TAG_RUTE_ANGKOT = "rute_angkot";
}
