package com.example.minecraftforaddons.ads.id;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdsClient {
    /**
     * Retrofit needs the base URL to end with a slash; "ads" resolves against it.
     */
    public static String base_urls = "https://ads-config.example/";

    public static Retrofit getClient() {
        return new Retrofit.Builder().baseUrl(base_urls)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
