/*
 * Holds the base addresses for the kampung service and one shared Retrofit client. Callers get the
 * client from getClient, which builds it once on the first call. The static path strings join
 * fixed suffixes to one of two bases: URLS for the main API, or Tests for the testing API base.
 */
package com.jalteria.plesiran.tentangTangerang.KampungTematik.Rest;

import com.jalteria.plesiran.utils.API;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Null until the first getClient call; after that it is the one instance every caller shares.
     */
    private static Retrofit retrofit = null;
    public static final String BASE_URL = API.BASE_URL_TLIVE_KAMPUNGKITA;

    /**
     * Static fields are set in the order they are written, so each path below copies URLS's value
     * at that moment; assigning URLS later does not change them.
     */
    public static String URLS = BASE_URL;
    /**
     * These paths use the testing base, not BASE_URL; it comes from the same setting as every base.
     */
    public static String Tests = API.BASE_URL + "kampungkita/api/kampungs/";
    /**
     * Another path built on API.BASE_URL rather than BASE_URL.
     */
    public static String TestGambar = API.BASE_URL + "kampungkita/assets/img/artikel/";
    public static String getGambarId = URLS+"gambarKampung";
    public static String getKampung = URLS+"listKampung";
    public static String getKampungs = URLS+"listKampungAll";
    public static String getKomentar = URLS+"komentarby";
    /**
     * Pengurus, artikel, kegiatan and foto paths are joined to Tests, while the other paths use
     * URLS.
     */
    public static String getPengurus = Tests +"pengurus";
    public static String getArtikel = Tests +"artikelby";
    public static String getKegiatan = Tests +"kegiatanby";
    public static String getFotoKegiatan = Tests +"fotokegiatanby";
    public static String getRating = URLS+"ratingby";
    public static String postRating = URLS+"rating";




    //Create Retrofit Builder
    public static Retrofit getClient(){
        // Retrofit rejects a base URL that does not end in "/", so BASE_URL must end with one or
        // this build throws.
        if (retrofit == null){
            retrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

}
