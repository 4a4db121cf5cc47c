package com.jalteria.plesiran.utils;

import java.util.HashMap;
import java.util.Map;

public class API {
    // one setting for every base URL: -Dplesiran.server points it at a server (this machine's in tests and the start command)
    public static final String BASE_URL = System.getProperty("plesiran.server", "http://127.0.0.1:8080/");

    public static final String get_event_kota = BASE_URL + "get_event_kota";
    public static final String getKecamatan = BASE_URL + "getKecamatan";
    public static final String BASE_URL_TLIVE_KAMPUNGKITA = BASE_URL + "kampungkita/";

    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }
}
