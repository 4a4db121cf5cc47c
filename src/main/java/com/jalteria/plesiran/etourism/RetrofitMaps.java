package com.jalteria.plesiran.etourism;

import com.jalteria.plesiran.etourism.POJO.Example;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/** The Directions web service: a route between two "lat,lng" points. */
public interface RetrofitMaps {
    /**
     * The path is resolved against the Retrofit base URL. Each argument becomes a query parameter,
     * and a null argument is left out.
     */
    @GET("maps/api/directions/json")
    Call<Example> getDistanceDuration(@Query("units") String units, @Query("origin") String origin,
                                      @Query("destination") String destination, @Query("mode") String mode);
}
