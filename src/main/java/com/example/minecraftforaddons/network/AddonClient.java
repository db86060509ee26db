/*
 * Builds Retrofit clients that decode JSON with Gson and hands out AddonsInterface implementations
 * created from them.
 */
package com.example.minecraftforaddons.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddonClient {
    /**
     * Public and non-final, and read on every getClient call, so a change only reaches clients
     * built afterwards.
     */
    public static String base_urls = "https://addons-api.example/";

    public static Retrofit getClient() {
        return new Retrofit.Builder().baseUrl(base_urls)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    public static AddonsInterface addonsInterface() {
        return getClient().create(AddonsInterface.class);
    }


}
