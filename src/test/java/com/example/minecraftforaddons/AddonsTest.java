/*
 * Checks how Addons falls back when fields are missing, empty or short. The input is parsed by
 * Gson, which reads these unquoted keys and single-quoted values because fromJson parses
 * leniently.
 */
package com.example.minecraftforaddons;

import static org.junit.Assert.assertEquals;

import com.example.minecraftforaddons.network.Addons;
import com.google.gson.Gson;

import org.junit.Test;

public class AddonsTest {

    private static Addons addons(String json) {
        return new Gson().fromJson(json, Addons.class);
    }

    @Test
    public void missingTitleTextAndDownloadFallBack() {
        // With no title, text, images or downloads, the title and text become "Addons", the image
        // url and origin url are empty, and the download size is 10000.
        Addons none = addons("{images: [], downloads: []}");
        assertEquals("Addons", none.getTitle());
        assertEquals("Addons", none.getText());
        assertEquals("", none.getUrlsImg());
        assertEquals(10000, none.getData_download());
        assertEquals("Addons", none.getTitle_download());
        assertEquals("", none.getOriginUrl());

        // A download of length 0 still gets the 10000 size and the "Addons" title, but its own url
        // "u" is kept.
        Addons empty = addons("{downloads: [{url: 'u', length: 0}]}");
        assertEquals(10000, empty.getData_download());
        assertEquals("Addons", empty.getTitle_download());
        assertEquals("u", empty.getOriginUrl());
    }

    @Test
    public void shortImageListsFallBackToTheFirstImageOnlyWhereTheyEnd() {
        Addons two = addons("{images: [{url: 'a'}, {url: 'b'}]}");
        assertEquals("a", two.getUrlsImg());
        assertEquals("b", two.getUrlsImg2());
        assertEquals("a", two.getUrlsImg3());

        Addons five = addons("{images: [{url: 'a'}, {url: 'b'}, {url: 'c'}, {url: 'd'}, {url: 'e'}]}");
        assertEquals("c", five.getUrlsImg3());
        assertEquals("d", five.getUrlsImg4());
        assertEquals("e", five.getUrlsImg5());
    }
}
