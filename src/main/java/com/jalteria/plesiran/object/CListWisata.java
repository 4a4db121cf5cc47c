/*
 * Carries one list row as an immutable value: all nine fields are set by the constructor and read
 * back through getters, with no setters. Coordinates, rating and subcategory id stay as text, and
 * only distance is numeric.
 */
package com.jalteria.plesiran.object;

/** A place of a list row; distance in metres from the user. */
public class CListWisata {
    private String id;
    private String title;
    /**
     * Latitude and longitude are text, so callers must parse them before any map or distance use.
     */
    private String lat;
    private String lng;
    private String address;
    private String image;
    private String subcategory_id;
    private String rating;
    /**
     * Stored as given; the class never computes it.
     */
    private float distance;

    public CListWisata(String id, String title, String lat, String lng, String address, String image,
                       String subcategory_id, String rating, float distance) {
        this.id = id;
        this.title = title;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.image = image;
        this.subcategory_id = subcategory_id;
        this.rating = rating;
        this.distance = distance;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }

    public String getSubcategory_id() {
        return subcategory_id;
    }

    public String getRating() {
        return rating;
    }

    public float getDistance() {
        return distance;
    }
}
