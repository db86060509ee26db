/*
 * Declares a GET on addons that takes q, page, limit and sort query parameters and returns a Call
 * yielding a list of Addons.
 */
package com.example.minecraftforaddons.network;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AddonsInterface {
    @GET("addons")
    Call<List<Addons>> getAddons(
            @Query("q") String q,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("sort") String sort
    );
}
