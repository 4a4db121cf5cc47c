/*
 * Gathers the backend's endpoint strings, each built by appending a path to one base URL read from
 * a system property when the class loads, plus a header map for JSON requests. Because the
 * constants are static finals, the property must be set before the class is first used, and
 * changing it later has no effect.
 */
package com.jalteria.plesiran.utils;

import java.util.HashMap;
import java.util.Map;

public class API {
    // one setting for every base URL: -Dplesiran.server points it at a server (this machine's in tests and the start command)
    public static final String BASE_URL = System.getProperty("plesiran.server", "http://127.0.0.1:8080/");

    // the live vehicle positions server (socket.io); -Dplesiran.socket points it elsewhere, as the stand-in does
    public static final String URL_SOCKET = System.getProperty("plesiran.socket", BASE_URL);

    public static final String get_event_kota = BASE_URL + "get_event_kota";
    public static final String getKecamatan = BASE_URL + "getKecamatan";
    public static final String BASE_URL_TLIVE_KAMPUNGKITA = BASE_URL + "kampungkita/";

    public static final String ASSETS_IMAGE_WISATA = BASE_URL + "assets/wisata/";
    public static final String ASSET_ICON_MENU = BASE_URL + "assets/menu/";
    public static final String URL_MENU_ETOURISM = BASE_URL + "menu_etourism";
    public static final String URL_LIST_ALL_WISATA = BASE_URL + "wisata/kategori/";
    public static final String URL_WISATA_BY_CATEGORY = BASE_URL + "wisata/subkategori/";
    /**
     * Paths ending in a slash expect an id or name appended: URL_WISATA_BY_ID + "7" gives the base
     * plus "wisata/detail/7".
     */
    public static final String URL_WISATA_BY_ID = BASE_URL + "wisata/detail/";
    public static final String URL_WISATA_IMAGE_BY_ID = BASE_URL + "wisata/gambar/";
    public static final String URL_WISATA_REVIEW_BY_ID = BASE_URL + "wisata/ulasan/";
    public static final String URL_SAVE_REVIEW = BASE_URL + "wisata/simpan_ulasan";
    public static final String URL_SAVE_WISATA = BASE_URL + "wisata/simpan";
    public static final String URL_RUTE_JAWARA = BASE_URL + "rute_jawara";
    public static final String URL_GET_GOOGLE_KEY = BASE_URL + "google_key/";
    /**
     * Ends with "?", so callers append the query parameters directly.
     */
    public static final String URL_GOOGLEPLACE = BASE_URL + "maps/api/place/nearbysearch/json?";
    public static final String URL_GOOGLE_MAPS = BASE_URL;
    /**
     * The TAG_ values are plain labels, not URLs.
     */
    public static final String TAG_WISATA = "wisata";
    public static final String TAG_WISATA_BY_ID = "wisata_by_id";
    public static final String TAG_WISATA_IMAGE_BY_ID = "wisata_image_by_id";

    /**
     * Returns a fresh map on each call, so a caller may add headers without touching anyone
     * else's.
     */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }
}
