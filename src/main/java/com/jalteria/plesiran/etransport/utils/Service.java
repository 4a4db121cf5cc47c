package com.jalteria.plesiran.etransport.utils;

import com.jalteria.plesiran.utils.API;

/** The transport backend's URLs (under the one base URL setting of API) and the request tags. */
public class Service {
    private static final String BASE = API.BASE_URL + "etransport/";

    public static final String ASSET_ICON_PERHENTIAN = API.BASE_URL + "assets/icon/";
    public static final String URL_PERHENTIAN_ALL = BASE + "perhentian";
    public static final String URL_JADWAL_BRT = BASE + "jadwal_brt/";
    public static final String URL_POST_JADWAL_KRL = BASE + "jadwal_krl";
    public static final String URL_TERMINAL_PORIS = BASE + "terminal_poris";
    public static final String URL_BUS_ALL_PORIS = BASE + "bus_poris";
    public static final String URL_INFORMATION_ALL = BASE + "informasi";
    public static final String URL_PETA_ALL = BASE + "peta";

    public static final String TAG_ATCS = "atcs";
    public static final String TAG_ETRANSPORT_INFO = "etransport_info";
    public static final String TAG_JADWAL_BRT = "jadwal_brt";
    public static final String TAG_JADWAL_KRL = "jadwal_krl";
    public static final String TAG_MARKER_PERHENTIAN = "marker_perhentian";
    public static final String TAG_PERHENTIAN_BRT_DET = "perhentian_brt_det";
    public static final String TAG_RUTE_BRT = "rute_brt";
}
