/*
 * Holds one add-on as Gson decodes it from the addons endpoint: lists of images and downloads,
 * plus stats and version info. The getters fill in fallbacks when a field is null or a list is too
 * short. They call size() directly, so the images and downloads lists must be present.
 */
package com.example.minecraftforaddons.network;

import java.util.ArrayList;

public class Addons {

        public ArrayList<Images> images;
        public String text;
        public String title;
        public ArrayList<Downloads> downloads;
        public Stat stat;
        public Mcversion mcversion;

        /**
         * A missing title falls back to the literal "Addons".
         */
        public String getTitle() {
            if (title != null) {
                return title;
            }
            return "Addons";
        }

        /**
         * Same fallback as getTitle, applied to the text field.
         */
        public String getText() {
            if (text != null) {
                return text;
            }
            return "Addons";
        }

        /**
         * An empty list gives an empty string here, while the numbered getters below read index 0
         * and throw IndexOutOfBoundsException.
         */
        public String getUrlsImg() {
            if (images.size()>0) {
                return images.get(0).url;
            }
            return "";
        }
        /**
         * Each returns the image at its index, or the first image's url when the list has none
         * there, so at least one image is expected.
         */
        public String getUrlsImg2() {
            if (images.size()>1){
                return images.get(1).url;
            }
            return images.get(0).url;
        }
        public String getUrlsImg3() {
            if (images.size()>2){
                return images.get(2).url;
            }
            // With two images, index 2 is missing, so this returns the first image's url again.
            return images.get(0).url;
        }
        public String getUrlsImg4() {
            if (images.size()>3){
                return images.get(3).url;
            }
            return images.get(0).url;
        }
        public String getUrlsImg5() {
            if (images.size()>4){
                return images.get(4).url;
            }
            return images.get(0).url;
        }


        /**
         * A length of 0 counts as missing, so an empty list or a zero-length first download both
         * return 10000.
         */
        public long getData_download() {
            if (downloads.size()>0 && downloads.get(0).length != 0) {
                return downloads.get(0).length;
            }
            return 10000;
        }

        public String getTitle_download() {
            if (downloads.size()>0 && downloads.get(0).title != null) {
                return downloads.get(0).title;
            }
            return "Addons";
        }

        /**
         * Returns the first download's url field, not its originUrl.
         */
        public String getOriginUrl() {
            if (downloads.size()>0) {
                return downloads.get(0).url;
            }
            return "";
        }

        /**
         * Gson fills these inner classes by field name, and the getters above read only the first
         * entry.
         */
        class Downloads{
            public String _id;
            public String url;
            public String title;
            public long length;
            public String originUrl;
            public String md5;
        }

        class Images {
            public String _id;
            public String url;
            public int width;
            public int height;
            public String originUrl;
            public String thumbnailUrl;
        }

        class Mcversion {
            public String required;
            public String tested;
        }

        /**
         * Download, review and rating counters that no getter in this class reads.
         */
        class Stat {
            public Download download;
            public Review review;
            public Rate rate;

            class Download {
                public long count;

                public int ym202007;

                public int ym202008;
            }

            class Review {
                public int count;
            }

            class Rate {
                public int count;
                public float avg;
            }
        }
    }
