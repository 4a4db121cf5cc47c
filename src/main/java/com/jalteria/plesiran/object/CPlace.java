/*
 * Carries one place of the nearby search as an immutable value: every field is set by the
 * constructor and only read back through getters. Unlike the list rows, rating and coordinates are
 * doubles here and distance is a float. Nothing in the class derives one field from another.
 */
package com.jalteria.plesiran.object;

/** A place of the nearby search; distance in metres from the user. */
public class CPlace {
    private String id;
    private String name;
    private String vicinity;
    private double rating;
    private String icon;
    /**
     * Kept as given; the class does not compute it from lat and lng.
     */
    private float distance;
    private double lat;
    private double lng;
    /**
     * Photo reference, width and height are kept as text exactly as given, so width and height
     * need parsing before any size math.
     */
    private String photoreference;
    private String width;
    private String height;
    private String reference;

    public CPlace(String id, String name, String vicinity, double rating, String icon, float distance, double lat,
                  double lng, String photoreference, String width, String height, String reference) {
        this.id = id;
        this.name = name;
        this.vicinity = vicinity;
        this.rating = rating;
        this.icon = icon;
        this.distance = distance;
        this.lat = lat;
        this.lng = lng;
        this.photoreference = photoreference;
        this.width = width;
        this.height = height;
        this.reference = reference;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVicinity() {
        return vicinity;
    }

    public double getRating() {
        return rating;
    }

    public String getIcon() {
        return icon;
    }

    public float getDistance() {
        return distance;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPhotoreference() {
        return photoreference;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getReference() {
        return reference;
    }
}
