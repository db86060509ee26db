/*
 * Holds one entry of the ad config as seven public string fields that Gson fills by matching JSON
 * keys to field names, so a key missing from the JSON leaves its field null. Each getter returns
 * its field unchanged.
 */
package com.example.minecraftforaddons.ads.id;

/**
 * One row of the ad config; Gson fills the fields by their names.
 */
public class Adsapi {
    public String inter_admob;
    public String inter_fan;
    public String native_admob;
    public String native_fan;
    public String on_inter;
    public String banner_fan;
    public String banner_admob;

    public String getInter_admob() {
        return inter_admob;
    }

    public String getInter_fan() {
        return inter_fan;
    }

    public String getNative_admob() {
        return native_admob;
    }

    public String getNative_fan() {
        return native_fan;
    }

    public String getOn_inter() {
        return on_inter;
    }

    public String getBanner_fan() {
        return banner_fan;
    }

    public String getBanner_admob() {
        return banner_admob;
    }
}
