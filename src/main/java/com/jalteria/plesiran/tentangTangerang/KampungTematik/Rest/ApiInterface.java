/*
 * Declares the Retrofit calls for the kampung service: a GET for the list and a form POST for
 * contact details. The paths are relative and resolve against the client's base URL.
 */
package com.jalteria.plesiran.tentangTangerang.KampungTematik.Rest;

import com.jalteria.plesiran.tentangTangerang.KampungTematik.Model.Kampung;
import com.jalteria.plesiran.tentangTangerang.KampungTematik.Model.PostPutDelKomentar;
import com.jalteria.plesiran.utils.API;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {
    /**
     * Retrofit resolves the paths below against the base URL passed to the builder, not this
     * constant.
     */
    public static final String Base_url = API.BASE_URL_TLIVE_KAMPUNGKITA;

    /**
     * Expects the body to be a bare JSON array of Kampung; a body wrapped like GetKampung would
     * fail to parse into this type.
     */
    @GET("listKampung")
    Call<List<Kampung>> getData();

    /**
     * FormUrlEncoded sends nama and nomor as form fields in the POST body, and the reply is parsed
     * as a PostPutDelKomentar wrapper.
     */
    @FormUrlEncoded
    @POST("kontak")
    Call<PostPutDelKomentar> postKomentar(@Field("nama") String nama
            , @Field("nomor") String nomor);
}
