/*
 * Declares a GET of the "ads" path whose body is parsed as a list of Adsapi.
 */
package com.example.minecraftforaddons.ads.id;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface Apiads {
    @GET("ads")
    Call<List<Adsapi>> getAds();
}
